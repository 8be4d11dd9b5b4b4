package com.jalrenix.app.service.assistant;

import android.text.TextUtils;

import com.jalrenix.app.json.BaseParser;
import com.jalrenix.app.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class implements json parser for assistant preferences.
 * 
 * 
 */
public class AssistantParser extends BaseParser {

	/**
	 * Checks input JSON data.
	 * 
	 * @param aStringData
	 *            input data.
	 * @return true if input data is in assistant's format, false otherwise
	 */
	public static boolean isValidAssistant(String aStringData) {
		boolean isValid = false;
		try {
			// Only id as a long and price as an int are checked; any JSONException, including
			// malformed text, gives false instead of an exception.
			final JSONObject jsonObject = parseObject(aStringData);
			jsonObject.getLong("id");
			jsonObject.getInt("price");
			isValid = true;
		} catch (JSONException ignored) {
		}
		return isValid;
	}

	/**
	 * Parses "assistant" JSON.
	 * 
	 * @param aStringData
	 *            assistant data.
	 * @return AssistantPrefs instance.
	 * @throws JSONException
	 *             JSON parse exception
	 */
	public static AssistantPrefs parseAssistant(String aStringData)
			throws JSONException {
		if (TextUtils.isEmpty(aStringData)) {
			throw new IllegalArgumentException("stringData can't be empty");
		}
		final JSONObject assistantObj = parseObject(aStringData);
		final long id = assistantObj.getLong("id");
		String name = null;
		// Absent or JSON null values leave name and known null instead of throwing.
		if (!assistantObj.isNull("name")) {
			name = assistantObj.getString("name");
		}
		Boolean known = null;
		if (!assistantObj.isNull("known")) {
			known = assistantObj.getBoolean("known");
		}
		return new AssistantPrefs(id, name, known);
	}

	/**
	 * Parses "assistants" JSON array which contains different assistant
	 * descriptions.
	 * 
	 * @param aStringData
	 *            JSON string
	 * @return list of AssistantListings; invalid entries are skipped
	 * @throws JSONException
	 *             JSON parse exception if any.
	 */
	public static List parseAssistantList(String aStringData)
			throws JSONException {
		if (TextUtils.isEmpty(aStringData)) {
			throw new IllegalArgumentException("stringData can't be empty");
		}
		// True if the text contains "assistants" anywhere; entries that then lack an "assistants"
		// array are kept without assistant ids.
		final boolean assistansPredens = (aStringData.indexOf("assistants") >= 0);
		final JSONArray assistantsArray = parseArray(aStringData);
		final List assistantList = new ArrayList(assistantsArray.length());
		for (int i = 0; i < assistantsArray.length(); i++) {
			final JSONObject assistantObj = assistantsArray
					.getJSONObject(i);
			// id, title, size, price, downloadUrl, desc, previewUrl and sdk are read with getters
			// that throw when absent, failing the whole list; only blank or unparsable values skip
			// a single entry.
			final long id = assistantObj.getLong("id");

			if (assistantObj.isNull("alias")) {
				// Skipping asistant without alias.
				continue;
			}

			final String alias = assistantObj.getString("alias");

			final String title = assistantObj.getString("title");
			final String size = assistantObj.getString("size");
			final String price = assistantObj.getString("price");
			// -1 marks an unparsed value; if size fails, price is never parsed. A literal "-1" is
			// also treated as invalid, so size "-1" skips the entry.
			int sizeInt = -1, priceInt = -1;
			try {
				sizeInt = Integer.parseInt(size);
				priceInt = Integer.parseInt(price);
			} catch (final NumberFormatException e) {
			}
			if (sizeInt == -1) {
				// Size in invalid format, assistant is skipped.
			} else if (priceInt == -1) {
				// Price in invalid format, assistant is skipped.
			} else {
				if (StringUtils.isBlank(title)) {
					// Skipping assistant without title.
					continue;
				}
				final String downloadUrl = assistantObj
						.getString("downloadUrl");
				if (StringUtils.isBlank(downloadUrl)) {
					// Skipping assistant without download url.
					continue;
				}

				final String desc = assistantObj.getString("desc");
				if (StringUtils.isBlank(desc)) {
					// Skipping assistant without short description.
					continue;
				}

				final String iconUrl = assistantObj.getString("previewUrl");
				if (StringUtils.isBlank(iconUrl)) {
					// There will be no small icon.
					continue;
				}
				String sdkVersion = assistantObj.getString("sdk");

				// A JSON null read through getString becomes the text "null"; it is turned back
				// into null here, and the entry is then dropped by the sdk check below.
				if (sdkVersion != null && sdkVersion.equals("null")) {
					sdkVersion = null;
				}

				List assistantIds = null;

				if (assistansPredens) {
					assistantIds = new ArrayList();
					final JSONArray assistants = assistantObj
							.optJSONArray("assistants");
					if (assistants != null) {
						for (int j = 0; j < assistants.length(); j++) {
							assistantIds.add(assistants.get(j).toString());
						}
					}
					// An empty array is stored as null, the same as when the text has no
					// "assistants" key.
					if (assistantIds.isEmpty()) {
						assistantIds = null;
					}
				}
				final AssistantListing assistantListing = new AssistantListing(
						id, alias, title, sizeInt, priceInt, iconUrl, desc,
						downloadUrl, assistantIds, sdkVersion);

				// Entries without an sdk version are left out of the result.
				if (!StringUtils.isBlank(assistantListing.getSdkVersion())) {
					assistantList.add(assistantListing);
				}

			}
		}
		return assistantList;
	}

}
