/*
 * Collects usage analytics for the assistant and uploads stored counters. It drives Flurry
 * sessions and events and keeps two trackers: a default one created in onStart and a per-user one
 * started with each session, with getActiveTracker preferring the per-user one. onStart must run
 * before the other instance methods, because it creates statsStore and registry and first
 * schedules this service 5000 ms ahead. Each sendStatistics run schedules it again 24 hours later.
 * The static log methods call FlurryAgent directly and need no instance.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.json.JsonEncoder;
import com.jalrenix.app.service.listeners.ContentCheckListener;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.service.preferences.ServiceCallback;
import com.jalrenix.app.service.statistics.StatisticsPayload;
import com.jalrenix.app.service.statistics.StatisticsStore;
import com.jalrenix.app.skills.engine.SkillResult;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.TrackingEvent;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.tools.CreativeMobileReceiver;
import com.jalrenix.tools.RefererReciever;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class StatisticsService extends BaseService implements ContentCheckListener {

	static final String TAG = StatisticsService.class.getSimpleName();
	AssistantPreferenceReader registry;
	StatisticsStore statsStore;
	/**
	 * Static, so it is shared by all instances: the install-referrer event is attempted only by
	 * the first startSession call while this class stays loaded.
	 */
	private static boolean firstLaunch = true;
    /**
     * Set by startUserTracking and cleared by stopUserTracking; while non-null it takes precedence
     * over defaultTracker.
     */
    private com.google.analytics.tracking.android.ay userTracker;
    private com.google.analytics.tracking.android.ay defaultTracker;

	public StatisticsService(MAssistantService service) {
		super(service);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		service.getScheduler().schedule(this, System.currentTimeMillis() + 5000L);
		
		statsStore = new StatisticsStore(context.getApplicationContext());
		registry = AssistantPreferenceReader.getInstance(context);
		// listener already exists here because field initializers run during construction; onStop
		// removes this same instance.
		registry.addCallback(listener);
		
		// create default tracker
		com.google.analytics.tracking.android.ay tracker = defaultTracker = createTracker(false);
		// createTracker returns null when the configured app code is empty, in which case no
		// default tracker is set up.
		if(tracker != null) {
			tracker.a(true);
		}
	}
	
	/**
	 * Lazily starts user tracking if no session has started it, then reports the activity's fully
	 * qualified class name as the screen; exceptions from the reporting step are swallowed.
	 */
	public void trackScreen(Activity activity) {
	    if(userTracker == null) 
	        startUserTracking();
	    
	    try {
	        com.google.analytics.tracking.android.ay tracker = getActiveTracker();
            if(tracker != null) {
                tracker.c(activity.getClass().getName());
            }
	    }
        catch (Exception e) {
        }
	}
	
	public void startSession(Activity activity) {		
		// set name and id
		FlurryAgent.setVersionName(getVersionTag());
		// The user id comes from the USER_ID preference and is null when it was never stored.
		FlurryAgent.setUserId(PreferenceStore.getInstance(context.getApplicationContext())
				.getString("USER_ID", null));
		FlurryAgent.setLogEnabled(false);

		// Get app settings
		AppConfig settings = AppConfig.getInstance(context);
		String flurryCode = settings.getString("FL_CODE", "YOUR_FLURRY_API_KEY");

		FlurryAgent.enableAppCircle();
		FlurryAgent.onStartSession(activity.getApplicationContext(), flurryCode);
		
		if (firstLaunch) {
			firstLaunch = false;
			
			if (RefererReciever.hasReferrer(context)) {
				String referrer = RefererReciever.getReferrer(context);
				if (!StringUtils.isEmpty(referrer)) {
					try {
						// Example: a referrer "utm_source=x&utm_medium=y" becomes {utm_source=x,
						// utm_medium=y} for the Market event; the referrer is cleared only if
						// logging did not throw.
						Map params = parseParams(referrer);
						FlurryAgent.logEvent("Market", params);
						
						// referral a data was sended; remove it
						RefererReciever.clearReferrer(context);
					} catch (Exception e) {
					}
				}
			}
		}
				
		// ----------------------------------------
		startUserTracking();
		
		// ----------------------------------------
		if(RefererReciever.hasReferrerApp(context)) {
			// The referrer app is sent as the JSON object {"statistics.referrer.app": referrer} in
			// a PUSH_REGISTRY_VARIALBES request; this method does not clear the stored value.
			String referrer = RefererReciever.getReferrerApp(context);
			if (!StringUtils.isAnyEmpty(new String[]{referrer})) {
				Map<String,String> map = new HashMap<>();
				map.put("statistics.referrer.app", referrer);
				
				JsonEncoder extractor = new JsonEncoder();
				byte[] payload = null;
				try {
					payload = extractor.encode(map);
				} catch (JSONException e) {
					// A JSON encoding failure leaves payload null, which skips the request
					// entirely.
					payload = null;
				}
				
				if (payload != null) {
				    Request request = new Request(RequestType.PUSH_REGISTRY_VARIALBES, payload);
				    AppSettings.getInstance(context).send(request, new RegisterCallback(this));
				}
			}
		}
		
		// ----------------------------------------
		if(RefererReciever.hasCampaignData(context)) {
			// Creative Mobile
			CreativeMobileReceiver.send(context);
		}
	}
	
	public void endSession(Activity activity) {
	    // The offerwall service is looked up by name and may be absent, so resetOffers runs only
	    // when it is registered.
	    OfferWallService service = (OfferWallService) this.service.getService("offerwall");
	    if (service != null) {
            service.resetOffers();
	    }
		FlurryAgent.onEndSession(activity.getApplicationContext());
		// After this, getActiveTracker falls back to defaultTracker until the next startSession or
		// trackScreen call.
		stopUserTracking();
	}

	public void stopTracking() {
	    stopUserTracking();
	}

	@Override
	public void onStop() {
		// registry is assigned only in onStart, so onStop relies on onStart having run first.
		registry.removeCallback(listener);
		
		stopUserTracking();
		
		if(defaultTracker != null) {
			// The default tracker is torn down after the user tracker, and its field is nulled, so
			// getActiveTracker returns null afterwards.
			com.google.analytics.tracking.android.p.a().c();
			defaultTracker.a(false);
			defaultTracker = null;
		}
	}

	/**
	 * Created once per instance; the same object is passed to addCallback in onStart and
	 * removeCallback in onStop.
	 */
	private final ServiceCallback listener = new StatisticsCallback(this);

	
	/**
	 * Splits on & and then =, keeping only pairs with exactly one =; e.g. "a=1&b&c=2=3" yields
	 * {a=1}, "a=" is dropped because split discards the trailing empty piece, and a repeated key
	 * keeps its last value.
	 */
	private static Map parseParams(String params) {
        Map<String, String> map = new HashMap<String, String>();
        String[] kvs = params.split("&");
        for (String kv : kvs) {
            try {
                String[] pair = kv.split("=");
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            } catch (Exception ex) {
            }
        }
        return map;
    }
	
	/**
	 * Returns null, after printing the stack trace, when the package manager does not know this
	 * app's own package name.
	 */
	private PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
	
	/**
	 * Builds "<versionName>.<AD_ID>"; e.g. version "2.1" with AD_ID "x7" gives "2.1.x7", and a
	 * missing AD_ID gives "2.1.null" because StringBuilder appends null as text.
	 */
	private String getVersionTag() {
		StringBuilder builder = new StringBuilder();
		PackageInfo packageInfo = getPackageInfo();
		if(packageInfo != null) {
			builder.append(packageInfo.versionName);
		} else {
			builder.append("unknown version");
		}
		builder.append('.');
		builder.append(PreferenceStore.getInstance(context.getApplicationContext())
				.getString("AD_ID", null));
		return builder.toString();
	}
	
	static final String NAME = "statistics";
	
	@Override
	public String getServiceName() {
		return NAME;
	}
	
	public static final String ACTION = "com.jalrenix.app.ACTION_SEND_STATISTICS";

	@Override
	public String getActionName() {
		return ACTION;
	}
	
	/**
	 * Logs nothing when id is null; the single parameter is attached only when both key and value
	 * are non-null, otherwise the event goes out with null params.
	 */
	public static void logEvent(String id, String key, String value) {
		if (id != null) {
			Map params = null;
			if (key != null && value != null) {
				params = new HashMap();
				params.put(key, value);
			}
			FlurryAgent.logEvent(id, params);
		}
	}
	
	public static void logEventWithParams(String id, Map params) {
		FlurryAgent.logEvent(id, params);
	}
	
	public static void logError(String errorId, String message, String errorClass) {
		FlurryAgent.onError(errorId, message, errorClass);
	}

	@Override
	public void sendStatistics() {
		// Takes every stored counter row; a null or empty list skips the upload but still
		// reschedules below.
		List dto = statsStore.getAll();
		
		if(dto != null && !dto.isEmpty()) {
			
			// StatisticsPayload serializes the rows, and ImageDownloader.execute sends them as an
			// UPDATE_STATISTICS request and waits for its Result.
			StatisticsPayload payload  = new StatisticsPayload(dto);
			byte[] rawPayload = payload.toBytes();
			
			ImageDownloader downloader = ImageDownloader.getInstance(context);
			Request request = new Request(RequestType.UPDATE_STATISTICS, rawPayload);
			
			Result result = null;
			try {
				result = downloader.execute(request);
			} catch (RequestException e) {
				// A request error or a null result leaves the counters unsent; the next run is
				// still queued below.
				result = null;
			}
			
			// Only a non-null result marks the batch as sent; rows added to the store after getAll
			// are not part of dto.
			if(result != null) {
				// the server adds up what it gets, so what was sent is not sent again
				statsStore.sent(dto);
			}
		}
		
		// create next scheduler task
		service.getScheduler().schedule(this, System.currentTimeMillis() + 86400000L);
	}
	

	/**
	 * An event feeds three outputs independently: a Flurry event when it names one, a tracker
	 * event when it has a category or action, and a StatServiceSender when it names a stat
	 * service. A null event does nothing.
	 */
	public void logTrackingEvent(TrackingEvent event) {
        if(event != null) {
            String flEventName = event.getFlurryEventName();
            if(flEventName != null) {
                FlurryAgent.logEvent(flEventName, event.getFlurryParams());
            }
        }

        if(event != null) {
            String gaCategory = event.getGaCategory();
            String gaAction = event.getGaAction();
            String gaLabel = event.getGaLabel();

            String strval = event.getGaValue();

            Long gaValue = null;
            if(!TextUtils.isEmpty(strval)) {
                try {
                    // The value string must parse as a Long; e.g. "15" gives 15, while "1.5" or
                    // "abc" leaves gaValue null and the event still goes out if its category or
                    // action is set.
                    gaValue = Long.valueOf(strval);
                } catch(NumberFormatException e) {
                    // do nothing
                }
            }

            if(!TextUtils.isEmpty(gaCategory) || !TextUtils.isEmpty(gaAction)) {
                trackGaEvent(gaCategory, gaAction, gaLabel, gaValue);
            }
        }
        
        if(event != null) {
            String gaStats = event.getStatService();
            if(gaStats != null) {
                // A new StatServiceSender is created and started for each event, given this
                // service and the stat service name.
                new StatServiceSender(this, gaStats).start();
            }
        }
	}
	
    /**
     * Reads the count for statsKey from statsStore, which exists only after onStart.
     */
    public long getCounter(final String statsKey) {
        return statsStore.getCount(statsKey);
    }
	
	/**
	 * Example: texts ["call mom", "call tom"] give the Google parameter "call mom, call tom",
	 * since the list's toString brackets are cut off; a null result is logged as "error".
	 */
	public static void logVoiceRecognition(ArrayList allTexts, SkillResult result) {
		if(allTexts != null && !allTexts.isEmpty()) {
			Map params = new HashMap();
			String text = allTexts.toString();
			text = text.substring(1, text.length() - 1);
			params.put("Google", text);
			
			String resultString;
			if(result == null) {
				resultString = "error";
			} else {
				resultString = String.format("skill: %s, state: %s, text: %s",
						result.skill, result.state, result.text);
			}
			params.put("VoiceRecognition", resultString);

			FlurryAgent.logEvent("VoiceControl", params);
		}
	}
	
	/**
	 * logTrackingEvent passes category, action, label and value in that order; nothing is sent
	 * when neither tracker exists.
	 */
	public void trackGaEvent(String startX, String categoryX, String actionX, Long value) {
	    com.google.analytics.tracking.android.ay tracker = getActiveTracker();
	    if(tracker != null) {
	        tracker.a(startX, categoryX, actionX, value);
	    }
	}

    /**
     * forUser selects the GA_CODE_USER or GA_CODE_APP setting; an empty code yields null,
     * otherwise the new tracker is given the fixed string "sampleapp" and the version tag from
     * getVersionTag.
     */
    private com.google.analytics.tracking.android.ay createTracker(boolean forUser) {
        // Get app settings
        AppConfig settings = AppConfig.getInstance(context);
        String analyticNumber = forUser ?
                settings.getString("GA_CODE_USER", "YOUR_GA_TRACKING_ID") :
                    settings.getString("GA_CODE_APP", "YOUR_GA_TRACKING_ID");
            
        com.google.analytics.tracking.android.ay newTracker = null;
        if(!TextUtils.isEmpty(analyticNumber)) {
            com.google.analytics.tracking.android.ay newTracker2 = newTracker = com.google.analytics.tracking.android.ah
                    .a(context).a(analyticNumber);
            newTracker2.a("sampleapp");
            newTracker2.b(getVersionTag());
        }
        return newTracker;
    }

    private com.google.analytics.tracking.android.ay getActiveTracker() {
        return userTracker != null ? userTracker : defaultTracker;
    }

    /**
     * Replaces userTracker with a fresh tracker on each call, without stopping one already held
     * there; if the user code is empty, userTracker becomes null.
     */
    private void startUserTracking() {
        com.google.analytics.tracking.android.ay tracker = userTracker = createTracker(true);
        if(tracker != null) {
            tracker.a(true);
        }
    }

    /**
     * Does nothing when no user tracker is active, so endSession, stopTracking and onStop can each
     * call it in any order.
     */
    private void stopUserTracking() {
        if(userTracker != null) {
            com.google.analytics.tracking.android.p.a().c();
            userTracker.a(false);
            userTracker = null;
        }
    }
}
