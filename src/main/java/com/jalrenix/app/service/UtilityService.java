/*
 * Backs the script-facing "utils" service: invokeFunction, executeMethod, getVariable, setVariable
 * and formatValue each dispatch on a string name, and any name not handled here falls through to
 * BaseService. The microphone-visibility flag is stored in PreferenceStore under the service's
 * variable key. isMicVisible and getState read it back, and setMicVisible pushes changes to the
 * registered BooleanCallback on the main thread. Network checks query ConnectivityManager and
 * record error codes in the "errors" service. onStart and onStop pair the push helper with the
 * EventBus registration, while start and cancel post and remove the update task on a Handler.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.ProfileApiClient;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.registry.EventBus;
import com.jalrenix.app.notifications.NotificationHelper;
import com.jalrenix.app.notifications.TaskNotification;
import com.jalrenix.app.offerwall.getjar.GetJarHelper;
import com.jalrenix.app.push.NoSDCardPush;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.variables.types.Location;
import com.jalrenix.app.skills.variables.types.StringTable;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.actions.ValueConsumer;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.voice.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class UtilityService
	extends BaseService
	implements ServiceCallbacks, ServiceLifecycle
{
	private static final String TAG = UtilityService.class.getSimpleName();
	/**
	 * start() posts this instance and cancel() removes the same instance, which is what lets
	 * removeCallbacks find it.
	 */
	final Runnable updateTask = new BillingInitTask(this);
	final ValueConsumer networkListener = new ServiceCheckListener(this);
	/**
	 * Assigned both by start() and by the static setHost.
	 */
	ServiceHost host;
	String serviceName;
	Handler handler;
	/**
	 * Receives changes from setMicVisible; while it is null the preference is still written, but
	 * no one is notified.
	 */
	BooleanCallback micListener;
	/**
	 * Holds the last value computed by the getFirstWord method, exposed through the firstWord
	 * variable; null until that method first runs.
	 */
	private String firstWord;
	/**
	 * Set only through setLastRecognizedText and read back as the lastRecognizedText variable.
	 */
	private String lastRecognizedText;
	private NoSDCardPush pushService;

	/**
	 * Assigns host alone, without the Looper check, Handler creation and task post that start()
	 * performs.
	 */
	static void setHost(UtilityService service, ServiceHost host)
	{
		service.host = host;
	}

	public UtilityService(MAssistantService service)
	{
		super(service);
	}

	/**
	 * Builds the environment text from the support_info_format array. Entries 1 to 4 are format
	 * strings filled with the app name, the app's version name, the device model and the Android
	 * release. Entry 0 and any later entries are kept as they are, and all entries are joined with
	 * newlines. The array needs at least five entries, or the index 4 access fails.
	 */
	private String getEnvironment()
	{
		String[] parts = this.context.getResources().getStringArray(R.array.support_info_format);
		// Fallback used when the package lookup below throws NameNotFoundException; despite the
		// variable name, the lookup yields the app's versionName, not the OS release.
		String androidVersion = this.context.getString(R.string.support_param_unknown);

		PackageManager pkManager = this.context.getPackageManager();
		ApplicationInfo appInfo = this.context.getApplicationInfo();
		String appName = this.context.getString(R.string.app_name);
		parts[1] = String.format(parts[1], appName);
		try
		{
			PackageInfo pkInfo = pkManager.getPackageInfo(appInfo.packageName, 0);
			androidVersion = pkInfo.versionName;
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e)
		{

		}
		parts[2] = String.format(parts[2], androidVersion);
		parts[3] = String.format(parts[3], Build.MODEL);
		parts[4] = String.format(parts[4], Build.VERSION.RELEASE);

		return StringUtils.join("\n", parts);
	}

	/**
	 * Lists the languages in user_lang that also appear in appLangs, leaving out the language of
	 * the current resource locale. Each user_lang entry is itself a text array, with the code at
	 * index 0 and the display name at index 1. Each match adds a map with keys "code" and "name".
	 * Example: with locale en, user_lang codes en, de and fr, and appLangs de and fr, the table
	 * holds de then fr, in user_lang order.
	 */
	private StringTable getSupportedLangs()
	{
		StringTable supportedLangsTable = new StringTable();
		Resources res = this.context.getResources();
		TypedArray langsWithNames = res.obtainTypedArray(R.array.user_lang);
		Locale locale = res.getConfiguration().locale;
		// A null locale leaves appLang null, and code.equals(null) is false, so no language is
		// excluded.
		String appLang = (locale != null) ? locale.getLanguage() : null;
		String[] supportedLangs = res.getStringArray(R.array.appLangs);
		for (int i = 0; i < langsWithNames.length(); i++)
		{
			CharSequence[] langWithName = langsWithNames.getTextArray(i);
			CharSequence code = langWithName[0];
			if (!code.equals(appLang))
			{
				for (String supportedLang : supportedLangs)
				{
					if (supportedLang.equals(code))
					{
						Map<String, String> lang = new HashMap<String, String>();
						lang.put("code", (String) code);
						lang.put("name", (String) langWithName[1]);
						supportedLangsTable.add(lang);
						// Stops at the first match, so a code listed twice in appLangs is added
						// only once.
						break;
					}
				}
			}
		}
		// Runs after the last getTextArray call, because a TypedArray cannot be read once
		// recycled.
		langsWithNames.recycle();
		String tmpStr = "getLangTableWithoutCurrent() return = " + supportedLangsTable.toString();
		return supportedLangsTable;
	}

	/**
	 * Writes the preference first, then notifies micListener. On the main thread the callback is
	 * called directly; on any other thread a FlagSetter carrying the value is posted to the
	 * assistant's main handler instead.
	 */
	private void setMicVisible(boolean micVisible)
	{
		PreferenceStore.getInstance(this.context).put(this.getVariableKey("micVisible"), Boolean.valueOf(micVisible));
		if (this.micListener != null)
		{
			Thread currentThread = Thread.currentThread();
			Looper mainLooper = this.context.getMainLooper();
			if (currentThread.equals(mainLooper.getThread()))
				this.micListener.setEnabled(micVisible);
			else
				this.assistantService.getMainHandler().post(new FlagSetter(this, micVisible));
		}
	}

	@Override
	public final String getName()
	{
		return "utils";
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// A new NoSDCardPush built from the nocard_push XML is created on each start. onStop stops
		// it, so onStop needs a prior onStart or pushService is null.
		this.pushService = new NoSDCardPush(this, this.assistantService, R.xml.nocard_push);
		this.pushService.start();
		// Registers with the EventBus obtained from the application context, the same one onStop
		// unregisters from.
		EventBus.getInstance(this.context.getApplicationContext()).register(this);
	}

	@Override
	public final void onStop()
	{
		super.onStop();
		this.pushService.stop();
		EventBus.getInstance(this.context.getApplicationContext()).unregister(this);
	}

	@Override
	public final void start(ServiceHost host, String serviceName)
	{
		// a Handler can only be created on a thread with a Looper
		if (Looper.myLooper() == null)
			return;
		// new Handler() binds to the calling thread's Looper, so updateTask runs on that thread.
		this.handler = new Handler();
		this.serviceName = serviceName;
		this.host = host;
		// The task is queued rather than run inline, so it executes after start() returns.
		this.handler.post(this.updateTask);
	}

	@Override
	public final void cancel()
	{
		// handler is null if start() never ran or returned early because the thread had no Looper.
		if (this.handler != null)
			this.handler.removeCallbacks(this.updateTask);
	}

	public final void setMicListener(BooleanCallback callback)
	{
		this.micListener = callback;
	}

	@Override
	public final ProgressInfo[] getDependencies()
	{
		return null;
	}

	/**
	 * Restores mic visibility from a map like the one getState produces, under the same key. The
	 * value goes through String.valueOf, so both Boolean true and the text "true" enable it and
	 * anything else disables it. Unlike setVariable, this path neither calls the service listener
	 * nor broadcasts widget settings.
	 */
	@Override
	public final void applyState(Map state)
	{
		if (state.containsKey(this.getVariableKey("micVisible")))
		{
			Object strMicVisible = state.get(this.getVariableKey("micVisible"));
			if (strMicVisible != null)
				this.setMicVisible(Boolean.parseBoolean(String.valueOf(strMicVisible)));
		}
	}

	@Override
	public final Object invokeFunction(Activity activity, String functionName, Object[] args)
	{
		Object output;
		// Expects two Location objects and an Integer distance in metres; a negative distance
		// throws. A distance of zero compares the coordinates for exact equality instead of
		// computing a distance.
		if (functionName.equals("areLocationsNear"))
		{
			Location first = (Location) args[0];
			Location second = (Location) args[1];
			int maxDistance = (Integer) args[2];
			if (maxDistance < 0)
				throw new IllegalArgumentException("distance lessa than 0");
			if (maxDistance == 0)
			{
				output = first.latitude == second.latitude && first.longitude == second.longitude;
			}
			else
			{
				// distance is returned in kilometres, the limit is in metres
				double distance = StringUtils.distanceKm(first.latitude, first.longitude, second.latitude,
						second.longitude) * 1000.0;
				// Example: 0.15 km becomes 150.0 m, so a maxDistance of 200 gives true and a
				// maxDistance of 100 gives false.
				double limit = maxDistance;
				output = distance <= limit;
			}
		}
		else
			output = super.invokeFunction(activity, functionName, args);

		return output;
	}

	@Override
	public final Object executeMethod(String methodName, Object arg)
	{
		String tmpStr = "Try to execute method: " + methodName;
		Object output;
		// Checks networks of every type. On false it also sets the nointernet error, which
		// internetConnectionTest later refines.
		if ("internetConnectionAvailable".equals(methodName))
		{
			Boolean isConnected = this.hasConnectedNetwork();

			if (!isConnected)
			{
				ErrorService errorService = (ErrorService) this.assistantService.getService("errors");
				errorService.setError("nointernet");
			}

			output = isConnected;
		}
		else if ("launchAnimationUpdate".equals(methodName))
		{
			this.assistantService.postMainTask();
			output = Boolean.TRUE;
		}
		else if ("onWiFi".equals(methodName))
		{
			// Turns airplane mode off first if it is on, then requests Wi-Fi; the result is the
			// boolean from setWifiEnabled.
			boolean flightMode = Settings.System.getInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
			if (flightMode)
				Settings.System.putInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			WifiManager wifi = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
			output = wifi.setWifiEnabled(true);
		}
		else if ("onMobileInternet".equals(methodName))
			output = this.openWirelessSettings();
		else if ("internetConnectionTest".equals(methodName))
		{
			ErrorService errorService = (ErrorService) this.assistantService.getService("errors");
			// Replaces the error only while it is nointernet, otherwise nothing changes. Both
			// checks use isConnectedOrConnecting, so a network that is still connecting counts.
			// The method returns true in every case.
			if ("nointernet".equals(errorService.getError()))
			{
				boolean isConnectedWifi = isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI);
				boolean isConnectedMobile = isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE);
				if (isConnectedWifi && isConnectedMobile)
				{
					errorService.setError("wifi_off_mobile_on");
				}
				else if (!isConnectedWifi && isConnectedMobile)
				{
					errorService.setError("wifi_off_mobile_on");
				}
				else if (isConnectedWifi && !isConnectedMobile)
				{
					errorService.setError("wifi_on_mobile_off");
				}
				else if (!isConnectedWifi && !isConnectedMobile)
				{
					errorService.setError("wifi_off_mobile_off");
				}
			}
			output = Boolean.TRUE;
		}
		else if ("getFirstWord".equals(methodName))
		{
			// Null becomes an empty string. After trimming, an empty string is stored as it is;
			// otherwise the first whitespace-delimited token is stored. Example: "  open maps now"
			// stores "open".
			String s = arg != null ? String.valueOf(arg) : "";
			s = s.trim();
			if (TextUtils.isEmpty(s))
				this.firstWord = s;
			else
				this.firstWord = new StringTokenizer(s).nextToken();
			output = Boolean.TRUE;
		}
		else if ("initiateCrash".equals(methodName))
		{
			// Always throws a RuntimeException with the argument text as its message, so this
			// branch never returns.
			throw new RuntimeException(String.valueOf(arg));
		}
		else if ("isPackageInstalled".equals(methodName))
		{
			// A null arg becomes the text "null", which is then looked up as a package name.
			String packageName = String.valueOf(arg);
			output = AppPackageUtil.isPackageInstalled(this.context, packageName);
		}
		else if ("restartToState".equals(methodName))
		{
			// The argument has the form dialog.branch. Example: "main.greeting" posts dialog main
			// with branch greeting, "main" posts branch null, and a null or empty arg posts both
			// as null. Segments after the second dot are ignored, and a non-String arg fails the
			// cast.
			String state = (String) arg;
			String dialog = null;
			String branch = null;
			if (!TextUtils.isEmpty(state))
			{
				String[] dialogAndBranch = state.split("\\.");
				if (dialogAndBranch.length > 0)
					dialog = dialogAndBranch[0];
				if (dialogAndBranch.length > 1)
					branch = dialogAndBranch[1];
			}
			this.assistantService.postDialog(dialog, branch);
			output = Boolean.TRUE;
		}
		else if ("hideNotification".equals(methodName))
		{
			// A null id returns false without touching any notification.
			if (arg == null)
			{
				output = Boolean.FALSE;
			}
			else
			{
				String id = (String) arg;
				// The id is turned into a task name first, so "42" becomes
				// "com.jalrenix.app.task.42". cancel() gets the id that TaskNotification
				// derives from that name.
				TaskNotification notification = new TaskNotification(String.format("com.jalrenix.app.task.%s", id));
				NotificationHelper helper = NotificationHelper.getInstance(this.assistantService);

				tmpStr = "hideNotification id = " + notification.getId();
				helper.cancel(notification.getId());
				output = Boolean.TRUE;
			}
		}
		else if ("isMarketLink".equals(methodName))
		{
			if (arg == null)
			{
				output = Boolean.FALSE;
			}
			else
			{
				String link = (String) arg;
				output = (link.contains("market://") || link.contains("market.android.com/details?id=")) ? Boolean.TRUE : Boolean.FALSE;
			}
		}
		else
			output = super.executeMethod(methodName, arg);

		return output;
	}

	/**
	 * Maps each variable name to a value. Most names must match exactly, but "environment" matches
	 * ignoring case, and any name containing appSupportedLangs matches by substring. Unmatched
	 * names go to BaseService.
	 */
	@Override
	public final Object getVariable(String varName)
	{
		String tmpStr = "Try to get variable: " + varName;
		Object output = null;
		Object[] objectArray;
		if ("packageName".equals(varName))
			output = this.assistantService.getPackageName();
		else if ("learningDisabled".equals(varName))
			output = SkillManager.getInstance(this.assistantService.getApplicationContext()).isLockingDisabled();
		else if ("internetConnectionType".equals(varName))
		{
			String connectionType;
			// Wi-Fi wins when both are up, so the result is WiFi, Mobile or None, and None also
			// sets the nointernet error.
			if (isNetworkTypeConnected(ConnectivityManager.TYPE_WIFI))
				connectionType = "WiFi";
			else if (isNetworkTypeConnected(ConnectivityManager.TYPE_MOBILE))
				connectionType = "Mobile";
			else
				connectionType = "None";

			if ("None".equals(connectionType))
			{
				ErrorService errorService = (ErrorService) this.assistantService.getService("errors");
				errorService.setError("nointernet");
			}

			output = connectionType;
		}
		else if ("isActivityShown".equals(varName))
		{
			Activity activity = this.assistantService.getCurrentActivity();

			boolean focusValue = false;
			if (activity != null)
			{
				focusValue = activity.hasWindowFocus();
				objectArray = new Object[1];
				objectArray[0] = focusValue;
			}

			// Returned as the string "true" or "false" rather than a Boolean; it is "false" when
			// no activity is current.
			output = String.valueOf(focusValue);
		}
		else if ("firstWord".equals(varName))
			output = this.firstWord;
		else if ("micVisible".equals(varName))
			output = this.isMicVisible();
		else if ("environment".equalsIgnoreCase(varName))
			output = this.getEnvironment();
		else if ("appLang".equals(varName))
		{
			String lang;
			// A stored applicationlang preference wins. The language of the application context's
			// locale is used only when that preference is null or empty.
			lang = PreferenceStore.getInstance(this.context).getString("applicationlang");
			if (!TextUtils.isEmpty(lang))
			{
				tmpStr = "getApplicationLanguage() from dataStoradge return = " + lang;
				output = lang;
			}
			else
			{
				Context applicationContext = this.context.getApplicationContext();
				Resources resource = applicationContext.getResources();
				Configuration configuration = resource.getConfiguration();
				Locale currentLocale = configuration.locale;
				lang = currentLocale != null ? currentLocale.getLanguage() : null;
				tmpStr = "getApplicationLanguage() return = " + lang;
				output = lang;
			}
		}
		else if ("marketId".equals(varName))
		{
			output = PreferenceStore.getInstance(this.context).getStringOrDefault("AD_ID", null);
		}
		else if ("appLocale".equals(varName))
		{
			Resources resources = this.context.getResources();
			Configuration configuration = resources.getConfiguration();
			Locale currentLocale = configuration.locale;
			// Locale.toString includes the country, e.g. en_US, whereas appLang yields only en.
			String locale = currentLocale != null ? currentLocale.toString() : null;

			tmpStr = "getApplicationLocale() return = " + locale;
			output = locale;
		}
		else if ("lastRecognizedText".equals(varName))
			output = this.lastRecognizedText;
		else if ("haveFriends".equals(varName))
		{
			AppConfig conf = AppConfig.getInstance(this.context.getApplicationContext());

			// True unless the no_friends config flag is set.
			output = !conf.getBoolean("no_friends", false);
		}
		else if ("appUserLang".equals(varName))
		{
			String lang = PreferenceStore.getInstance(this.context).getString("userlang");

			// Null becomes an empty string, so callers always receive a String.
			if (lang == null)
				lang = "";

			output = lang;
			tmpStr = "getApplicationUserLanguage() return " + lang;
		}
		else if (varName.indexOf("appSupportedLangs") >= 0)
			output = this.getSupportedLangs();
		else if ("applicationName".equals(varName))
			output = this.context.getString(R.string.app_name);
		else if ("extendedGetJar".equals(varName))
			output = GetJarHelper.isExtendedMode(this.context);
		else if ("is_payware".equals(varName))
			output =  isPayware(this.context);
		else if ("appAlias".equals(varName))
		{
			AppConfig appConfig = AppConfig.getInstance(this.context.getApplicationContext());

			// Defaults to an empty string when APP_ALIAS is absent.
			output = appConfig.getString("APP_ALIAS", "");
		}
		else
			output = super.getVariable(varName);

		return output;
	}

	@Override
	public final void setVariable(String varName, Object varValue)
	{
		// The service listener fires only when the effective value from isMicVisible differs from
		// the new one. The preference write and the widget broadcast happen either way.
		if ("micVisible".equals(varName))
		{
			boolean micVisible = this.isMicVisible();
			boolean nextState = false;

			// Other values are parsed from their text, ignoring case, so "TRUE" gives true while
			// null or "yes" give false.
			if (varValue instanceof Boolean)
				nextState = (Boolean) varValue;
			else
				nextState = Boolean.parseBoolean(String.valueOf(varValue));

			//state changed
			if (micVisible != nextState && this.listener != null)
				this.listener.onServiceChanged(this);

			this.setMicVisible(nextState);
			this.assistantService.broadcastWidgetSettings();
		}
		else if ("appUserLang".equals(varName))
		{
			// A null value leaves the stored userlang unchanged; a non-String value fails the
			// cast.
			if (varValue != null)
			{
				String userLang = (String) varValue;
				String tmpStr = "setApplicationUserLanguage() value = " + userLang;
				PreferenceStore.getInstance(this.context).put("userlang", userLang);
			}
		}
		else
			super.setVariable(varName, varValue);
	}

	/**
	 * True when either the enable_voice_command_input preference or this service's stored
	 * micVisible flag is set, and both default to false. getState saves only the stored flag.
	 */
	public final Boolean isMicVisible()
	{
		Preferences prefs = Preferences.getInstance(this.context);
		boolean inputEnabled = prefs.getBoolean("enable_voice_command_input", false);
		boolean userEnabled = PreferenceStore.getInstance(this.context).getBoolean(this.getVariableKey("micVisible"), false);

		return userEnabled || inputEnabled;
	}

	@Override
	public final Map getState()
	{
		// Falls back to a new map when the base returns null. The stored flag is then added under
		// the key that applyState reads.
		Map<String, Object> out = super.getState();
		if (out == null)
			out = new HashMap<String, Object>();
		boolean micVisible = PreferenceStore.getInstance(this.context).getBoolean(this.getVariableKey("micVisible"), false);
		out.put(this.getVariableKey("micVisible"), micVisible);
		return out;
	}

	public final void setLastRecognizedText(String input)
	{
		this.lastRecognizedText = input;
	}

	@Override
	public final String formatValue(String format, Object input)
	{
		String formatted;
		// Supports only gender, date and nodehost; any other format throws ServiceException.
		if ("gender".equals(format))
		{
			try
			{
				int genderInt = Integer.parseInt(String.valueOf(input));
				// Only 1 maps to male, and any other integer, such as 0 or 2, maps to female.
				// Non-numeric input is returned unchanged.
				int genderId = (genderInt == 1) ? R.string.male : R.string.female;
				formatted = this.context.getString(genderId);
			}
			catch (NumberFormatException e)
			{
				formatted = String.valueOf(input);
			}
		}
		else if ("date".equals(format))
		{
			try
			{
				// The input is taken as milliseconds since the epoch and formatted with the
				// pattern dd MMMM yyyy; non-numeric input is returned as text.
				long time = Long.parseLong(String.valueOf(input));
				Date date = new Date(time);
				formatted = Calendars.formatDate(this.context, date, "dd MMMM yyyy");
			}
			catch (NumberFormatException e)
			{
				formatted = String.valueOf(input);
			}
		}
		else if ("nodehost".equals(format))
		{
			try
			{
				ProfileApiClient apiClient = ProfileApiClient.getInstance(this.context);
				// Every NODEHOST in the input is replaced with the API base URL minus one trailing
				// slash: with base X/, the text NODEHOST/img becomes X/img. Any exception,
				// including charAt(-1) on an empty base URL, yields an empty string.
				String baseUrl = apiClient.getApiBaseUrl();
				// deleting last symbol (/)
				if (baseUrl.charAt(baseUrl.length() - 1) == '/')
					baseUrl = baseUrl.substring(0, baseUrl.length() - 1);

				formatted = String.valueOf(input);
				formatted = formatted.replace("NODEHOST", baseUrl);
			}
			catch (Exception ex)
			{
				String tmpStr = "NODEHOST_FORMATTER error! data = " + input;
				formatted = "";
			}
		}
		else
		{
			String err = String.format("Format %s is NOT implemented in %s", format, "utils");
			throw new ServiceException(err);
		}
		return formatted;
	}

	private boolean openWirelessSettings()
	{
		// FLAG_ACTIVITY_NEW_TASK allows startActivity from a non-Activity context. The method
		// returns false only when no activity handles the wireless settings action.
		Intent startIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean launched = false;
		try
		{
			this.context.startActivity(startIntent);
			launched = true;
		}
		catch (ActivityNotFoundException e)
		{
		}
		return launched;
	}

	private boolean isNetworkTypeConnected(int netType)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null when the device has no network of that type, which is
		// reported as not connected.
		NetworkInfo typeInfo = connectivityManager.getNetworkInfo(netType);
		boolean connected;
		if (typeInfo != null)
			connected = typeInfo.isConnectedOrConnecting();
		else
			connected = false;
		return connected;
	}

	/**
	 * Unlike isNetworkTypeConnected, scans networks of every type and requires a fully connected
	 * state, returning true at the first such network.
	 */
	private boolean hasConnectedNetwork()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
		if (networks != null)
		{
			for (NetworkInfo net : networks)
				if ((net != null) && net.isConnected())
					return true;
		}
		return false;
	}

	/**
	 * Static, so it can be called without a service instance; reads the is_payware config flag,
	 * which defaults to false.
	 */
	public static boolean isPayware(Context context)
	{
		AppConfig config = AppConfig.getInstance(context.getApplicationContext());

		return config.getBoolean("is_payware", false);
	}
}
