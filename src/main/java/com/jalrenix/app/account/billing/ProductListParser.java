/*
 * Turns JSON array text into a list of Offer2 objects, one per element and kept in array order.
 */
package com.jalrenix.app.account.billing;

import android.text.TextUtils;

import com.jalrenix.app.account.billing.model.Offer2;
import com.jalrenix.app.json.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductListParser extends BaseParser {
	
	public static List<Offer2> parseProducts(final String stringData) throws JSONException {
		// Null or empty input is rejected with IllegalArgumentException before any parsing.
		if (TextUtils.isEmpty(stringData)) {
			throw new IllegalArgumentException("stringData can't be empty");
		}
		
		final JSONArray items = parseArray(stringData);
		final List<Offer2> offers = new ArrayList<Offer2>(items.length());
		
		for (int i = 0; i < items.length(); i++) {
			JSONObject json = items.getJSONObject(i);
			
			// JSON names differ from the Offer2 arguments: "amount" becomes count and "value"
			// becomes price. A missing or non-numeric field throws JSONException, and no partial
			// list is returned.
			int id = json.getInt("id");
			String name = json.getString("name");
			int count = json.getInt("amount");
			int price = json.getInt("value");
			
			offers.add(new Offer2(id, name, count, price));
		}
		
		return offers;
	}

}
