// Stand-in for the SVOX Prompter engine (outside native SDK): owns the engine and its prompters.
// Like the engine, it starts only from a resource directory holding svox.cfg (lines key=value:
// licensefile, voicepath) whose licence file is there; the licence's content is not read here.
package svox.prompter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PrompterManager {
	private static PrompterManager instance;
	private String resourcePath;

	public static synchronized PrompterManager getInstance() {
		if (instance == null) {
			instance = new PrompterManager();
		}
		return instance;
	}

	public static synchronized void destroyInstance() {
		instance = null;
	}

	public void initialize(String staticResourcePath) throws ResultCode {
		Properties config = new Properties();
		try {
			InputStream in = new FileInputStream(new File(staticResourcePath, "svox.cfg"));
			config.load(in);
			in.close();
		} catch (IOException e) {
			throw new ResultCode("no configuration in " + staticResourcePath);
		}
		File licence = new File(config.getProperty("licensefile", ""));
		if (licence.length() == 0) {
			throw new ResultCode("no licence file " + licence);
		}
		resourcePath = staticResourcePath;
	}

	public PrompterInterface createPrompterInstance(String name) throws ResultCode {
		if (resourcePath == null) {
			throw new ResultCode("not initialized");
		}
		return new PrompterInterface(name);
	}

	public void destroyPrompterInstance(PrompterInterface prompter) throws ResultCode {
		prompter.abort();
	}
}
