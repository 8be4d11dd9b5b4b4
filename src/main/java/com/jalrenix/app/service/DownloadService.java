/*
 * Counts running downloads per config id: started and finished raise and lower a count, and
 * isDownloading checks whether one exists; all three hold the object's lock.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.assistant.Suite;

import java.util.HashMap;
import java.util.Map;

/**
 * The "download" service: which character configs are being downloaded (see Downloader).
 */
public class DownloadService extends BaseService {

  /**
   * Maps a config id to its number of downloads under way; an id is present only while its count
   * is at least 1.
   */
  private final Map<Long, Integer> running = new HashMap<Long, Integer>();

  public DownloadService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "download";
  }

  public synchronized void started(long configId) {
    Integer count = running.get(Long.valueOf(configId));
    running.put(Long.valueOf(configId), Integer.valueOf(count == null ? 1 : count.intValue() + 1));
  }

  public synchronized void finished(long configId) {
    Integer count = running.get(Long.valueOf(configId));
    // A count of 1 drops the id, so two starts need two finishes; a finish without a start changes
    // nothing.
    if (count == null || count.intValue() <= 1) {
      running.remove(Long.valueOf(configId));
    } else {
      running.put(Long.valueOf(configId), Integer.valueOf(count.intValue() - 1));
    }
  }

  /** True while content of the suit's config is being downloaded. */
  public synchronized Boolean isDownloading(Suite suite) {
    return Boolean.valueOf(running.containsKey(Long.valueOf(suite.getConfigId())));
  }
}
