package com.jalrenix.app.animation;

import com.common.model.AnimationType;
import com.jalrenix.app.animation.loader.AnimationLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The clips of one character config. Each animation type of the cache is a folder; each of its
 * AnimationLists is a clip of that folder, named by the list. Clip names are unique across types.
 */
public final class AnimationSequence {
	private final Map types = new HashMap();
	private final Map clips = new HashMap();
	private final Map regions;

	public AnimationSequence(AnimationCache cache, AnimationLoader loader) {
		for (Iterator it = cache.getAnimationTypeList().iterator(); it.hasNext(); ) {
			AnimationType type = (AnimationType)it.next();
			boolean inAssets = type.getLocation() == 0;
			String folder = (inAssets ? AnimationLoader.ASSET_DIR : cache.getDirectory()) + "/" + type.getName();
			List names = new ArrayList();
			for (Iterator lists = type.getAnimationLists().iterator(); lists.hasNext(); ) {
				AnimationEntry entry = (AnimationEntry)lists.next();
				names.add(entry.getName());
				clips.put(entry.getName(), new AnimationClip(entry.getName(), entry.getCount(), folder + "/" + entry.getName(), inAssets, loader));
			}
			types.put(type.getName(), names);
		}
		regions = cache.getRegions();
	}

	/**
	 * The clip names of the type key, in file order; empty when there is no such type.
	 */
	public final List<String> getStrings(String key) {
		List names = (List)types.get(key);
		return names == null ? Collections.<String>emptyList() : names;
	}

	/**
	 * The clips of one type, e.g. "speak", named as queueVideo expects them.
	 */
	public final List<String> getFilesOfType(String type) {
		return getStrings(type);
	}

	public final AnimationClip getAnimation(String name) {
		return (AnimationClip)clips.get(name);
	}

	/**
	 * Touch regions of the character: cell key to AnimationCodeEntry, or null.
	 */
	public final Map getRegions() {
		return regions;
	}
}
