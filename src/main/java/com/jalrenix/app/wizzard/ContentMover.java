/*
 * Moves voice and animation content from one storage root to another on a dedicated looper thread,
 * reporting progress and the outcome to a WizzardListener. The constructor reads the three content
 * lists from PreferenceStore, starts the thread and waits until run() has installed a MoveHandler.
 * startMove() then posts message 1, which launches a MoveThread that sizes the content with
 * getTotalSize and copies it with moveContent. Copying adds to copiedBytes and posts progress
 * messages back to the same handler. cancel() sets a volatile flag that is polled between items
 * and between buffer writes, and rollback() deletes every destination path recorded in movedPaths.
 * After copying, the preference lists are emptied, animation configurations are re-registered, and
 * the speech engine is restarted if content moved.
 */
package com.jalrenix.app.wizzard;

import android.os.Handler;
import android.os.Looper;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.animation.AnimationCache;
import com.jalrenix.app.animation.AnimationEntry;
import com.jalrenix.app.animation.config.AnimationData;
import com.jalrenix.app.animation.config.AnimationInfo;
import com.jalrenix.app.animation.config.AnimationItem;
import com.jalrenix.app.animation.config.AnimationListItem;
import com.jalrenix.app.animation.config.AnimationLoader;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.SpeechService;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.service.tts.svox.InstalledPackagesStore;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;
import com.common.model.AnimationType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

public class ContentMover
  implements Runnable
{
  static final String TAG = ContentMover.class.getSimpleName();
  /**
   * Maps each voice file path, relative to voice/Pro, to the package alias under which moveContent
   * registers that file's destination path; only entries whose source file exists are registered.
   */
  static Map<String, String> voiceAliases = new HashMap();

  static
  {
    voiceAliases.put("/zh-CN/svox-jw0pt1zh-CN22.bin", "svoxYunPro");
    voiceAliases.put("/en-GB/svox-tb5pt2en-GB22.bin", "voice.svoxOliverPro");
    voiceAliases.put("/en-US/svox-mh5pt2en-US22.bin", "voice.svoxMichaelPro");
    voiceAliases.put("/en-US/svox-lh0pt2en-US22.bin", "svoxGracePro");
    voiceAliases.put("/en-GB/svox-kh0pt2en-GB22.bin", "svoxVictoriaPro");
    voiceAliases.put("/es-EU/svox-zl0pt1es-ES22.bin", "voice.svoxNoeliaPro");
    voiceAliases.put("/ru-RU/svox-mk0pt1ru-RU22.bin", "svoxKatjaPro");
    voiceAliases.put("/ru-RU/svox-gm5pt1ru-RU22.bin", "voice.svoxYuriPro");
    voiceAliases.put("/es-ES/svox-ar5pt1es-ES22.bin", "voice.svoxPabloPro");
    voiceAliases.put("/de-DE/svox-gl0pt2de-DE22.bin", "voice.svoxPetraPro");
    voiceAliases.put("/de-DE/svox-ag5pt2de-DE22.bin", "voice.svoxMarkusPro");
  }

  final MAssistantService service;
  final PreferenceStore settings;
  WizzardListener listener;
  List<String> svoxFiles;
  List<String> animationFiles;
  List<String> neospeechFiles;
  /**
   * Destination paths are recorded before each top-level copy starts, so rollback also deletes
   * targets that were only partly written.
   */
  List<String> movedPaths;
  String fromPath;
  String toPath;
  /**
   * Volatile because cancel() is called from another thread while MoveThread polls the flag during
   * copying.
   */
  volatile boolean cancelled;
  /**
   * Set on the looper thread by MoveHandler when message 2 or 4 is handled.
   */
  boolean done;
  /**
   * Released once by run() after handler is assigned, so the constructor returns only when
   * startMove has a handler to post to.
   */
  private final CountDownLatch readyLatch = new CountDownLatch(1);
  Handler handler;
  /**
   * Bytes written so far across all files; divided by totalBytes, the sum from getTotalSize
   * computed before moveContent starts, to give the progress percent.
   */
  long copiedBytes;
  long totalBytes;
  /**
   * The last percent posted; MoveHandler reads it when it handles message 3.
   */
  int lastProgress = 0;
  /**
   * Set at the start of rollback; every caller checks it first, so rollback runs at most once per
   * move.
   */
  boolean cleanedUp;
  /**
   * Becomes true once SVOX voice content is configured or any NeoSpeech item is copied; it gates
   * the repository refresh and the engine restart.
   */
  boolean contentMoved;
  /**
   * Becomes true once any animation configuration has been reactivated; rollback undoes animation
   * registration only when it is set.
   */
  boolean animationsMoved;

  public ContentMover(MAssistantService service, String fromPath, String toPath, WizzardListener listener)
  {
    this.service = service;
    this.listener = listener;
    this.settings = PreferenceStore.getInstance(service);
    this.movedPaths = new ArrayList();
    this.fromPath = fromPath;
    this.toPath = toPath;
    String str = TAG;
    String.format("construct ContentMover() fromPath = %s, toPath = %s", new Object[] { fromPath, toPath });
    // Each list holds names relative to fromPath; moveContent uses the same names under toPath.
    this.svoxFiles = this.settings.getList("SVOX_CONTENT_FILES");
    this.neospeechFiles = this.settings.getList("NEOSPEECH_CONTENT_FILES");
    this.animationFiles = this.settings.getList("ANIMATION_CONTENT_FILES");
    str = TAG;
    String.format("construct svoxFiles = %s", new Object[] { this.svoxFiles });
    str = TAG;
    String.format("construct neospeechFiles = %s", new Object[] { this.neospeechFiles });
    str = TAG;
    String.format("construct animationsFiles = %s", new Object[] { this.animationFiles });
    str = TAG;
    // The new thread executes run() below, which creates the handler and releases readyLatch.
    Thread thread = new Thread(this);
    thread.setName(ContentMover.class.getSimpleName());
    thread.start();
    // Wait until the worker thread has created its handler
    try {
      this.readyLatch.await();
    }
    catch (InterruptedException e)
    {
    }
  }

  /**
   * MoveHandler reads the listener on the looper thread, so a replacement applies to messages
   * handled after it is set.
   */
  public final void setListener(WizzardListener listener)
  {
    this.listener = listener;
  }

  public final boolean isDone()
  {
    return this.done;
  }

  /**
   * Only sets the flag. Copying stops at the next check, rollback removes what was copied, and
   * MoveThread then posts message 4.
   */
  public final void cancel()
  {
    this.cancelled = true;
  }

  /**
   * Returns a file's length, or for a directory the recursive sum of its files. For example, a
   * directory holding a.bin of 100 bytes and sub/b.bin of 50 bytes gives 150.
   */
  private long getFileSize(File file)
  {
    String str = TAG;
    String.format("getFileSize file = %s", new Object[] { file.getAbsolutePath() });
    long size;
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      size = 0L;
      for (int i = 0; i < files.length; i++)
        if (files[i].isDirectory())
          size += getFileSize(files[i]);
        else
          size += files[i].length();
    }
    else {
      size = file.length();
    }
    return size;
  }

  /**
   * Static and given the mover, because MoveThread calls it before copying. It sums the sizes of
   * all three lists under fromPath to form the progress denominator.
   */
  static long getTotalSize(ContentMover mover)
  {
    String str = TAG;
    long total = 0L;
    Iterator iterator = mover.svoxFiles.iterator();
    while (iterator.hasNext())
    {
      String name = (String)iterator.next();
      total += mover.getFileSize(new File(mover.fromPath, name));
    }

    iterator = mover.neospeechFiles.iterator();
    while (iterator.hasNext())
    {
      String name = (String)iterator.next();
      total += mover.getFileSize(new File(mover.fromPath, name));
    }

    iterator = mover.animationFiles.iterator();
    while (iterator.hasNext())
    {
      String name = (String)iterator.next();
      total += mover.getFileSize(new File(mover.fromPath, name));
    }

    str = TAG;

    return total;
  }

  /**
   * Posts message 1 so MoveHandler starts a MoveThread. Nothing happens once handler is null,
   * which is the case after message 2 or 4 has been handled.
   */
  public final void startMove()
  {
    String str = TAG;
    if (this.handler != null)
      this.handler.sendEmptyMessage(1);
  }

  /**
   * Copies a file, or a directory tree recursively, in 1024-byte chunks, adding to copiedBytes. If
   * called after cancellation it rolls back, once, instead of copying.
   */
  private void copyFolderOrFile(File src, File dest) throws IOException
  {
    if (this.cancelled) {
      if (!this.cleanedUp)
        rollback();
    }
    else if (src.isDirectory()) {
      String str = TAG;
      String.format("copyFolder src = %s, dest = %s", new Object[] { src.getAbsolutePath(), dest.getAbsolutePath() });
      String[] children = src.list();
      int count = children.length;
      for (int k = 0; k < count; k++) {
        String child = children[k];
        copyFolderOrFile(new File(src, child), new File(dest, child));
      }
    } else {
      if (this.cancelled) {
        return;
      }
      // Creates missing parent directories so a nested destination can be opened; FileOutputStream
      // truncates an existing destination file.
      dest.getParentFile().mkdirs();
      if (!dest.exists())
        dest.createNewFile();
      FileInputStream inputStream = new FileInputStream(src);
      FileOutputStream outputStream = null;
      try {
      outputStream = new FileOutputStream(dest);

      byte[] buffer = new byte[1024];
      do {
        int read = inputStream.read(buffer);
        if (read <= 0) break;
        outputStream.write(buffer, 0, read);
        this.copiedBytes += read;
        // Progress in percent of all content to move
        int progress = (int)(100L * this.copiedBytes / this.totalBytes);
        // A message is posted only when the percent changes, so at most about one is posted per
        // percent step.
        if (this.lastProgress != progress && this.handler != null) {
          this.lastProgress = progress;
          this.handler.sendEmptyMessage(3);
        }
      }while (!this.cancelled);
      } finally {
        inputStream.close();
        if (outputStream != null)
          outputStream.close();
      }
    }
  }

  /**
   * Turns the worker thread into a looper thread. The handler created here is bound to its Looper,
   * so all listener callbacks run on this thread until message 2 or 4 quits the loop.
   */
  @Override
  public void run()
  {
    String str = TAG;
    Looper.prepare();
    this.handler = new MoveHandler(this);
    // The countdown must follow the handler assignment, or the constructor could return while
    // handler is still null.
    this.readyLatch.countDown();
    Looper.loop();
  }

  /**
   * Works in stages: SVOX voice content (only if voice/Pro is listed and at least one aliased file
   * exists), then NeoSpeech items, then animation configurations and files. Each stage clears its
   * preference list afterwards. If cancelled, it rolls back and returns early; otherwise it ends
   * by refreshing the repository and restarting the speech engine when content moved.
   */
  static void moveContent(ContentMover mover) throws IOException
  {
    String str = TAG;
    boolean hasVoiceFiles = false;

    // Writing this empty list back to a preference key marks that content as handled.
    List<String> noFiles = Collections.emptyList();

    str = TAG;
    String svoxPro = "voice/Pro";
    // Packages are registered with their destination paths under toPath before any file is copied.
    if (mover.svoxFiles.contains(svoxPro)) {
      Iterator iterator = voiceAliases.entrySet().iterator();
      String fromVoicePro = mover.fromPath + "/" + svoxPro;
      String toVoicePro = mover.toPath + "/" + svoxPro;
      // If no aliased file exists in the source, this stays false and the whole svoxFiles copy and
      // configuration is skipped.
      hasVoiceFiles = false;
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        String voiceFileName = (String)entry.getKey();
        File fromVoiceFile = new File(fromVoicePro, voiceFileName);
        if (fromVoiceFile.exists()) {
          hasVoiceFiles = true;
          // Each alias gets a one-element list holding its destination file path.
          List toVoiceFiles = new ArrayList();
          File toVoiceFile = new File(toVoicePro, voiceFileName);
          toVoiceFiles.add(toVoiceFile.getPath());
          String alias = (String)entry.getValue();
          InstalledPackagesStore.savePackage(mover.service, alias, toVoiceFiles);
          str = TAG;
          String.format("svoxFiles addPackageFiles fileName = %s, alias = %s", new Object[] { voiceFileName, alias });
        }
      }
    } else {
      str = TAG;
    }
    if (hasVoiceFiles) {
      // Copies every listed SVOX item, not only voice/Pro.
      Iterator iterator = mover.svoxFiles.iterator();
      while (iterator.hasNext()) {
        String name = (String)iterator.next();

        if (mover.cancelled) {
          if (!mover.cleanedUp)
            mover.rollback();
          return;
        }
        // The path is recorded before copying so that a partial copy is still deleted by rollback.
        File toFile = new File(mover.toPath, name);
        mover.movedPaths.add(toFile.getPath());
        mover.copyFolderOrFile(new File(mover.fromPath, name), toFile);
      }

      // Checked after the loop because a cancel during the last copy returns from copyFolderOrFile
      // without throwing.
      if (mover.cancelled) {
        if (!mover.cleanedUp)
          mover.rollback();
        return;
      }

      // The license file is copied from the assets into the app's private files directory only if
      // it is absent. An IOException from that copy is caught, and the config file is still
      // written.
      String secureDir = mover.service.getFilesDir().getAbsolutePath();
      str = TAG;
      String.format("Secure directory: %s", new Object[] { secureDir });
      String licFileName = mover.service.getResources().getString(R.string.svox_lic_file_name);
      String licPath = secureDir + "/" + licFileName;
      File licFile = new File(licPath);
      if (!licFile.exists()) {
        try {
          copyStream(mover.service.getAssets().open(mover.service.getResources().getString(R.string.svox_assets_dir) + licFileName), new FileOutputStream(licFile));
        } catch (IOException e) {
          str = TAG;
        }

      }

      // The private files directory becomes the first format argument of each config template
      // line.
      mover.writeConfigFile(secureDir);
      mover.contentMoved = true;
    }

    // The list is cleared even when no voice files existed, so the SVOX stage is not attempted
    // again.
    mover.settings.putList(noFiles, "SVOX_CONTENT_FILES");
    str = TAG;
    str = TAG;
    String.format("moveContent() neospeechFiles size = %d", new Object[] { Integer.valueOf(mover.neospeechFiles.size()) });

    Iterator neospeechIterator = mover.neospeechFiles.iterator();
    while (neospeechIterator.hasNext()) {
      String name = (String)neospeechIterator.next();

      if (mover.cancelled) {
        if (!mover.cleanedUp)
          mover.rollback();
        return;
      }
      File toFile = new File(mover.toPath, name);
      mover.movedPaths.add(toFile.getPath());
      mover.copyFolderOrFile(new File(mover.fromPath, name), toFile);
      str = TAG;
      String.format("moveContent() neospeechFiles copyFolderOrFile = %s", new Object[] { name });
      mover.contentMoved = true;
    }
    mover.settings.putList(noFiles, "NEOSPEECH_CONTENT_FILES");

    str = TAG;
    // Configuration ids are stored as decimal strings. Long.valueOf throws on a non-numeric entry,
    // and MoveThread catches that as a failure.
    List<String> animationIds = mover.settings.getList("CONFI_ANIMS");
    if ((animationIds == null) || (animationIds.isEmpty())) {
      str = TAG;
    } else {
      AnimationService services = (AnimationService)mover.service.getService("animations");
      for (String animationId : animationIds) {
        Long configId = Long.valueOf(animationId);
        AnimationCache animationCache = services.getAnimation(configId.longValue());

        services.putAnimation(configId.longValue(), animationCache);
        // Each id's resource JSON is kept under the key APRC_ID followed by the id, for example
        // APRC_ID12 for id 12.
        String resourceKey = "APRC_ID" + animationId;
        String resourceData = mover.settings.getString(resourceKey);
        // An id with no stored data, unparsable JSON or a null parse result is skipped, and the
        // remaining ids are still processed.
        if (resourceData == null) {
          str = TAG;
          continue;
        }
        AnimationData animationData;
        try {
          animationData = AnimationLoader.parseAnimations(resourceData.getBytes());
        }
        catch (JSONException e) {
          str = TAG;
          String.format("moveContent() error AnimationDownloadManager.getResponse data= %s", new Object[] { resourceData });
          continue;
        }
        if (animationData == null) {
          str = TAG;
          continue;
        }
        Iterator items = animationData.getAnimations().iterator();
        AnimationInfo animationInfo = animationData.getResource();

        MAssistantService assistantService = mover.service;

        // Sets the configuration's attribute from the resource info together with the recognition
        // pack path for this id.
        services.setAttribute(configId.longValue(), animationInfo.getAttribute(), VoiceContentChecker.getRecPackPatch(mover.service, animationId));
        while (items.hasNext()) {
          AnimationItem item = (AnimationItem)items.next();

          // Each AnimationItem becomes an AnimationType carrying its title, id and list entries,
          // which is then applied to the configuration as a flag.
          AnimationType animationType = new AnimationType(item.getName());
          animationType.setTitle(item.getTitle());
          animationType.setId(Integer.toString(item.getId()));
          for (AnimationListItem listItem : (List<AnimationListItem>) item.getEntries()) {
            AnimationEntry entry = new AnimationEntry(listItem.getName(), listItem.getCount());
            animationType.addEntry(entry);
          }
          services.applyFlag(configId.longValue(), animationType);
        }
        str = TAG;
        // Activation and loading come only after all flags for the configuration are applied.
        services.activate(configId.longValue());
        str = TAG;
        services.loadAnimation(configId.longValue());
        mover.animationsMoved = true;
      }

      // Animation files are copied only when at least one configuration id was stored; otherwise
      // their list is just cleared.
      for (Iterator fileIterator = mover.animationFiles.iterator(); fileIterator.hasNext(); ) {
        String name = (String)fileIterator.next();

        if (mover.cancelled) {
          if (!mover.cleanedUp)
            mover.rollback();
          return;
        }
        File toFile = new File(mover.toPath, name);
        mover.movedPaths.add(toFile.getPath());
        mover.copyFolderOrFile(new File(mover.fromPath, name), toFile);
        str = TAG;
        String.format("moveContent() move animation folderOrFile: %s", new Object[] { name });
      }

      // Once all configurations are reloaded, the stored default configuration is selected again.
      Long defaultConfigId = Long.valueOf(mover.settings.getStringOrDefault("DEF_CONFIG_ID", ""));

      str = TAG;
      services.select(defaultConfigId.longValue());
    }

    // Clears the animation file list, each id's resource key and the id list, so a later run finds
    // no animation content to move.
    mover.settings.putList(noFiles, "ANIMATION_CONTENT_FILES");
    if (animationIds != null) {
      for (String animationId : animationIds) {
        String resourceKey = "APRC_ID" + animationId;
        mover.settings.putList(noFiles, resourceKey);
      }
    }

    mover.settings.putString("CONFI_ANIMS", "");

    str = TAG;
    // A ProductException from refresh is caught, so the engine restart still happens after it.
    if ((mover.cancelled) || (!mover.contentMoved))
      return;
    try {
      AssistantRepository.getInstance(mover.service).refresh();
    }
    catch (ProductException e) {
      str = TAG;
    }
    // Restart the speech engine so it picks up the moved voice content
    SpeechService speechService = (SpeechService)mover.service.getService("speech");
    // The engine is restarted only if it is currently active.
    if (speechService.isEngineActive()) {
      speechService.setRestartRequired(true);
      speechService.shutdownEngine();
      speechService.initEngine();
    }
  }

  /**
   * Creates the SVOX config file in the external voice directory from an asset template, only if
   * the file does not already exist. Each template line is used as a format string: its first
   * placeholder gets fitDir and its second gets the voice directory.
   */
  private void writeConfigFile(String fitDir) {
    BufferedReader reader = null;
    BufferedWriter writer = null;
    String str = TAG;

    String voiceDir = null;

    File externalDir = StorageUtil.getExternalSubDir(this.service, this.service.getResources().getString(R.string.svox_voice_dir));
    if (externalDir != null) {
      voiceDir = externalDir.getPath();
    }
    String configFileName = this.service.getResources().getString(R.string.svox_config_file_name);
    String configPath = voiceDir + "/" + configFileName;
    File configFile = new File(configPath);
    if (!configFile.exists()) {
      try {
        InputStream inputStream = this.service.getAssets().open(this.service.getResources().getString(R.string.svox_assets_dir) + configFileName);
        reader = new BufferedReader(new InputStreamReader(inputStream));
        writer = new BufferedWriter(new FileWriter(configFile));

        String line = null;
        // Each template line takes the secure directory and the voice directory
        while ((line = reader.readLine()) != null)
        {
          String lineToWrite = String.format(line, new Object[] { fitDir, voiceDir }) + "\n";
          str = TAG;
          writer.append(lineToWrite);
        }
        // The template is smaller than the writer's buffer: its bytes reach the file only here.
        writer.close();
      } catch (IOException e) {
        str = TAG;
        // On an I/O error the partial file is deleted; because creation depends on the file being
        // absent, a later call regenerates it.
        configFile.delete();
      }
      finally {
        // Closes whichever streams were opened if an exception interrupted the copy; errors while
        // closing are ignored.
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
          }
        }
        if (writer != null)
          try {
            writer.close();
          } catch (IOException e) {
          }
      }
    }
  }

  /**
   * Deletes every recorded destination path. If animation configurations were activated during
   * this move, it also removes them, clears their resource keys and the id list, stores SCKIP_ALL
   * as the wizard state, reselects the default configuration and posts the boot task.
   */
  final void rollback()
  {
    // Set first so that calls made while rollback is in progress do not start it again.
    this.cleanedUp = true;

    for (String path : this.movedPaths) {
      deleteRecursively(new File(path));
    }
    if ((this.animationsMoved) && (this.animationFiles != null) && (this.animationFiles.size() > 0)) {
      Long defaultConfigId = Long.valueOf(this.settings.getStringOrDefault("DEF_CONFIG_ID", ""));
      AnimationService animationService = (AnimationService)this.service.getService("animations");
      List<String> animationIds = this.settings.getList("CONFI_ANIMS");
      List noFiles = Collections.emptyList();
      for (String animationId : animationIds) {
        Long configId = Long.valueOf(animationId);

        animationService.removeAnimation(configId.longValue());
        String animationKey = "APRC_ID" + animationId;
        this.settings.putList(noFiles, animationKey);
      }
      this.settings.putString("WIZZARD_STATE", WizardState.SCKIP_ALL.name());
      this.settings.putString("CONFI_ANIMS", "");

      animationService.select(defaultConfigId.longValue());
      this.service.postBootTask();
    }
  }

  /**
   * Deletes a directory's contents depth-first and then the directory itself. If listFiles returns
   * null, it returns without deleting the directory.
   */
  private void deleteRecursively(File file)
  {
    if (file.exists()) {
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files == null)
          return;
        for (int i = 0; i < files.length; i++)
          if (files[i].isDirectory())
            deleteRecursively(files[i]);
          else
            files[i].delete();
      }
      else {
        file.delete();
        return;
      }

    }

    file.delete();
  }

  /**
   * Copies until end of stream and closes both streams in the finally block, including on error;
   * the IOException propagates to the caller.
   */
  private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException
  {
    String str = TAG;
    byte[] buffer = new byte[1024];
    try {
      while (true) {
        int read = inputStream.read(buffer);
        if (read == -1)
          break;
        outputStream.write(buffer, 0, read);
      }
    } catch (IOException e) {
      throw e;
    } finally {
      inputStream.close();
      outputStream.close();
    }
  }
}
