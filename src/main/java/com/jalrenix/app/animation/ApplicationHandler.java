/*
 * Reads resources.xml into a BackgroundImage rooted at the given directory. An Application element
 * creates it, and a Background element names its image file; element names match ignoring case.
 */
package com.jalrenix.app.animation;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// package private
final class ApplicationHandler extends DefaultHandler {
	BackgroundImage application;
	private AnimationCache owner;
	private String directory;
	
	public ApplicationHandler(AnimationCache owner, String directory) {
		super();
		this.owner = owner;
		this.directory = directory;
	}
	
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName == null || localName.length() == 0) {
			localName = qName;
		}
		// A later Application element replaces the image built by an earlier one.
		if ("Application".equalsIgnoreCase(localName)) {
			application = new BackgroundImage(owner, directory);
		}
		else if ("Background".equalsIgnoreCase(localName)) {
			String imageName = attributes.getValue("image");
			application.setFileName(imageName);
		}
	}
}
