/*
 * A SAX handler that reads the cache's state file back into an AnimationCache, reversing writeXml.
 * startElement builds the current type or list from attributes, and endElement files it: types go
 * into the installed or pending map by element name, and lists go into the open type. Resources
 * and PendingResources elements carry only a versionCode.
 */
package com.jalrenix.app.animation;

import com.common.model.AnimationType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// package private
final class AnimationTypesHandler extends DefaultHandler {
	AnimationTypesHandler(AnimationCache owner) {
		this.owner = owner;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// A parser that is not namespace-aware reports an empty local name, so the qualified name
		// is used instead.
		if (localName == null || localName.length() == 0) {
			localName = qName;
		}
		if (localName.equals("AnimationType") || localName.equals("PendingAnimationType")) {
			String name = attributes.getValue("name");
			String location = attributes.getValue("location");
			String versionCode = attributes.getValue("versionCode");
			String size = attributes.getValue("size");
			if (name == null) {
				throw new SAXException("animation type must have a name");
			}
			currentType = new AnimationType(name);
			currentType.setVersionCode(versionCode);
			currentType.setSize(size);
			
			// Without a location attribute the type keeps AnimationType's default location, while
			// an unknown value aborts the whole parse.
			if (location != null) {
				int idx = AnimationCache.locationIndex(location);
				if (idx == -1) {
					throw new RuntimeException("location is not set for animation type");
				}
				currentType.setLocation(idx);
			}
		}
		else if (localName.equals("AnimationList")) {
			String elementName = attributes.getValue("name");
			String count = attributes.getValue("count");
			if (elementName == null) {
				throw new SAXException("animation list must have a name");
			}
			if (count == null) {
				throw new SAXException("animation list must have count attribute");
			}
			int num;
			try {
				num = Integer.parseInt(count);
			} catch (NumberFormatException e) {
				throw new SAXException("count attribute must have an integer value");
			}
			// count must parse as an int: "12" gives 12, while "x" fails the parse.
			currentList = new AnimationEntry(elementName, num);
		}
		else if ("Resources".equals(localName)) {
			String versionCode = attributes.getValue("versionCode");
			// Only an existing set receives the versionCode, so parseResources must have run
			// first.
			if (owner.resources != null)
				owner.resources.versionCode = versionCode;
		}
		else if ("PendingResources".equals(localName)) {
			String versionCode = attributes.getValue("versionCode");
			// Replaces any staged set with one holding just this versionCode.
			owner.pendingResources = new ResourceSet(owner, versionCode);
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName == null || localName.length() == 0) {
			localName = qName;
		}
		if (localName.equals("AnimationType")) {
			owner.animationTypes.put(currentType.getName(), currentType);
			currentType = null;
		}
		else if (localName.equals("PendingAnimationType")) {
			owner.pendingAnimationTypes.put(currentType.getName(), currentType);
			currentType = null;
		}
		else if (localName.equals("AnimationList")) {
			// A list outside any type is dropped.
			if (currentType != null)
				currentType.addAnimationList(currentList);
			currentList = null;
		}
	}

	private AnimationType currentType;
	private AnimationEntry currentList;
	private AnimationCache owner;
}
