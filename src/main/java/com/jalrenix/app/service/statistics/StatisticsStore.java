package com.jalrenix.app.service.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Usage counters kept on the device: per key, how often it was recorded and when last. Each value
 * is stored as "count:lastMillis".
 */
public class StatisticsStore {

  private final SharedPreferences prefs;

  public StatisticsStore(Context context) {
    prefs = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
  }

  /** Counts one use of key, now. */
  public synchronized void record(String key) {
    long count = read(key)[0] + 1;
    prefs.edit().putString(key, count + ":" + System.currentTimeMillis()).apply();
  }

  /** When key was last recorded, in epoch milliseconds; 0 if never. */
  public synchronized long getCount(String key) {
    return read(key)[1];
  }

  /** One entry per key: {key, count, last}. */
  public synchronized List getAll() {
    List all = new ArrayList();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      long[] value = read(entry.getKey());
      all.add(new Object[] {entry.getKey(), Long.valueOf(value[0]), Long.valueOf(value[1])});
    }
    return all;
  }

  /** The entries of getAll reached the server: their counts start again; the last use stays. */
  public synchronized void sent(List entries) {
    SharedPreferences.Editor editor = prefs.edit();
    for (Object item : entries) {
      Object[] entry = (Object[]) item;
      long[] value = read((String) entry[0]);
      editor.putString((String) entry[0], (value[0] - ((Long) entry[1]).longValue()) + ":" + value[1]);
    }
    editor.apply();
  }

  private long[] read(String key) {
    String value = prefs.getString(key, null);
    if (value == null) {
      return new long[2];
    }
    int colon = value.indexOf(':');
    return new long[] {Long.parseLong(value.substring(0, colon)), Long.parseLong(value.substring(colon + 1))};
  }
}
