package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.animation.AnimationCache;
import com.jalrenix.app.animation.AnimationEntry;
import com.jalrenix.app.animation.AnimationSequence;
import com.jalrenix.app.animation.ZipExtractor;
import com.jalrenix.app.animation.config.AnimationData;
import com.jalrenix.app.animation.config.AnimationDescriptor;
import com.jalrenix.app.animation.config.AnimationInfo;
import com.jalrenix.app.animation.config.AnimationItem;
import com.jalrenix.app.animation.config.AnimationListItem;
import com.jalrenix.app.animation.config.AnimationLoader;
import com.jalrenix.app.animation.config.AnimationRequest;
import com.jalrenix.app.animation.config.ResourceInfo;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.service.download.DownloadException;
import com.jalrenix.app.service.download.Downloader;
import com.jalrenix.app.service.events.AnimationListener;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.util.StorageUtil;
import com.common.model.AnimationType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The "animations" service: the animation content of each character config (suit), kept as one
 * AnimationCache per config id under <external files>/animations/<configId>, plus the character
 * bundled in the assets. The selected config is the one shown; without installed content the
 * bundled character stands in. Missing content of a config is downloaded from the server.
 * Listeners (AnimationCallback: the clips; AnimationResultCallback: the background) are told the
 * selected config on the main thread whenever it changes, and at once when they register.
 */
public class AnimationService extends BaseService {

  private static final String TYPES_XML = "types.xml";
  private static final String ASSETS = com.jalrenix.app.animation.loader.AnimationLoader.ASSET_DIR;

  final Map<Long, AnimationCache> configSet = new ConcurrentHashMap<Long, AnimationCache>();
  private final List listeners = new CopyOnWriteArrayList();
  private final AnimationListener downloadListener = new AnimationEventListener(this);
  private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "AnimationService");
    thread.setDaemon(true);
    return thread;
  });
  private AnimationCache bundled;
  /** The cache last handed to the listeners (main thread only). */
  private AnimationCache shown;

  public AnimationService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "animations";
  }

  /** Opens the installed configs and the bundled character. */
  @Override
  public void initialize() {
    super.initialize();
    File root = StorageUtil.getExternalSubDir(context, StorageUtil.animationsDirName);
    File[] dirs = root == null ? null : root.listFiles();
    for (int i = 0; dirs != null && i < dirs.length; i++) {
      File xml = new File(dirs[i], TYPES_XML);
      try {
        long id = Long.parseLong(dirs[i].getName());
        AnimationCache cache = xml.exists()
            ? AnimationCache.openFromFile(context, xml.getPath(), dirs[i].getPath(), context.getPackageName(), true)
            : null;
        if (cache != null) {
          configSet.put(Long.valueOf(id), cache);
        }
      } catch (NumberFormatException e) {
        // not a config directory
      }
    }
    bundled = openBundled();
  }

  /** The character in the assets; the cache reads its resources, regions and background from disk. */
  private AnimationCache openBundled() {
    File dir = new File(context.getFilesDir(), StorageUtil.animationsDirName);
    dir.mkdirs();
    String[] files = {"resources.xml", "regions.xml", "background.png"};
    for (String name : files) {
      try {
        InputStream in = context.getAssets().open(ASSETS + "/" + name);
        try {
          OutputStream out = new FileOutputStream(new File(dir, name));
          try {
            ZipExtractor.copyStream(in, out);
          } finally {
            out.close();
          }
        } finally {
          in.close();
        }
      } catch (IOException e) {
        // this part of the character is not bundled
      }
    }
    return AnimationCache.openFromAssets(context, ASSETS + "/" + TYPES_XML, new File(dir, TYPES_XML).getPath(),
        dir.getPath(), context.getPackageName(), true);
  }

  @Override
  public void release() {
    super.release();
    AnimationCache cache = getCurrent();
    if (cache != null) {
      cache.releaseAnimations(context);
    }
    loader.shutdownNow();
  }

  // ---- configs

  /** The cache of a config, created empty in its directory when there is none yet. */
  public AnimationCache getAnimation(long configId) {
    AnimationCache cache = configSet.get(Long.valueOf(configId));
    if (cache == null) {
      File dir = configDir(configId);
      cache = AnimationCache.createInstance(new File(dir, TYPES_XML).getPath(), dir.getPath());
      configSet.put(Long.valueOf(configId), cache);
    }
    return cache;
  }

  public AnimationCache getAnimationCache(long configId) {
    return getAnimation(configId);
  }

  public void putAnimation(long configId, AnimationCache cache) {
    configSet.put(Long.valueOf(configId), cache);
  }

  public void updateAnimationCache(long configId, AnimationCache cache) {
    putAnimation(configId, cache);
  }

  private File configDir(long configId) {
    File root = StorageUtil.getExternalSubDir(context, StorageUtil.animationsDirName);
    if (root == null) {
      root = new File(context.getFilesDir(), StorageUtil.animationsDirName);
    }
    return new File(root, String.valueOf(configId));
  }

  /** What the cache holds, as the server's animation request wants it. */
  public List getAnimations(AnimationCache cache) {
    List descriptors = new ArrayList();
    for (Iterator i = cache.getAnimationTypeList().iterator(); i.hasNext();) {
      AnimationType type = (AnimationType) i.next();
      descriptors.add(new AnimationDescriptor(type.getName(), type.getVersionCode()));
    }
    return descriptors;
  }

  /** New resources (background, regions) of versionCode wait in zipPath for activate. */
  public void setAttribute(long configId, String versionCode, String zipPath) {
    getAnimation(configId).installPendingResources(versionCode, zipPath);
  }

  /** A new animation type waits for activate; its files are put in place by the caller. */
  public void applyFlag(long configId, AnimationType type) {
    getAnimation(configId).queueAnimationType(type, null);
  }

  /** Installs what waits in the config's cache. */
  public void activate(long configId) {
    getAnimation(configId).applyPendingAnimationTypes(context);
  }

  public boolean isAnimationReady(long configId) {
    AnimationCache cache = configSet.get(Long.valueOf(configId));
    return cache != null && !cache.getAnimationTypeList().isEmpty();
  }

  /** Deletes the content of a config. */
  public void removeAnimation(long configId) {
    AnimationCache cache = configSet.remove(Long.valueOf(configId));
    if (cache != null) {
      cache.clearAll();
    }
  }

  // ---- the selected config

  /** Shows this config; its content is downloaded first when it is not installed. */
  public void select(long configId) {
    AssistantPreferenceReader.getInstance(context).setCurrentConfigId(configId);
    loadAnimation(configId);
  }

  /**
   * Brings the config's content up to date with the server in the background, then shows it if it
   * is the selected one. Installed content is shown at once.
   */
  public void loadAnimation(long configId) {
    if (isAnimationReady(configId)) {
      notifyIfSelected(configId);
    }
    loader.execute(new Runnable() {
      @Override
      public void run() {
        download(configId);
      }
    });
  }

  private void download(long configId) {
    AnimationCache cache = getAnimation(configId);
    AnimationData data;
    try {
      data = AnimationLoader.loadAnimations(context,
          new AnimationRequest(configId, getAnimations(cache), new ResourceInfo(cache.getResourcesVersion())));
    } catch (RequestException e) {
      return;
    }
    if (data == null) {
      return;
    }
    DownloadService downloads = (DownloadService) service.getService("download");
    File tmp = new File(context.getCacheDir(), "animations");
    try {
      for (Iterator i = data.getAnimations().iterator(); i.hasNext();) {
        AnimationItem item = (AnimationItem) i.next();
        String zip = new File(tmp, configId + "_" + item.getName() + ".zip").getPath();
        Downloader.download(context, item.getUrl(), zip, downloads, configId);
        AnimationType type = new AnimationType(item.getName());
        type.setVersionCode(item.getVersionCode());
        type.setSize(Integer.toString(item.getSize()));
        for (Iterator lists = item.getEntries().iterator(); lists.hasNext();) {
          AnimationListItem list = (AnimationListItem) lists.next();
          type.addAnimationList(new AnimationEntry(list.getName(), list.getCount()));
        }
        downloadListener.onAnimationUpdate(configId, type, zip);
        new File(zip).delete();
      }
      AnimationInfo resource = data.getResource();
      if (resource != null) {
        String zip = new File(tmp, configId + "_resources.zip").getPath();
        Downloader.download(context, resource.getUrl(), zip, downloads, configId);
        downloadListener.onAnimationEvent(configId, resource.getVersionCode(), zip);
      }
    } catch (DownloadException e) {
      return;
    }
    downloadListener.onAnimationEnd(configId);
    notifyIfSelected(configId);
  }

  private void notifyIfSelected(long configId) {
    if (AssistantPreferenceReader.getInstance(context).getCurrentConfigId() == configId) {
      notifyListeners(null);
    }
  }

  /** The cache shown now: the selected config when installed, else the bundled character. */
  private AnimationCache getCurrent() {
    long id = AssistantPreferenceReader.getInstance(context).getCurrentConfigId();
    return isAnimationReady(id) ? configSet.get(Long.valueOf(id)) : bundled;
  }

  /** True while the shown character is not the bundled one. */
  public boolean isAlternative() {
    AnimationCache current = getCurrent();
    return current != null && current != bundled;
  }

  /** True while the shown character's content lives on external storage. */
  public boolean isEnabled() {
    return isAlternative();
  }

  /** Stops the shown character's animations (nothing shows them). */
  @Override
  public void pause() {
    AnimationCache cache = getCurrent();
    if (cache != null) {
      cache.stopAnimations(context);
    }
  }

  /** Starts the shown character's animations again (the screen is back). */
  public void resumeAnimations() {
    AnimationCache cache = getCurrent();
    if (cache != null) {
      cache.startAnimations(context);
    }
  }

  // ---- listeners

  /** An AnimationCallback, AnimationResultCallback or OneShotFlag; it is told the shown config at once. */
  public void addListener(Object listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
    notifyListeners(listener);
  }

  public void removeListener(Object listener) {
    listeners.remove(listener);
  }

  /** Hands the shown character's clips to callback, on the main thread. */
  public void getAnimation(AnimationCallback callback) {
    service.getMainHandler().post(new AnimationNotifier(this, getCurrent(), callback));
  }

  /** Tells one listener, or all when listener is null, the shown config on the main thread. */
  private void notifyListeners(Object listener) {
    service.getMainHandler().post(new AnimationNotifier(this, getCurrent(), listener));
  }

  final void deliver(AnimationCache cache, Object listener) {
    if (shown != null && shown != cache) {
      shown.releaseAnimations(context);
    }
    shown = cache;
    for (Object target : listener == null ? listeners : Collections.singletonList(listener)) {
      if (target instanceof AnimationCallback) {
        AnimationSequence sequence = cache == null ? null : cache.getAnimationSequence();
        ((AnimationCallback) target).onAnimation(sequence);
      }
      if (target instanceof AnimationResultCallback && cache != null) {
        ((AnimationResultCallback) target).onAnimationLoaded(cache);
      }
    }
  }
}
