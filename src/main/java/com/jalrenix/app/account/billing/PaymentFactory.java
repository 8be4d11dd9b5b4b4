/*
 * Holds the wallet, billing object and app name shared by payments. createPayment picks the
 * PaymentRequest subclass for a payment method and hands it those dependencies. Separately, the
 * static callVkApi signs a parameter set with an MD5 of the viewer id plus sorted key=value pairs
 * and sends it as an HTTPS GET to the VK API. It uses readStream and md5Hex as helpers and returns
 * the response body or null.
 */
package com.jalrenix.app.account.billing;

import android.app.Activity;
import android.os.Bundle;

import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.social.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Constructs {@link PaymentRequest} instances.
 * 
 * */
public class PaymentFactory {

	private Wallet wallet;
	private net.wellevo.lib.i billing;
	
	private String appName;
	
	public PaymentFactory(Wallet aWallet, net.wellevo.lib.i aMonet,
			String anAppName) {
		// Each dependency is checked before it is assigned, and the first null found decides the
		// exception message.
		if (aWallet == null) {
			throw new IllegalArgumentException("wallet can't be null");
		}
		wallet = aWallet;

		if (aMonet == null) {
			throw new IllegalArgumentException(
					"monetization can't be null");
		}
		billing = aMonet;
		
		if (anAppName == null) {
			throw new IllegalArgumentException("app name can't be null");
		}
		appName = anAppName;
	}

	public static String callVkApi(final String appId, final Session session,
			final String actionType, final Bundle args) {
		String response = null;
		
		final String accountId = session.getViewerId();
		final String secretKey = session.getAccessToken();

		// TreeMap keeps keys sorted, so the signed string and the query list follow the same
		// alphabetical order whatever order the Bundle yields its keys in.
		final TreeMap<String, String> params = new TreeMap<String, String>();
		
		for (String key : args.keySet()) {
			
			// Bundle.getString yields null for a value that is not a String, and that null is
			// later appended to the signed string as the text "null".
			String v = args.getString(key);
			
			params.put(key, v);
		}
		
		// Added after the caller's arguments, so an api_id in args is overwritten by appId.
		params.put("api_id", appId);
		
		final List <NameValuePair> reqParams = new ArrayList <NameValuePair>() ;
		
		// access_token goes into the query but, unlike the sorted params, is left out of the
		// signed string.
		reqParams.add(new BasicNameValuePair("access_token", secretKey));
		
		final StringBuffer buffer = new StringBuffer();
		buffer.append(accountId);
		
		// Pairs are concatenated with no separator. For example, viewer id 42 with params
		// {api_id=7, count=5} signs "42api_id=7count=5".
		for (String key : params.keySet()) {
			String val = (String) params.get(key);
			buffer.append(key + "=" + val);
			reqParams.add(new BasicNameValuePair(key, val));
		}
		
		String sign = md5Hex(buffer.toString());
		
		reqParams.add(new BasicNameValuePair("sig", sign));
		
		final DefaultHttpClient client = new DefaultHttpClient();
		
		final URI uri;
		
		try {
			uri = URIUtils.createURI("https", "api.vkontakte.ru", -1,
					String.format("method/%s", actionType),
					URLEncodedUtils.format(reqParams, "UTF-8"), null);
		} catch (URISyntaxException e) {
			// A malformed URI returns null without sending any request.
			return response;
		}

		final HttpGet get = new HttpGet(uri);
		
		// Any failure while executing the request or reading its entity is swallowed and leaves
		// the result null.
		try {
			final HttpResponse resp = client.execute(get);
			final InputStream in = resp.getEntity().getContent();
			response = readStream(in);
		} catch (Exception e) {
		}
		
		return response;
	}
	
	private static String readStream(final InputStream in) {
		
		final StringBuilder responseBody = new StringBuilder();
		
		// This InputStreamReader decodes with the platform default charset.
		final BufferedReader reader =
				new BufferedReader(new InputStreamReader(in));
		
		try {
			String line;
			
			// Every line, including the last, gets a trailing newline, so "a\nb" comes back as
			// "a\nb\n". An IOException partway through keeps whatever was read so far.
			while ((line = reader.readLine()) != null)
				responseBody.append(line + "\n");
		} catch (IOException e) {
		}
		
		// The stream is closed even when reading failed, because the first catch does not return.
		try {
			in.close();
		} catch (IOException e) {
		}
		
		return responseBody.toString();
	}
	
	private static String md5Hex (String message) {
	    try {
	        MessageDigest md =
	                MessageDigest.getInstance("MD5");
	        md.update(message.getBytes("UTF8"));
	        final byte[] digest = md.digest();

	        final StringBuffer hexString = new StringBuffer();

	        for (int i = 0; i < digest.length; i++) {
	            // Masking with 0xFF avoids sign extension, so byte -1 becomes 255 and prints as
	            // "ff". The 16 MD5 bytes therefore give a 32-character lowercase hex string.
	            hexString.append(String.format("%02x", 0xFF & digest[i]));
	        }

	        return hexString.toString();
	    } catch (final Exception e) {
	        // Returns null when the MD5 digest or the UTF8 charset lookup fails.
	        return null;
	    }
	}
	
	/**
	 * Constructs instance of {@link PaymentRequest} associated with given
	 * {@link RefillCard}
	 * 
	 * */
	public final PaymentRequest createPayment(Activity activity, RefillCard anRefillCard, net.wellevo.lib.PaymentMethod aPaymentMethod) {
		// Only the Google and Samsung requests receive the activity, and only PayPal gets the app
		// name. A method outside the five cases is rejected, and a null method makes the enum
		// switch throw NullPointerException.
		switch (aPaymentMethod) {
		case PAYMENT_METHOD1:
			return new SmsPayment(anRefillCard, aPaymentMethod, wallet, billing);
		case PAYMENT_METHOD2:
			return new GooglePayment(activity, anRefillCard, aPaymentMethod, wallet, billing);
		case PAYMENT_METHOD3:
			return new PayPalPayment(anRefillCard, aPaymentMethod, wallet, billing, appName);
		case PAYMENT_METHOD4:
			return new AmazonPayment(anRefillCard, aPaymentMethod, wallet, billing);
		case PAYMENT_METHOD5:
			return new SamsungPayment(activity, anRefillCard, aPaymentMethod, wallet, billing);
		default:
			throw new IllegalArgumentException("Unknown request type");
		}

	}

}
