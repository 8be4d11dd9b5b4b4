// Stand-in for the SVOX Prompter engine (outside native SDK, not served by any registry): engine configuration.
package svox.common;

public class Configuration {
	private String staticResourcePath;

	public void setStaticResourcePath(String path) {
		staticResourcePath = path;
	}

	public String getStaticResourcePath() {
		return staticResourcePath;
	}
}
