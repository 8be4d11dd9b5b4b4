/*
 * Builds the package-name-to-paths map from the XML written by InstalledPackagesStore, matching
 * elements by local name. It relies on document order: Packages must open before any Package, and
 * each File element is added to the list of the Package opened most recently.
 */
package com.jalrenix.app.service.tts.svox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class PackagesXmlHandler extends DefaultHandler {

	private Map packages;
	private List currentFiles;

	PackagesXmlHandler() {
	}

	public Map getPackages() {
		return packages;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) {
		if ("Packages".equals(localName)) {
			packages = new HashMap();
		} else if ("Package".equals(localName)) {
			currentFiles = new ArrayList();
			String packageName = attributes.getValue("name");
			packages.put(packageName, currentFiles);
		} else if ("File".equals(localName)) {
			String filePath = attributes.getValue("path");
			currentFiles.add(filePath);
		}
	}
}
