package com.jalrenix.app.wardrobe;

import android.content.Context;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.service.CatalogService;
import com.jalrenix.app.service.assistant.Suite;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Character configurations (suits) as the server and the catalog know them.
 */
public final class WardrobeConfigs {

	private WardrobeConfigs() {
	}

	/**
	 * The suit of the current assistant whose config is the one in use, or null.
	 */
	public static Suite loadCurrentSuite(MAssistantService service) {
		CatalogService catalog = (CatalogService)service.getService("catalog");
		List suits = catalog == null ? null : catalog.getCurrentAssistantSuits();
		if (suits != null) {
			long current = AssistantPreferenceReader.getInstance(service).getCurrentConfigId();
			for (Iterator it = suits.iterator(); it.hasNext(); ) {
				Suite suite = (Suite)it.next();
				if (suite.getConfigId() == current) {
					return suite;
				}
			}
		}
		return null;
	}

	/**
	 * Asks the server about the configs with these ids: sends {"ids":[...], "last_update"} and
	 * returns the "data" array of the reply ([{"id","suiteId","assistantId"}, ...]), or null when
	 * the request or the reply fails.
	 */
	public static JSONArray loadConfigs(Context context, List ids, String lastUpdate) {
		try {
			JSONObject body = new JSONObject();
			body.put("ids", new JSONArray(ids));
			if (lastUpdate != null) {
				body.put("last_update", lastUpdate);
			}
			Result result = ImageDownloader.getInstance(context).execute(
					new Request(RequestType.GET_CONFIGURATIONS_BY_IDS, body.toString().getBytes()));
			byte[] reply = result == null ? null : result.toBytes();
			return reply == null ? null : new JSONObject(new String(reply)).getJSONArray("data");
		}
		catch (RequestException e) {
			return null;
		}
		catch (JSONException e) {
			return null;
		}
	}
}
