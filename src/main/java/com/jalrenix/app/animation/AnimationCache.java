/*
 * Keeps the animation types installed on the device, plus types and a resource bundle waiting to
 * be installed, and stores that state in an XML file whose folder also holds resources.xml and
 * regions.xml. A cache is built by openFromAssets or openFromFile, which parse regions, then
 * resources, then the type list, and pick an AnimationLoader. queueAnimationType and
 * installPendingResources stage new content in the directory. applyPendingAnimationTypes later
 * swaps that content in and rewrites the XML. The methods that change the staged or installed sets
 * are synchronized on the instance.
 */
package com.jalrenix.app.animation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

import com.jalrenix.app.animation.loader.AnimationLoader;
import com.common.model.AnimationType;

public class AnimationCache extends AnimationBase implements ImageSource {
	
	/**
	 * Handed in by the parsing constructor and only read back through getApplicationName.
	 */
	private String applicationName;
	
	/**
	 * Builds an empty cache for a new XML path and directory. Nothing is parsed and no loader is
	 * set, so startAnimations and the other loader calls do nothing until installResources creates
	 * one.
	 */
	public static AnimationCache createInstance(String name, String dir) {
		return new AnimationCache(name, dir);
	}
	
	/**
	 * Reads the type list from the app's assets, while name becomes xmlPath, so resources.xml and
	 * regions.xml are read from its parent folder on disk. Returns null when the asset cannot be
	 * opened or the constructor throws, and the stream is closed in both cases.
	 */
	public static AnimationCache openFromAssets(Context context, String assetPath, String name, String dir, String appName, boolean useFallback) {
		AnimationCache cache = null;
		InputStream stream = null;
		try {
			AssetManager assets = context.getAssets();
			stream = assets.open(assetPath);
		}
		catch (Exception e) {
			// asset is missing or unreadable
		}
		if (stream == null)
			return null;
		try {
			cache = new AnimationCache(context, name, stream, appName, dir, true, useFallback);
		}
		catch (Exception e) {
			return null;
		}
		finally {
			if (stream != null) {
				try {
					stream.close();
				}
				catch (IOException ex) {
				}
			}
		}
		return cache;
	}
	
	/**
	 * Works like openFromAssets but reads the type list from a file path, which also serves as
	 * xmlPath. The loader comes from that file's folder, with assets as the fallback when
	 * useFallback is set.
	 */
	public static AnimationCache openFromFile(Context context, String xmlFile, String dir, String appName, boolean useFallback) {
		AnimationCache cache = null;
		InputStream in = null;
		try
		{
			in = new BufferedInputStream(new FileInputStream(xmlFile));
		}
		catch (Exception e) {
			return null;
		}
		finally {
			if (in == null)
				return null;
		}
		try {
			cache = new AnimationCache(context, xmlFile, in, appName, dir, false, useFallback);
		}
		catch (Exception e) {
			return null;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException ex) {
					// ignore
				}
			}
		}
		return cache;
	}
	
	/**
	 * Shared by every instance for zip extraction into the directory.
	 */
	private static final ZipExtractor zipUtil = new ZipExtractor();
	
	/**
	 * Records both paths and creates the directory with its parents when missing; a null directory
	 * is left alone.
	 */
	private AnimationCache(String xmlPath, String directory) {
		this.xmlPath = xmlPath;
		this.directory = directory;
		ensureDirectory();
	}
	
	/**
	 * Folder holding the XML file, where resources.xml and regions.xml are read and written.
	 * xmlPath must have a parent folder.
	 */
	private String getRootDirectory() {
		return (new File(xmlPath)).getParentFile().getAbsolutePath();
	}
	
	private AnimationCache(Context context, String xmlPath, InputStream stream, String appName, String dir, boolean fromAssets, boolean useFallback) { // parse existing animation
		this(xmlPath, dir);
		applicationName = appName;
		// Order matters: parseResources creates the ResourceSet even when resources.xml is
		// missing. That set must exist before the type list is read, because a Resources element
		// there only sets versionCode on an existing set. Every parse failure here is swallowed,
		// so the cache may be only partly filled.
		try {
			parseRegions(getRegionsXmlPath());
		}
		catch (Exception ex) {
			// regions stay unset
		}
		try {
			parseResources(getResourcesXmlPath());
		}
		catch (Exception e) {
			// resources stay unset
		}
		// parse and get animation types
		if (stream != null) {
			// Types are added to the maps as each element closes, so a parse error midway keeps
			// the types read before it.
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				AnimationTypesHandler handler = new AnimationTypesHandler(this);
				reader.setContentHandler(handler);
				InputSource source = new InputSource(stream);
				reader.parse(source);
			}
			catch (Exception ex) {
				// keep whatever was parsed so far
			}
		}
		// Asset-based caches always load from assets. File-based ones try the directory first; if
		// that yields no loader and useFallback is false, they stay without one.
		if (fromAssets) {
			animationLoader = AnimationLoader.fromAssets(context);
		}
		else {
			animationLoader = AnimationLoader.fromDirectory(getRootDirectory(), dir, context);
			if (animationLoader == null) {
				if (useFallback) {
					animationLoader = AnimationLoader.fromAssets(context);
				}
			}
		}
	}
	
	/** 
	 *	The animation type map.
	 */
	protected Map animationTypes = new HashMap();
	/**
	 * Types queued by queueAnimationType or read from PendingAnimationType elements, keyed by
	 * name; applyPendingAnimationTypes moves them into animationTypes.
	 */
	Map pendingAnimationTypes = new HashMap();
	
	/**
	 * Path of the state file; writeXml does nothing while it is null.
	 */
	private String xmlPath;
	/**
	 * Holds the type folders, resources.zip and extracted resources; queueAnimationType does
	 * nothing while it is null.
	 */
	private String directory;
	
	static final String LOG_TAG = AnimationCache.class.getSimpleName();
	
	/**
	 * Inverse of locationName: "assets" gives 0, "external" gives 1, and any other string gives
	 * -1, which AnimationTypesHandler rejects.
	 */
	static int locationIndex(String location) {
		int idx = -1;
		if (location.equals("assets")) {
			idx = 0;
		}
		else if (location.equals("external")) {
			idx  = 1;
		}
		return idx;
	}
	
	/**
	 * Returns a new list, so callers may change it without touching the map; pending types are not
	 * included.
	 */
	public final List getAnimationTypeList() {
		return new ArrayList(animationTypes.values());
	}

	/**
	 * Rewrites the whole file under one AnimationTypes root: installed types, then pending types,
	 * then Resources and PendingResources. AnimationTypesHandler reads these same element names
	 * back. Does nothing when xmlPath is null or the file cannot be opened. The file is written
	 * beside it first and replaces it only when complete, so a failed write keeps the old one.
	 */
	private void writeXml() {
		if (xmlPath == null) {
			return;
		}
		File tmp = new File(xmlPath + ".tmp");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
		} catch (FileNotFoundException e1) {
			return;
		} 
		XmlSerializer serializer = Xml.newSerializer();
        try {
			serializer.setOutput(out, "UTF-8");
	        serializer.startDocument("utf-8", true);
	        serializer.startTag(null, "AnimationTypes");
	        if (animationTypes != null && !animationTypes.isEmpty()) {
		        for (Iterator it = animationTypes.values().iterator(); it.hasNext(); ) {
		        	AnimationType t = (AnimationType)it.next();
		        	serializer.startTag(null, "AnimationType");
		    		serializer.attribute(null, "name", t.getName());
		    		serializer.attribute(null, "versionCode", t.getVersionCode());
		    		serializer.attribute(null, "size", t.getSize());
		    		serializer.attribute(null, "location", locationName(t.getLocation()));
		    		if (t.getAnimationLists() != null) {
		    			List entries = t.getAnimationLists();
		    			for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
		    				AnimationEntry entry = (AnimationEntry)iter.next();
		    				serializer.startTag(null, "AnimationList");
		    				serializer.attribute(null, "name", entry.getName());
		    				serializer.attribute(null, "count", Integer.toString(entry.getCount()));
		    				serializer.endTag(null, "AnimationList");
		    			}
		    		}
		        	serializer.endTag(null,  "AnimationType");
		        }
	        }
	        
	        if (pendingAnimationTypes != null && !pendingAnimationTypes.isEmpty()) {
	        	for (Iterator it = pendingAnimationTypes.values().iterator(); it.hasNext(); ) {
	        		AnimationType t = (AnimationType)it.next();
		        	serializer.startTag(null, "PendingAnimationType");
		    		serializer.attribute(null, "name", t.getName());
		    		serializer.attribute(null, "versionCode", t.getVersionCode());
		    		serializer.attribute(null, "size", t.getSize());
		    		serializer.attribute(null, "location", locationName(t.getLocation()));
		    		if (t.getAnimationLists() != null) {
		    			List entries = t.getAnimationLists();
		    			for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
		    				AnimationEntry entry = (AnimationEntry)iter.next();
		    				serializer.startTag(null, "AnimationList");
		    				serializer.attribute(null, "name", entry.getName());
		    				serializer.attribute(null, "count", Integer.toString(entry.getCount()));
		    				serializer.endTag(null, "AnimationList");
		    			}
		    		}
		        	serializer.endTag(null,  "PendingAnimationType");
	        	}
	        }
	        
	        // Only sets with a versionCode are written, so a ResourceSet built from resources.xml
	        // alone leaves no Resources element.
	        if (resources != null && resources.versionCode != null) {
	        	serializer.startTag(null, "Resources");
	        	serializer.attribute(null, "versionCode", resources.versionCode);
	        	serializer.endTag(null, "Resources");
	        }
	        
	        if (pendingResources != null && pendingResources.versionCode != null) {
	        	serializer.startTag(null, "PendingResources");
	        	serializer.attribute(null, "versionCode", pendingResources.versionCode);
	        	serializer.endTag(null, "PendingResources");
	        }
	        
	        serializer.endTag(null, "AnimationTypes");
	        serializer.endDocument();
	        serializer.flush();
	        out.close();
	        tmp.renameTo(new File(xmlPath));
		} catch (Exception e) {
			// the old xml file stays
		} finally {
			try {
				out.close();
			}
			catch (IOException ex) {
				// ignore
			}
			// After a failure this removes the partial temp file; after a successful rename there
			// is nothing left to delete.
			tmp.delete();
		}
	}
	
	/**
	 * Maps 0 to "assets" and 1 to "external"; any other value gives null.
	 */
	final private static String locationName(int location) {
		String loc = null;
		switch (location) {
		case 0: loc = "assets"; break;
		case 1: loc = "external"; break;
		}
		return loc;
	}
	
	public final boolean hasAnimationType(String type) {
		return (animationTypes != null && animationTypes.containsKey(type))
				|| (pendingAnimationTypes != null && pendingAnimationTypes.containsKey(type));
	}
	
	/**
	 * Installed types take precedence: the pending map is only consulted when the name is not
	 * installed.
	 */
	public final AnimationType getAnimationType(String typeName) {
		AnimationType type = null;
		if (animationTypes != null) {
			type = (AnimationType)animationTypes.get(typeName);
		}
		if (type == null && pendingAnimationTypes != null) {
			type = (AnimationType)pendingAnimationTypes.get(typeName);
		}
		return type;
	}

	
	public final String getApplicationName() {
		return applicationName;
	}
	
	public final String getDirectory() {
		return directory;
	}
	
	/**
	 * Marks the type external (location 1) before extracting. With a zip path, the type is queued
	 * only if extractAs succeeds for the type name and "<name>_new", the folder that
	 * applyPendingAnimationTypes looks for. With a null path, it is queued at once. A failed
	 * extraction queues nothing and writes no XML.
	 */
	public synchronized final void queueAnimationType(AnimationType t, String animationTypePath) {
		// queue a pending animation type
		if (directory == null) {
			return;
		}
		
		t.setLocation(1);
		if ((animationTypePath != null && zipUtil.extractAs(animationTypePath, directory, t.getName(), String.format("%s_new", t.getName()))) || (animationTypePath == null)) {
			pendingAnimationTypes.put(t.getName(), t);
			writeXml();
			return;
		}
	}
	
	/**
	 * For each pending type with a "<name>_new" folder the current folder moves to "<name>_old", "<name>_new" moves to
	 * "<name>", and then "_old" is deleted. The type becomes installed even when no "_new" folder
	 * exists. The xml is written once at the end.
	 */
	public synchronized final void applyPendingAnimationTypes(Context context) {
		// apply pending animation type
		for (Iterator it = pendingAnimationTypes.values().iterator(); it.hasNext();) {
			AnimationType t = (AnimationType)it.next();
			String animateName = t.getName();
			File file = new File(directory, animateName);
			// The current folder is moved aside only when a replacement exists, so a type without
			// "<name>_new" keeps its folder.
			if (file.exists() && new File(directory, String.format("%s_new", animateName)).exists()) {
				File oldName = new File(directory, String.format("%s_old", animateName));
				// rename the directory
				file.renameTo(oldName);
			}
			File newName = new File(directory, String.format("%s_new", t.getName()));
			if (newName.exists()) {
				file = new File(directory, t.getName());
				newName.renameTo(file);
			}
			// Removes the moved-aside folder; when there is none, deleteEntry simply returns true.
			deleteEntry(String.format("%s_old", t.getName()));
			// A pending type replaces any installed type of the same name.
			animationTypes.put(t.getName(), t);
		}
		// Clearing after the loop avoids changing the map while it is being iterated.
		pendingAnimationTypes.clear();
		
		// installPendingResources moved the zip to resources.zip; it is deleted after the install
		// attempt whether or not extraction worked.
		if (pendingResources != null) {
			// install pending resources
			File file = new File(directory, "resources.zip");
			installResources(context, pendingResources.versionCode, file.getAbsolutePath());
			file.delete();
			pendingResources = null;
		}
		
		writeXml();
	}

	/**
	 * Deletes the named file or folder in the directory. Returns true when it is gone or was never
	 * there, and false when a delete failed.
	 */
	private boolean deleteEntry(String name) {
		File slotFile = new File(directory, name);
		if (slotFile.exists()) { 
			if (deleteRecursively(new File(directory, name)) == false) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Deletes children depth-first, since File.delete cannot remove a non-empty folder. It stops
	 * at the first failure and returns false, leaving the remaining entries.
	 */
	private static boolean deleteRecursively(File fd) {
		if (fd.isDirectory()) {
			File[] children = fd.listFiles();
			for (int i = 0; i < children.length; i++) {
				if (!deleteRecursively(children[i]))
					return false;
			}
		}
		return fd.delete();
	}

	
	/**
	 * Deletes installed type folders and pending "<name>_new" folders, empties both maps, deletes
	 * the resource files and clears the loader. The XML file is not rewritten here.
	 */
	public synchronized final void clearAll() {
		// clean up all files
		Set typeSet = animationTypes.keySet();
		Iterator it = typeSet.iterator();
		while (it.hasNext()) {
			String name = (String)it.next();
			deleteEntry(name);
		}
		it = pendingAnimationTypes.keySet().iterator();
		while (it.hasNext()) {
			deleteEntry(String.format("%s_new", (String)it.next()));
		}
		animationTypes.clear();
		pendingAnimationTypes.clear();
		if (resources != null)
			resources.deleteFiles(getResourcesXmlPath());
		
		if (animationLoader != null)
			animationLoader.clear();
	}
	
	/**
	 * Only changes where later writes go; nothing is re-read.
	 */
	public final void setXmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}
	
	public final String getXmlPath() {
		return xmlPath;
	}
	
	/**
	 * Creates the new folder if missing; content in the old folder is not moved.
	 */
	public final void setDirectory(String directory) {
		this.directory = directory;
		ensureDirectory();
	}
	
	private void ensureDirectory() {
		if (directory != null) {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}

	/**
	 * Moves the zip to "<directory>/resources.zip". pendingResources is set only when that rename
	 * succeeds, and it reaches the XML only on the next writeXml.
	 */
	public synchronized final void installPendingResources(String versionCode, String zipPath) {
		File zip = new File(zipPath);
		File newFile = new File(directory, "resources.zip");
		if (zip.renameTo(newFile)) {
			pendingResources = new ResourceSet(this, versionCode);
		}
	}
	
	/**
	 * The old resource files are deleted before extraction. The extracted resources.xml and
	 * regions.xml are copied beside xmlPath (unless that is the directory), removed from the
	 * directory, then parsed.
	 */
	private synchronized void installResources(Context context, String versionCode, String resourcePath) {
		if (resources != null) {
			resources.deleteFiles(getResourcesXmlPath());
		}
		// When extraction fails, the method stops here, after the delete above.
		if (zipUtil.extract(resourcePath, directory) == false) {
			return;
		}
		String xmlPath = getResourcesXmlPath();
		// The set is replaced before parsing, so parseResources fills the new set's background.
		resources = new ResourceSet(this, versionCode);
		// When xmlPath lies in the directory itself the extracted files are already in place:
		// copying a file onto itself empties it, and the delete would remove it.
		boolean inPlace = new File(directory).getAbsoluteFile().equals(new File(getRootDirectory()));
		if (inPlace || copyFile(String.format("%s/resources.xml", directory), xmlPath)) {
			if (!inPlace) {
				new File(String.format("%s/resources.xml", directory)).delete();
			}
			try {
				parseResources(xmlPath);
			}
			catch (Exception ex) {
				// resources stay unparsed
			}
		}
		xmlPath = getRegionsXmlPath();
		if (inPlace || copyFile(String.format("%s/regions.xml", directory), xmlPath)) {
			if (!inPlace) {
				new File(String.format("%s/regions.xml", directory)).delete();
			}
			try {
				parseRegions(xmlPath);
			}
			catch (Exception ex) {
				// regions stay unparsed
			}
		}
		
		// A cache made by createInstance has no loader yet, so one is created from assets before
		// the new files are loaded.
		if (animationLoader == null) {
			animationLoader = AnimationLoader.fromAssets(context);
		}
		animationLoader.load(context, directory, getRootDirectory());
	}
	
	/**
	 * Both XML files sit beside xmlPath: for example, "/data/a/types.xml" gives
	 * "/data/a/resources.xml" and "/data/a/regions.xml".
	 */
	private String getResourcesXmlPath() {
		return String.format("%s/resources.xml", getRootDirectory());
	}
	
	private String getRegionsXmlPath() {
		return String.format("%s/regions.xml", getRootDirectory());
	}
	
	/**
	 * Regions are replaced only after a full parse; a missing file or parse error throws and
	 * leaves the previous map.
	 */
	private void parseRegions(String xmlPath) throws IOException, ParserConfigurationException, SAXException {
		InputStream is = new FileInputStream(xmlPath);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			RegionsHandler handler = new RegionsHandler();
			parser.parse(new InputSource(is), handler);
			regions = handler.regions;
		}
		finally {
			try {
				is.close();
			}
			catch (IOException ex) {
				// ignore
			}
		}
	}
	
	// resource management
	ResourceSet resources;
	/**
	 * Set by installPendingResources or by a PendingResources element, and holding only a
	 * versionCode until applyPendingAnimationTypes installs resources.zip and clears it.
	 */
	ResourceSet pendingResources;
	
	/**
	 * Copies one file, creating the target's parent folders. Returns false when the source is
	 * missing or the copy throws, and true only after the copy completes; both streams are closed
	 * in every case.
	 */
	public static boolean copyFile(String sourcePath, String targetPath)
	{
		File file = new File(sourcePath);
        if (file.exists())
        {
        	File targetFile = new File (targetPath);
        	if (!targetFile.getParentFile().exists()) {
        		targetFile.getParentFile().mkdirs();
        	}
        	InputStream in = null;
        	OutputStream out = null;
           try 
            {
        	   in = new FileInputStream(file); 
        	   out = new FileOutputStream(targetFile); 
                
        	   ZipExtractor.copyStream(in,out);
                return true;
            } 
            catch(Exception e) { 
        		// copy failed
            } 
            finally
            { 
            	if (null != in) {
            		try {
	            	  in.close(); 
            		}
	           	  catch (IOException ex) {
	           		  // ignore
	           	  }
            	} 
                if (null != out) {
                	try {
	                	out.close(); 
                	}
	               	catch (IOException ex) {
	               		// ignore
	               	}
                }
            } 
        }
        return false;
	}


	/**
	 * Creates the ResourceSet before opening the file, so the set exists even when resources.xml
	 * is missing and the call throws. The background is stored only after a full parse.
	 */
	private void parseResources(String  xmlPath) throws IOException, ParserConfigurationException, SAXException {
		if (resources == null) {
			resources = new ResourceSet(this);
		}
		
		ResourceSet instance = resources;
		InputStream is = new FileInputStream(xmlPath);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ApplicationHandler handler = new ApplicationHandler(this, directory);
			parser.parse(new InputSource(is), handler);
			instance.background = handler.application;
		}
		finally {
			try {
				is.close();
			}
			catch (IOException ex) {
				// ignore
			}
		}
	}
	
	/**
	 * Null when no set exists or no versionCode was read.
	 */
	public final String getResourcesVersion() {
		return (resources == null)? null : resources.versionCode;
	}
	
	// background image interface
	@Override
	public final Bitmap getBackgroundBitmap() {
		// Null when no resources or no Background element were parsed, or when the file cannot be
		// decoded.
		Bitmap bitmap = null;
		if (resources != null && resources.background != null) {
			bitmap = resources.background.loadBitmap();
		}
		return bitmap;
	}

	@Override
	public final String getBackgroundPath() {
		// The path is built whether or not the image file still exists.
		String path = null;
		if (resources != null && resources.background != null) {
			path = resources.background.getFilePath();
		}
		return path;
	}
	
	/**
	 * Adds the numeric size strings of installed types only, skipping null or non-numeric sizes:
	 * for example, "100", "abc" and "50" give 150.
	 */
	public final long getTotalSize() {
		long size = 0;
		for (Iterator it = animationTypes.values().iterator(); it.hasNext();) {
			AnimationType t = (AnimationType)it.next();
			try {
				long n = Long.parseLong(t.getSize());
				size += n;
			}
			catch (NumberFormatException ex) {
			}
		}
		return size;
	}
	
	/**
	 * Start animations when question panel is visible
	 * @param context
	 */
	public final void startAnimations(Context context) {
		// Without a loader, this and the other loader calls below do nothing.
		if (animationLoader != null) {
			animationLoader.start(context);
		}
	}
	
	public final void stopAnimations(Context context) {
		if (animationLoader != null) {
			animationLoader.stop(context);
		}
	}
	
	/**
	 * The clips installed now, read through this cache's loader; null without a loader.
	 */
	public final AnimationSequence getAnimationSequence() {
		return (animationLoader == null)? null : new AnimationSequence(this, animationLoader);
	}
	
	public final void releaseAnimations(Context context) {
		if (animationLoader != null)
			animationLoader.release(context);
	}
	
	/**
	 * Chosen in the constructor or created in installResources; null when no loader could be
	 * found.
	 */
	private AnimationLoader animationLoader;
}
