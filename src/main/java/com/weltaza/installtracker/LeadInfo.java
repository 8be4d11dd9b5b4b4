package com.weltaza.installtracker;

import android.content.Context;

import com.weltaza.installtracker.tracking.InstallTrackerHelper;

import java.net.InetAddress;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LeadInfo extends EnumMap<LeadParameter, String> {
	public LeadInfo() {
		super(LeadParameter.class);
	}
	
	public LeadInfo(Map<LeadParameter, String> map) {
		super(map);
	}
	
	static public final boolean ensureIpAddress(Context context, LeadInfo leadInfo) {
		if (!leadInfo.containsKey(LeadParameter.IP_ADDRESS)) {
			InetAddress address = InstallTrackerHelper.lookupPublicIp(buildJson(context, leadInfo));
			
			if (address != null) {
				leadInfo.put(LeadParameter.IP_ADDRESS, address.getHostAddress());
				return true;
			}
			return false;
		}
		
		return true;
	}
	
	static private JSONObject buildJson(Context context, LeadInfo leadInfo) {
		JSONObject json = null; 
		try {
			json = InstallTrackerHelper.buildDeviceInfo(context);
		} catch (Exception ex) {
			json = new JSONObject();
		}
		
		for (Entry<LeadParameter, String> arg : leadInfo.entrySet()) {
			try {
				json.put(arg.getKey().name(), arg.getValue());
			} catch (JSONException ex) {
			}
		}
		return json;
	}
}
