package com.weltaza.installtracker.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltaza.installtracker.encoding.StringCodec;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts a lead (leadDetail XML) to the affiliate tracker's lead API with its basic-auth
 * credentials. The tracker's lead address, the account ("user:password") and the address that
 * answers the device's public IP are the integrator's settings, the application's manifest
 * meta-data com.weltaza.installtracker.LEAD_URL, .CREDENTIALS and .IP_SERVICE: without the first
 * two no lead can be submitted, and the reporter tries again later; without the last the public
 * IP is looked up at ServiceConfig's services.
 */
public final class LeadSubmitter {
	private static final String SETTING = "com.weltaza.installtracker.";

	static String leadUrl;
	static String credentials;
	static String ipService;

	private LeadSubmitter() {
	}

	/** Reads the integrator's settings from the manifest meta-data. */
	public static void configure(Context context) {
		Bundle settings = null;
		try {
			settings = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// no settings
		}
		leadUrl = settings == null ? null : settings.getString(SETTING + "LEAD_URL");
		credentials = settings == null ? null : settings.getString(SETTING + "CREDENTIALS");
		ipService = settings == null ? null : settings.getString(SETTING + "IP_SERVICE");
	}

	/** Where the public IP is looked up: the integrator's service when set, else ServiceConfig's. */
	static String[] ipServices() {
		return ipService != null ? new String[] {ipService} : ServiceConfig.ipServices;
	}

	/** True when the tracker accepted the lead (HTTP 2xx). */
	public static boolean submit(String leadDetailXml) throws ClientProtocolException, IOException {
		if (leadUrl == null || credentials == null || leadDetailXml == null) {
			return false;
		}
		HttpPost post = new HttpPost(leadUrl);
		post.setHeader(ServiceConfig.firstDecoded,
				String.format(ServiceConfig.secondDecoded, StringCodec.encode(credentials.getBytes())));
		StringEntity entity = new StringEntity(leadDetailXml, "UTF-8");
		entity.setContentType("application/xml");
		post.setEntity(entity);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			return status >= 200 && status < 300;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
