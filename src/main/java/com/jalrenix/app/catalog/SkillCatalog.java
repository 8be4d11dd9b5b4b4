/*
 * Keeps one shared list of catalog entries, filled by load from the bundled asset and emptied by
 * release. Each public method is synchronized on the single instance, so load swaps in its new
 * list in one step and readers see either the old list or the new one. getEntries hands out
 * copies, and findEntry scans in file order.
 */
package com.jalrenix.app.catalog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The dock entries that open a dialog, read from the asset catalog.json:
 * [{"id":skill id, "dialog":dialog name, "title", "description", "version", "category"}, ...].
 */
public final class SkillCatalog {
	static final String FILE = "catalog.json";
	private static SkillCatalog instance;
	/**
	 * Only ever replaced by a new list, never changed in place, so copies already taken from
	 * getEntries are not affected.
	 */
	private List entries = new ArrayList();

	private SkillCatalog() {
	}

	public static synchronized SkillCatalog getInstance() {
		if (instance == null) {
			instance = new SkillCatalog();
		}
		return instance;
	}

	/**
	 * Returns false when the catalog is missing, unreadable or empty.
	 */
	public final synchronized boolean load(Context context) {
		// Entries are collected in a local list first, so a failed read or parse returns before
		// the assignment below and the previous entries stay in place.
		List loaded = new ArrayList();
		InputStream in = null;
		try {
			in = context.getAssets().open(FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// id, dialog and title are required, and a missing one throws JSONException and
				// fails the whole load. The other three become null when absent.
				loaded.add(new CatalogEntry(o.getString("id"), o.getString("dialog"), o.getString("title"),
						o.optString("description", null), o.optString("version", null), o.optString("category", null)));
			}
		}
		catch (IOException e) {
			return false;
		}
		catch (JSONException e) {
			return false;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
					// ignore
				}
			}
		}
		entries = loaded;
		return !entries.isEmpty();
	}

	public final synchronized List getEntries() {
		return new ArrayList(entries);
	}

	/**
	 * The entry that opens the dialog of that name, or null.
	 */
	public final synchronized CatalogEntry findEntry(String dialogName) {
		for (Iterator it = entries.iterator(); it.hasNext(); ) {
			CatalogEntry entry = (CatalogEntry)it.next();
			if (entry.getDialogName().equals(dialogName)) {
				return entry;
			}
		}
		return null;
	}

	public final synchronized void release() {
		entries = new ArrayList();
	}
}
