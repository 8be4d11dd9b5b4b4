/*
 * Holds one installed or staged resource bundle: its versionCode and the background parsed from
 * resources.xml.
 */
package com.jalrenix.app.animation;

import java.io.File;

// package private
final class ResourceSet {
	final AnimationCache owner;
	BackgroundImage background;
	String versionCode;
	
	public ResourceSet(AnimationCache instance)
	{
		owner = instance;
	}
	
	public ResourceSet(AnimationCache instance, String versionCode)
	{
		this.owner = instance;
		this.versionCode = versionCode;
	}
	
	/**
	 * Deletes the given XML file and, if one is known, the background image. Failed deletes are
	 * ignored, since File.delete only returns false.
	 */
	public final void deleteFiles(String xmlPath)
	{
		File file = new File(xmlPath);
		file.delete();
		
		if (background != null) {
			String path = background.resolvePath(background.fileName);
			file = new File(path);
			file.delete();
		}
	}
}
