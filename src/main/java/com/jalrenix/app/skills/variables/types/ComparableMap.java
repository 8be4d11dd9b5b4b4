/*
 * A HashMap declared Comparable whose compareTo always throws, so sorting these maps or using them
 * in ordered collections fails.
 */
package com.jalrenix.app.skills.variables.types;

import java.util.HashMap;

public class ComparableMap extends HashMap implements Comparable {
	private static final long serialVersionUID = -3487502516288468861L;
	
	@Override
	public int compareTo(Object another) {
		throw new UnsupportedOperationException("Sets can't be compared");
	}
}
