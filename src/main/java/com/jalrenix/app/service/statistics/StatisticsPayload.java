/*
 * Turns counter entries, each an Object[] of key, count and last, into the JSON body the server
 * takes.
 */
package com.jalrenix.app.service.statistics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The counters of a StatisticsStore as the server takes them:
 * {"statistics":[{"key":..,"count":..,"last":..},..]}.
 */
public class StatisticsPayload {

  /**
   * Raw list of Object[] in the shape StatisticsStore.getAll builds, held by reference.
   */
  private final List entries;

  public StatisticsPayload(List entries) {
    this.entries = entries;
  }

  public byte[] toBytes() {
    JSONArray list = new JSONArray();
    try {
      for (Object item : entries) {
        Object[] entry = (Object[]) item;
        list.put(new JSONObject().put("key", entry[0]).put("count", entry[1]).put("last", entry[2]));
      }
      return new JSONObject().put("statistics", list).toString().getBytes();
    } catch (JSONException e) {
      // JSONException becomes unchecked, so callers handle nothing.
      throw new IllegalStateException(e);
    }
  }
}
