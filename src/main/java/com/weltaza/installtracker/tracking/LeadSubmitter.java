package com.weltaza.installtracker.tracking;

import com.weltaza.installtracker.encoding.StringCodec;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts a lead (leadDetail XML) to the affiliate tracker's lead API with its basic-auth
 * credentials. The tracker's address and credentials are the integrator's settings: without them
 * no lead can be submitted, and the reporter tries again later.
 */
public final class LeadSubmitter {
	/** The lead API's URL, and "user:password" of the account; set by the integrator. */
	public static String leadUrl;
	public static String credentials;

	private LeadSubmitter() {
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
		HttpResponse response = new DefaultHttpClient().execute(post);
		int status = response.getStatusLine().getStatusCode();
		return status >= 200 && status < 300;
	}
}
