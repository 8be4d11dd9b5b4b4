package com.jalrenix.app.dock;

/**
 * Told when the user picks a dock item; returns true when the item's skill was taken.
 */
public interface DockItemListener {
	boolean selectSkill(Object tag);
}
