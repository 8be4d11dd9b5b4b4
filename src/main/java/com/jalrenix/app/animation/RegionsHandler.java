/*
 * A SAX handler that reads regions.xml into a map from rectangle index to region entry. A Region
 * element opens a new entry and rectangle list, and each Rect inside it adds a rectangle. When the
 * Region closes, every index of every rectangle is mapped to that entry.
 */
package com.jalrenix.app.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// package private 
final class RegionsHandler extends DefaultHandler {
	HashMap regions;
	private List regionRects;
	private AnimationCodeEntry currentRegion;
	
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName == null || localName.length() == 0) {
			localName = qName;
		}
		if (localName.equals("Regions")) {
			// Each Regions element starts a fresh map; Region elements that come before one are
			// not stored.
			regions = new HashMap();
		}
		else if (localName.equals("Region")) {
			currentRegion = new AnimationCodeEntry();
			String regionName = attributes.getValue("name");
			currentRegion.setName(regionName);
			regionRects = new ArrayList();
		}
		else if (localName.equals("Rect")) {
			String x = attributes.getValue("x");
			String y = attributes.getValue("y");
			String width = attributes.getValue("width");
			String height = attributes.getValue("height");
			// A missing or non-integer coordinate makes parseInt throw, so the rectangle is
			// skipped with a stack trace and parsing goes on.
			try {
				int _x = Integer.parseInt(x);
				int _y = Integer.parseInt(y);
				int _width = Integer.parseInt(width);
				int _height = Integer.parseInt(height);
				Rect2 rect = new Rect2(_x, _y, _width, _height);
				regionRects.add(rect);
			}
			catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (localName == null || localName.length() == 0) {
			localName = qName;
		}
		if (localName.equals("Region")) {
			if ((regionRects != null) && (regions != null) && (currentRegion != null)) {
				Iterator it = regionRects.iterator();
				while (it.hasNext()) {
					Rect2 rect = (Rect2)it.next();
					int rectIds[] = rect.getIndices();
					for (int i = 0; i < rectIds.length; i++) {
						// Indices are boxed to Integer keys; an index shared by two regions ends
						// up with the region closed last.
						regions.put(rectIds[i], currentRegion);
					}
				}
			}
		}
	}
	
	RegionsHandler() {
	}
}
