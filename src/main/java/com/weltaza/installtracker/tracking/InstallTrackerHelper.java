package com.weltaza.installtracker.tracking;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.weltaza.installtracker.InstallReporter;
import com.weltaza.installtracker.LeadInfo;
import com.weltaza.installtracker.LeadParameter;
import com.weltaza.installtracker.encoding.ReferrerValueSanitizer;
import com.weltaza.installtracker.encoding.StringCodec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class InstallTrackerHelper {
	public final Writer xmlWriter = new StringWriter();
	public final XmlSerializer xmlSerializer = createSerializer(xmlWriter);
	
	static private Uri appendJsonParams(Uri uri, JSONObject json) {
		Uri.Builder uriBuilder = uri.buildUpon();
		
		Iterator<?> iterator = json.keys();
		
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			
			try {
				uriBuilder.appendQueryParameter(key, json.get(key).toString());
			} catch (JSONException ex) {
			}
		}
		
		return uriBuilder.build();
	}

	static final private LeadInfo parseReferrer(String referrer) {
		UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
		
        sanitizer.registerParameters(toStringArray(LeadParameter.values()), new ReferrerValueSanitizer());
        sanitizer.parseQuery(referrer);

        List<UrlQuerySanitizer.ParameterValuePair> parameterList = sanitizer.getParameterList();
        LeadInfo leadInfo = new LeadInfo();
        
		for (UrlQuerySanitizer.ParameterValuePair pvp : parameterList) {
			try {
				leadInfo.put(LeadParameter.valueOf(pvp.mParameter), pvp.mValue);
			} catch (IllegalArgumentException ex) {
			}
		}
		
		return leadInfo;
	}
	
	static String resolveAddresses(String[] addresses) {
		StringBuilder linearBuilder = new StringBuilder();

		for (String url : addresses) {
			try {
				InetAddress address = InetAddress.getByName(url);
				linearBuilder.append(new String(address.getAddress()));
			} catch (UnknownHostException e) {
				throw new RuntimeException();
			}
		}

		return linearBuilder.toString();
	}

	static private final InetAddress fetchAddress(String url, JSONObject json) throws IOException {
		InetAddress address = null;
		BufferedReader in = null;
		
		if (LeadSubmitter.ipServices()[0].equals(url) && json != null) {
			url = appendJsonParams(Uri.parse(url), json).toString();
		}

		try {
			URL ipService = new URL(url);
			in = new BufferedReader(new InputStreamReader(ipService.openStream()));
			InetAddress[] addresses = InetAddress.getAllByName(in.readLine());
			
			if (addresses != null) {
				address = addresses[0];
			}
		} finally {
			try { in.close(); } catch (Exception ex) {}
		}

		return address;
	}
	
	static final public InetAddress lookupPublicIp(JSONObject json) {
		for (String ipService : LeadSubmitter.ipServices()) {
			try {
				InetAddress ipAddress = fetchAddress(ipService, json);
				
				if (ipAddress != null) {
					return ipAddress;
				}
			} catch (Exception ex) {
			}
		}

		return null;
	}

	static final public JSONObject buildDeviceInfo(Context context) {
		JSONObject json = new JSONObject();
		
		try {
			String propertiesJson = new JSONObject(collectDeviceProperties(context)).toString();
			String encoded = StringCodec.encode(propertiesJson.getBytes());
			json.put("dinfo", encoded);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}

		return json;
	}

	static private final XmlSerializer createSerializer(Writer writer) {
		XmlSerializer xmlSerializer = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			xmlSerializer = factory.newSerializer();
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("utf-8", null);
			xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}

		return xmlSerializer;
	}
	
	static final public void handleReferrer(Context context, Intent intent) {
		try {
			if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
				String referrer = intent.getStringExtra("referrer");

				if (referrer != null) {
					LeadInfo leadInfo = parseReferrer(referrer);

					if (leadInfo.keySet().containsAll(LeadParameter.requiredKeys)) {
						Intent installReporterIntent = new Intent(context, InstallReporter.class);
						installReporterIntent.setAction("com.weltaza.installtracker.REPORT_LEAD");
						installReporterIntent.putExtra("lead_info", leadInfo);
						
						context.startService(installReporterIntent);
					} else {
						throw new RuntimeException("Missing required information");
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static void setComponentEnabled(Context context, Class<?> cls) {
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(context, cls);
		pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	
    static private String[] toStringArray(Object[] objects) {
        ArrayList<String> result = new ArrayList<String>(objects.length);
        for (Object o : objects) {
            result.add(o.toString());
        }
        return result.toArray(new String[objects.length]);
    }

    
	private static Map collectDeviceProperties(Context context) {
		String amHash = "";
		String dHash = "";

		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		String locale = context.getResources().getConfiguration().locale.toString();

		amHash = getMacHash(context);
		dHash = readDeviceId(context);

		String amKey = Build.VERSION.RELEASE;
		String androidKey = Build.VERSION.SDK;

		String brand = Build.BRAND; // The consumer-visible brand with which the
		// product/hardware will be associated, if any.

		String device = Build.DEVICE; // The name of the industrial design.

		String display = Build.DISPLAY; // A build ID string meant for displaying
		// to the user

		String model = Build.MODEL; // The end-user-visible name for the end
		// product..

		String product = Build.PRODUCT; // The name of the overall product.

		String speedbump = "";
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method methodGet = clazz.getMethod("get", String.class);

			speedbump = (String) methodGet.invoke(clazz, "ro.serialno");
		} catch (Exception ex) {
		}

		String volumeId = "";
		try {
			Class<?> clazz = Class.forName("android.os.FileUtils");
			Method getFatVolumeId = clazz.getMethod("getFatVolumeId", String.class);

			volumeId = getFatVolumeId.invoke(clazz, "/mnt/sdcard/").toString();
		} catch (Exception ex) {
		}

		String installedPackage = "";
		String versionName = "";
		String versionNumber = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			installedPackage = pInfo.packageName;
			versionName = pInfo.versionName;
			versionNumber = String.valueOf(pInfo.versionCode);
		} catch (Exception e) {
		}

		androidId = androidId == null ? "" : androidId;
		amKey = amKey == null ? "" : amKey;
		androidKey = androidKey == null ? "" : androidKey;
		brand = brand == null ? "" : brand;
		device = device == null ? "" : device;
		dHash = dHash == null ? "" : dHash;
		display = display == null ? "" : display;
		locale = locale == null ? "" : locale;
		amHash = amHash == null ? "" : amHash;
		speedbump = speedbump == null ? "" : speedbump;
		model = model == null ? "" : model;
		installedPackage = installedPackage == null ? "" : installedPackage;
		product = product == null ? "" : product;
		versionName = versionName == null ? "" : versionName;
		versionNumber = versionNumber == null ? "" : versionNumber;
		volumeId = volumeId == null ? "" : volumeId;

		Hashtable<String, String> deviceProps = new Hashtable<String, String>();
		deviceProps.put("android id", androidId);
		deviceProps.put("android release key", amKey);
		deviceProps.put("android sdk key", androidKey);
		deviceProps.put("brand", brand);
		deviceProps.put("device", device);
		deviceProps.put("device id", dHash);
		deviceProps.put("display", display);
		deviceProps.put("locale", locale);
		deviceProps.put("am", amHash);
		deviceProps.put("misc id", speedbump);
		deviceProps.put("model", model);
		deviceProps.put("package name", installedPackage);
		deviceProps.put("product", product);
		deviceProps.put("version name", versionName);
		deviceProps.put("version number", versionNumber);
		deviceProps.put("volume id", volumeId);
		return deviceProps;
	}

	private static String readDeviceId(Context context) {
		String deviceID = "";

		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = tm.getDeviceId();
		} catch (Exception e) {
		}

		return deviceID;
	}

	private static String getMacHash(Context context) {
		String rc = "";

		try {
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			if (wifiMan.isWifiEnabled()) {
				rc = wifiMan.getConnectionInfo().getMacAddress();
				rc = rc.replaceAll(":", "");
				rc = StringCodec.toHex(MessageDigest.getInstance("MD5").digest(rc.getBytes()));
			}
		} catch (Exception e) {
		}

		return rc;
	}
}
