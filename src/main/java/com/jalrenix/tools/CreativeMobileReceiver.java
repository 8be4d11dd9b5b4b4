package com.jalrenix.tools;

import android.content.Context;

import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.json.JsonEncoder;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the install's campaign (the referrer's utm_campaign) to the app's server as the registry
 * variable "statistics.referrer.campaign", once.
 */
public final class CreativeMobileReceiver {
	private CreativeMobileReceiver() {
	}

	public static void send(Context context) {
		String campaign = RefererReciever.getCampaign(context);
		if (campaign == null) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("statistics.referrer.campaign", campaign);
		try {
			AppSettings.getInstance(context).send(new Request(RequestType.PUSH_REGISTRY_VARIALBES, new JsonEncoder().encode(map)), null);
			RefererReciever.clearCampaign(context);
		} catch (JSONException e) {
			// not sent; kept for the next session
		}
	}
}
