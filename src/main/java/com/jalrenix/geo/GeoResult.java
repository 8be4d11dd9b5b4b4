/*
 * Runs one place search over HTTP and turns the JSON reply into immutable results. search appends
 * the query as given and does not encode it, so raw text must go through encode first.
 */
package com.jalrenix.geo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place found by the geo search service: GET <url>?q=<city> answers a JSON array of
 * {"id","name","cityName","regionName","countryName"}, best match first.
 */
public final class GeoResult {
	private final String id;
	private final String name;
	private final String cityName;
	private final String regionName;
	private final String countryName;

	/**
	 * A missing key gives a null field, not an empty string.
	 */
	private GeoResult(JSONObject place) {
		id = place.optString("id", null);
		name = place.optString("name", null);
		cityName = place.optString("cityName", null);
		regionName = place.optString("regionName", null);
		countryName = place.optString("countryName", null);
	}

	/** The text as a URL query value. */
	public static String encode(String text) throws IOException {
		return URLEncoder.encode(text, "UTF-8");
	}

	/** The places matching the encoded query; the list is empty when none does. */
	public static List search(String encodedQuery, String url) throws IOException, JSONException {
		// Joins with "&" when the URL already has a query, else with "?": "s?lang=en" with "Oslo"
		// becomes "s?lang=en&q=Oslo".
		HttpURLConnection connection = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "q="
				+ encodedQuery).openConnection();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			InputStream in = connection.getInputStream();
			try {
				byte[] buffer = new byte[4096];
				// Reads to the end of the stream; the connection is disconnected even when reading
				// fails.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
		// A reply that is not a JSON array throws JSONException to the caller; the array's order
		// is kept, so the best match stays first.
		JSONArray places = new JSONArray(body.toString("UTF-8"));
		List results = new ArrayList();
		for (int i = 0; i < places.length(); i++) {
			results.add(new GeoResult(places.getJSONObject(i)));
		}
		return results;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCityName() {
		return cityName;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getCountryName() {
		return countryName;
	}
}
