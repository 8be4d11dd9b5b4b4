/*
 * Records the files each SVOX voice package installed, in an XML file. The file is kept in
 * app-private storage, or at the external storage root when the ExternalInstalledPackagesFile
 * preference is set. The file is parsed once into a static cache that maps package names to path
 * lists. savePackage updates that map and rewrites the whole file. isPackageInstalled first
 * requires the SVOX config file in the voice directory, then requires every recorded path to still
 * exist.
 */
package com.jalrenix.app.service.tts.svox;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.jalrenix.app.util.Preferences;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public final class InstalledPackagesStore {

	private static final String installedPackagesPath = Environment.getExternalStorageDirectory()
			+ "/installed_packages.xml";
	/**
	 * Filled lazily by loadCache and shared by all calls; once set, it is never reread from disk.
	 */
	private static Map cache;

	public static boolean isPackageInstalled(Context context, String packageName) {
		// A missing voice directory leaves needUpdate true, so the answer is false.
		boolean needUpdate = true;
		File voiceDirectory = StorageUtil.getExternalSubDir(context,
				context.getResources().getString(R.string.svox_voice_dir));
		if (voiceDirectory != null) {
			File configFile = new File(voiceDirectory, context.getResources().getString(R.string.svox_config_file_name));
			needUpdate = !configFile.exists();
		}
		if (needUpdate) {
			return false;
		}

		Map packages = loadCache(context);
		if (!packages.containsKey(packageName)) {
			return false;
		}
		List files = (List) packages.get(packageName);
		if (files == null || files.isEmpty()) {
			return false;
		}
		Iterator fileIterator = files.iterator();
		String path;
		// Returns true only after every path has been checked and found; the first missing file
		// ends the loop with false.
		do {
			if (!fileIterator.hasNext()) {
				return true;
			}
			path = (String) fileIterator.next();
		} while (new File(path).exists());
		return false;
	}

	public static void savePackage(Context context, String packageName, List paths) {
		Map packages = loadCache(context);
		// The caller's list is stored by reference, so later changes to it appear in the cache and
		// in the next write.
		packages.put(packageName, paths);
		if (cache == null || cache.isEmpty()) {
			return;
		}
		OutputStream output = openOutput(context);
		if (output != null) {
			writeXml(output);
		}
	}

	/**
	 * A missing file or a parse failure both leave an empty map. Because cache is assigned only
	 * after parse returns, a partly parsed document is discarded.
	 */
	private static Map loadCache(Context context) {
		if (cache == null) {
			InputStream in = openInput(context);
			if (in != null) {
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					// PackagesXmlHandler matches local names, which only a namespace-aware parser gives
					spf.setNamespaceAware(true);
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// external entities are never resolved
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException e) {
						// the parser does not support these features
					}
					PackagesXmlHandler handler = new PackagesXmlHandler();
					xr.setContentHandler(handler);
					xr.parse(new InputSource(in));

					// Null when the document had no Packages element; the check below replaces it
					// with an empty map.
					cache = handler.getPackages();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (cache == null) {
					cache = new HashMap();
				}
			} else {
				cache = new HashMap();
			}
		}
		return cache;
	}

	private static InputStream openInput(Context context) {
		InputStream input = null;
		// openOutput checks the same preference, so reads and writes always target the same file.
		if (Preferences.getInstance(context).getBoolean("ExternalInstalledPackagesFile", false)) {
			try {
				input = new FileInputStream(installedPackagesPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				input = context.openFileInput("installed_packages.xml");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return input;
	}

	private static OutputStream openOutput(Context context) {
		OutputStream output = null;
		if (Preferences.getInstance(context).getBoolean("ExternalInstalledPackagesFile", false)) {
			try {
				output = new FileOutputStream(installedPackagesPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Mode 0 is Context.MODE_PRIVATE, so each save replaces the whole file.
				output = context.openFileOutput("installed_packages.xml", 0);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * Writes Packages, then one Package per name, each holding File elements. PackagesXmlHandler
	 * reads this layout. The stream is always closed.
	 */
	private static void writeXml(OutputStream output) {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(output, "UTF-8");
			serializer.startDocument("utf-8", Boolean.valueOf(true));
			serializer.startTag(null, "Packages");
			Set names = cache.keySet();
			// The update clause of each for loop closes the element that was opened in that pass:
			// Package after its files here, and File in the inner loop.
			for (Iterator nameIterator = names.iterator(); nameIterator.hasNext(); serializer.endTag(null, "Package")) {
				String name = (String) nameIterator.next();
				serializer.startTag(null, "Package");
				serializer.attribute(null, "name", name);
				List files = (List) cache.get(name);
				for (Iterator fileIterator = files.iterator(); fileIterator.hasNext(); serializer.endTag(null, "File")) {
					String filePath = (String) fileIterator.next();
					serializer.startTag(null, "File");
					serializer.attribute(null, "path", filePath);
				}

			}

			serializer.endTag(null, "Packages");
			serializer.endDocument();
			serializer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
