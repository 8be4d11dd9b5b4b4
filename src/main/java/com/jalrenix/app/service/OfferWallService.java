/*
 * Exposes offer-wall features to the assistant service through string-keyed properties and
 * actions, covering Flurry AppCircle offers and the GetJar, Tapjoy and SponsorPay walls.
 * initialize reads configuration into per-provider flags, and invokeAction dispatches on the
 * action name. Flurry offers are used in order: getOffers, then nextOffer or nextFreeOffer, then
 * acceptCurrentOffer, which must get a transaction id from the server before accepting. GetJar
 * flows and network events start wakeIntent when work is pending, so setWakeIntent has to be
 * called first for those paths to wake anything, and scheduleRetry arms an alarm with the same
 * intent. Every server call goes through ImageDownloader and treats a RequestException as no
 * response.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.account.billing.model.Offer2;
import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.offerwall.getjar.GetJarController;
import com.jalrenix.app.offerwall.getjar.GetJarException;
import com.jalrenix.app.offerwall.getjar.GetJarHelper;
import com.jalrenix.app.offerwall.getjar.GetJarResult;
import com.jalrenix.app.offerwall.getjar.RewardsReceiver;
import com.jalrenix.app.offerwall.sponsorpay.SponsorPayHelper;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.NetworkListener;
import com.flurry.android.AdImage;
import com.flurry.android.AppCircle;
import com.flurry.android.FlurryAgent;
import com.flurry.android.Offer;
import com.sponsorpay.sdk.android.publisher.l;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferWallService extends BaseService implements NetworkListener {
	private static final String TAG = OfferWallService.class.getSimpleName();
	
	/**
	 * Result of the most recent GETJAR isOfferwallEnabled check; callers only see it ANDed with
	 * getJarBuild.
	 */
	private boolean getJarEnabled;
	private GetJarController getJarManager;
	private RewardsReceiver rewardsReceiver;
	/**
	 * Set in initialize when GetJar is configured; stays false otherwise.
	 */
	private boolean getJarBuild;
	private boolean tapjoyEnabled;
	private boolean sponsorPayEnabled;
	/**
	 * Flurry offers from the last getOffers, shrunk by takeOffer as offers are handed out; written
	 * together with offerIds under the class lock.
	 */
	private List availableOffers;
	/**
	 * Ids of every offer fetched by getOffers, kept even after takeOffer removes an offer, so
	 * clearOffers can release all of them from AppCircle.
	 */
	private List offerIds;
	private Offer currentOffer;
	/**
	 * Data URI of the current offer's image, or null when the offer has none.
	 */
	private String currentOfferImage;
	/**
	 * Created on the first scheduleRetry that reaches the alarm step and reused afterwards, so a
	 * later setWakeIntent does not change what the alarm starts.
	 */
	private PendingIntent retryIntent; 
	/**
	 * Intent started on the owning service when GetJar has pending work; until setWakeIntent is
	 * called it is null and those starts are skipped.
	 */
	private Intent wakeIntent;

	public OfferWallService(final MAssistantService service) {
		super(service);
	}
	
	@Override
	public final String getServiceName() {
		return "offerwall";
	}
	
	/**
	 * Public entry point that drops the offer list and releases the fetched ids from AppCircle.
	 */
	public final void resetOffers() {
		clearOffers();
	}
	
	@Override
	public final void initialize() {
		super.initialize();
		this.getJarBuild = GetJarHelper.isConfigured(this.context);
		
		AppSettings appSettings = AppSettings.getInstance(this.context);
		if (GetJarHelper.isConfigured(this.context)) {
			this.getJarManager = new GetJarController(appSettings, this.context);
			
			// Pending GetJar transactions left from earlier runs wake the service immediately, but
			// only if setWakeIntent was called before initialize.
			if (this.getJarManager.hasPendingTransactions() && this.wakeIntent != null) {
				
				this.service.startService(this.wakeIntent);
			}
		}
		
		Context context = this.context;
		AppConfig config = AppConfig.getInstance(context);
		// Reset on every initialize; Tapjoy counts as enabled only when its config flag is on and
		// both the secret and the app id are non-empty.
		this.tapjoyEnabled = false;
		if (config.getBoolean("TAPJOY_OFFERWALL_ENABLED", false)) {
			String tapjoySecretKey = config.getString("TAPJOY_SECRET", (String)null);
			String tapjoyAppID = config.getString("TAPJOY_APPID", (String)null);
			this.tapjoyEnabled = !TextUtils.isEmpty(tapjoySecretKey) && 
					!TextUtils.isEmpty(tapjoyAppID);
		}
		
		// Tapjoy logging is turned on only for debug builds where Tapjoy is enabled.
		if (this.tapjoyEnabled && AppConfig.isDebug(context)) {
			TapjoyLog.enableLogging(true);
		}
		
		this.sponsorPayEnabled = SponsorPayHelper.isConfigured(context);
	}

	@Override
	public final Object getProperty(String key) {
		Object result;
		
		if("hasMore".equals(key)) {
			// Reflects offers still left after takeOffer removals, not the count originally
			// fetched.
			result = this.availableOffers != null && this.availableOffers.size() > 0;
			
		} else if("freeOnly".equals(key)) {
			// Defaults to true when nothing was stored; the key is namespaced through prefKey, as
			// in setProperty.
			result = PreferenceStore.getInstance(this.context).get(prefKey("freeOnly"), true);
			
		} else if("currentOffer.name".equals(key)) {
			result = this.currentOffer != null?this.currentOffer.getName():"";
			
		} else if("currentOffer.description".equals(key)) {
			result = this.currentOffer != null?this.currentOffer.getDescription():"";
			
		} else if("currentOffer.price".equals(key) && this.currentOffer == null) {
			result = "";
		} else if("currentOffer.price".equals(key)) {
			int price = this.currentOffer.getPrice();
			if(price > 0) {
				String format = "$%s";
				// price is given in cents
				Object[] formatArgs = new Object[]{String.format("%d.%02d", new Object[]{Integer.valueOf(price / 100), Integer.valueOf(price % 100)})};
				result = String.format(format, formatArgs);
			} else {
				// Zero or negative prices show as "$0".
				result = String.format("$%s", new Object[]{"0"});
			}
		} else if("currentOffer.image".equals(key)) {
			result = this.currentOfferImage != null?this.currentOfferImage:"";
			
		} else if("isGetJarBuild".equals(key)) {
			result = Boolean.valueOf(this.getJarBuild);
			
		} else if("isFlurryEnabled".equals(key)) {
			// Read from configuration on every call, defaulting to true.
			result = Boolean.valueOf(AppConfig.getInstance(context).getBoolean("FLURRY_OFFERWALL_ENABLED", true));
			
		} else if("isTapjoyBuild".equals(key)) {
			// The build and enabled keys for Tapjoy return the same flag, and so do the two
			// SponsorPay keys.
			result = Boolean.valueOf(this.tapjoyEnabled);
			
		} else if("isTapjoyEnabled".equals(key)) {
			result = Boolean.valueOf(this.tapjoyEnabled);
			
		} else if("isSponsorPayBuild".equals(key)) {
			result = Boolean.valueOf(this.sponsorPayEnabled);
			
		} else if("isSponsorPayEnabled".equals(key)) {
			result = Boolean.valueOf(this.sponsorPayEnabled);

		}else {
			result = super.getProperty(key);
		}
		
		return result;
	}
	
	@Override
	public final void setProperty(String key, Object value) {
		if("freeOnly".equals(key)) {
			// The value goes through String.valueOf and Boolean.valueOf, so only the text "true"
			// in any letter case stores true; null or any other value stores false.
			PreferenceStore.getInstance(this.context).put(prefKey("freeOnly"), Boolean.valueOf(String.valueOf(value)));
		} else {
			super.setProperty(key, value);
		}
	}
	
	@Override
	public final void release() {
		super.release();
		// Later GetJar flows get a null receiver until setRewardsReceiver is called again.
		this.rewardsReceiver = null;
	}
	
	@Override
	public final Object invokeAction(Activity context, String action, Object arg) {
		Object result;
		
		if ("getOffers".equals(action)) {
			// Clearing first releases the previous ids from AppCircle; if Flurry returns no offers
			// the lists stay null and the action reports false.
			this.clearOffers();
			List flurryOffers = FlurryAgent.getAppCircle().getAllOffers("assistant.hookname");
			if (flurryOffers != null && flurryOffers.size() > 0) {
				List ids = new LinkedList();
				Iterator i = flurryOffers.iterator();
				
				while(i.hasNext()) {
					Offer offer = (Offer) i.next();
					ids.add(Long.valueOf(offer.getId()));
				}
				
				// Same class-level lock as clearOffers, so the offer list and its ids are replaced
				// as a pair.
				synchronized (OfferWallService.class) {
					this.availableOffers = flurryOffers;
					this.offerIds = ids;
				}
			}
			
			result = Boolean.valueOf(this.availableOffers != null && this.availableOffers.size() > 0);
		} else if ("nextFreeOffer".equals(action) || "nextOffer".equals(action)) {
			// nextFreeOffer skips priced offers; the image is reset so a previous offer's image
			// never carries over to this one.
			this.currentOffer = this.takeOffer("nextFreeOffer".equals(action));
			this.currentOfferImage = null;
			
			String imageData;
			String format;
			Object[] formatArgs;
			if (this.currentOffer != null) {
				AdImage image = this.currentOffer.getImage();
				if (image != null) {
					// The image bytes are Base64-encoded into a URI of the form "data:<mime
					// type>;base64,<data>" using the AdImage's own mime type.
					imageData = Base64.encodeToString(image.getImageData(), 0);
					if (imageData != null) {
						format = "data:%s;base64,%s";
						formatArgs = new Object[]{image.getMimeType(), imageData};
						this.currentOfferImage = String.format(format, formatArgs);
					}
				}
			}
			
			result = Boolean.valueOf(this.currentOffer != null);
		} else if ("acceptCurrentOffer".equals(action)) {
			if (this.currentOffer != null) {
				// The offer is accepted only once the server returns a transaction id; otherwise
				// the action reports false and AppCircle is untouched.
				String transactionId = this.registerOffer(this.currentOffer.getId(), this.currentOffer.getName());
				if (transactionId != null) {
					AppCircle appCircle = FlurryAgent.getAppCircle();
					// Cookies are cleared and then set so the accepted offer carries its own
					// Flurry id, the transaction id, and whether it costs money.
					appCircle.clearUserCookies();
					appCircle.addUserCookie("flurry_id", String.valueOf(this.currentOffer.getId()));
					appCircle.addUserCookie("transaction_id", transactionId);
					appCircle.addUserCookie("expensive", String.valueOf(this.currentOffer.getPrice() > 0));
					
					appCircle.acceptOffer(context, this.currentOffer.getId());
					result = Boolean.valueOf(true);
				} else {
					result = Boolean.valueOf(false);
				}
			} else {
				result = Boolean.valueOf(false);
			}
		} else if ("checkOffers".equals(action)) {
			// Both check actions run the same throttled check across the servers.
			result = Boolean.valueOf(this.checkOffers());
		} else if ("checkFlurryOffers".equals(action)) {
			result = Boolean.valueOf(this.checkOffers());
		} else {
			if ("isOfferwallEnabled".equals(action)) {
				// The provider name is matched ignoring case; a non-string argument or an unknown
				// provider yields FALSE.
				if (arg instanceof String) {
					String provider = (String) arg;
					if (provider.equalsIgnoreCase("GETJAR")) {
						try {
							// GetJar is re-queried on each call and the answer stored; an
							// exception from the controller counts as disabled.
							this.getJarEnabled = this.getJarManager != null && this.getJarManager.checkGetJarEnabled();
						} catch (GetJarException e) {
							this.getJarEnabled = false;
						}
						
						result = Boolean.valueOf(this.getJarBuild && this.getJarEnabled);
						return result;
					}
					
					if (provider.equalsIgnoreCase("Tapjoy")) {
						result = Boolean.valueOf(this.tapjoyEnabled);
						return result;
					}
					
					if (provider.equalsIgnoreCase("SPONSORPAY")) {
						result = Boolean.valueOf(this.sponsorPayEnabled);
						return result;
					}
				}
				
				result = Boolean.FALSE;
			} else if ("launchOfferWall".equals(action) && this.getJarManager == null) {
				// GetJar is not configured: no flow can run.
				result = GetJarResult.GET_JAR_FAILURE.toString();
			} else if ("launchOfferWall".equals(action)) {
				// The flow result is returned as the enum's string; pending transactions left by
				// the flow wake the service to finish them.
				GetJarResult getJarResult = this.getJarManager.runRewardFlow(this.context, this.rewardsReceiver);
				if (this.getJarManager.hasPendingTransactions() && this.wakeIntent != null) {
					this.service.startService(this.wakeIntent);
				}
				
				result = getJarResult.toString();
			} else if ("showTapjoyOfferWall".equals(action)) {
				try {
					// The server must supply a user id first; an empty id, or any exception from
					// registration or the Tapjoy calls, reports FALSE.
					String snUserId = this.registerTapjoyUser();
					if (TextUtils.isEmpty(snUserId)) {
						result = Boolean.FALSE;
						return result;
					}
					
					TapjoyConnect.getTapjoyConnectInstance().setUserID(snUserId);
					TapjoyConnect.getTapjoyConnectInstance().showOffers();
				} catch (Exception e) {
					result = Boolean.FALSE;
					return result;
				}
				
				result = Boolean.TRUE;
			} else {
				String[] sponsorPayInfo;
				if ("showSponsorPayOfferWall".equals(action)) {
					sponsorPayInfo = this.registerSponsorPayOffer();
					// Both the user id and pub0 value must be non-empty before anything is shown.
					if (TextUtils.isEmpty(sponsorPayInfo[0]) || TextUtils.isEmpty(sponsorPayInfo[1])) {
						result = Boolean.FALSE;
						return result;
					}
					
					try {
						// The pub0 value goes into the first call and the user id into the
						// intent-building call; the wall is started for a result on the calling
						// Activity with request code 255.
						l.a(new String[]{"pub0"}, new String[]{sponsorPayInfo[1]});
						Intent offerWallIntent = l.a(this.context.getApplicationContext(), sponsorPayInfo[0], true, SponsorPayHelper.getAppId(this.context));
						context.startActivityForResult(offerWallIntent, 255);
					} catch (RuntimeException e) {
						// the offer wall could not be started
						result = Boolean.FALSE;
						return result;
					}
					
					result = Boolean.TRUE;
				} else if ("showGetJarOfferWall".equals(action)) {
					// The refill flow needs an Offer2 argument and a configured GetJar controller.
					if (arg instanceof Offer2 && this.getJarManager != null) {
						Offer2 offer2 = (Offer2) arg;
						GetJarResult getJarResult = this.getJarManager.runRefillFlow(this.context, this.rewardsReceiver, offer2);
						if (this.getJarManager.hasPendingTransactions() && this.wakeIntent != null) {
							this.service.startService(this.wakeIntent);
						}
						
						result = getJarResult.toString();
					} else {
						// Any argument that is not an Offer2, or no GetJar configuration, reports
						// failure without starting a flow.
						result = GetJarResult.GET_JAR_FAILURE.toString();
					}
				} else {
					result = super.invokeAction(context, action, arg);
				}
			}
		}
		
		return result;
	}
	
	@Override
	public final void onNetworkAvailable() {
		// When connectivity returns, the service is woken only if GetJar reports a retry pending
		// and a wake intent has been set.
		if (this.getJarManager != null) {
			if (this.getJarManager.isRetryPending()) {
				if (this.wakeIntent != null) {
					this.service.startService(this.wakeIntent);
				}
			}
		}
	}
	
	public final void setWakeIntent(Intent wakeIntent) {
		this.wakeIntent = wakeIntent;
	}
	
	/**
	 * Holds the same lock as getOffers while releasing ids and dropping both lists.
	 */
	private void clearOffers() {
		synchronized(OfferWallService.class) {
			if (this.offerIds != null && this.offerIds.size() > 0) {
				FlurryAgent.getAppCircle().removeOffers(this.offerIds);
			}
			
			this.availableOffers = null;
			this.offerIds = null;
		}
	}
	
	/**
	 * Takes from the front of the list; in free mode it walks until it finds a price of zero or
	 * less, leaving skipped priced offers in place. With prices [100, 0, 50] and onlyFree it
	 * returns the second offer and leaves [100, 50]; with no free offer it returns null and
	 * removes nothing.
	 */
	private Offer takeOffer(boolean onlyFree) {
		Offer result = null;
		
		Iterator iterator = this.availableOffers != null && this.availableOffers.size() > 0?this.availableOffers.iterator():null;
		if (iterator != null) {
			if (onlyFree) {
				do {
					if (!iterator.hasNext()) {
						result = null;
						break;
					}
					
					result = (Offer) iterator.next();
				} while (result.getPrice() > 0);
			} else {
				result = (Offer) iterator.next();
			}
		}
		
		if (result != null) {
			// Removing through the iterator ensures the same offer is never handed out twice.
			iterator.remove();
		}
		
		return result;
	}
	
	/**
	 * Posts the JSON id and name as a REGISTER_FLURRY_OFFER request; null results from a JSON
	 * build failure, a request error, a missing data object or a missing transactionId.
	 */
	private String registerOffer(long offerId, String name) {
		String result = null;
		JSONObject registerData = buildRegisterRequest(offerId, name);
		if (registerData != null) {
			Request request = new Request(RequestType.REGISTER_FLURRY_OFFER, registerData.toString().getBytes());
			ImageDownloader downloader = ImageDownloader.getInstance(this.context);
			Result response = null;
			
			try {
				response = downloader.execute(request);
			} catch (RequestException e) {
				response = null;
			}
			
			if (response != null) {
				JSONObject responseObject = response.getDataObject();
				if (responseObject != null) {
					result = extractTransactionId(responseObject);
				}
			}
		}
		
		return result;
	}
	
	private static JSONObject buildRegisterRequest(long offerId, String name) {
		JSONObject result = new JSONObject();
		
		try {
			result.put("id", offerId);
			result.put("name", name);
		} catch (JSONException e) {
			// A null result makes registerOffer skip the request entirely.
			result = null;
		}
		
		return result;
	}
	
	private static String extractTransactionId(JSONObject responseObject) {
		String result = null;
		
		try {
			// A missing transactionId key throws JSONException, which becomes null.
			result = responseObject.getString("transactionId");
		} catch (JSONException e) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Asks the Flurry check first, then SponsorPay, then Tapjoy, stopping at the first true; while
	 * throttled it returns false without any request.
	 */
	private boolean checkOffers() {
		boolean result = false;
		PreferenceStore prefs = PreferenceStore.getInstance(this.context);
		long lastRequest = prefs.get("lastCheckOffersRequest", -1L);
		// ask the server at most once every ten minutes
		if(lastRequest == -1L || Math.abs(System.currentTimeMillis() - lastRequest) >= 600000L) {
			Request request = new Request(RequestType.CHECK_FLURRY_OFFERS);
			ImageDownloader downloader = ImageDownloader.getInstance(this.context);
			Result response = null;
			
			try {
				response = downloader.execute(request);
			} catch (RequestException e) {
				response = null;
			}
			
			if(response != null) {
				JSONObject responseObject = response.getDataObject();
				if(responseObject != null) {
					result = parseResult(responseObject);
				}
			}
			
			if(!result && this.sponsorPayEnabled) {
				result = checkSponsorPayOffers();
			}
			
			if(!result && this.tapjoyEnabled) {
				result = checkTapjoyOffers();
			}
			
			// Stored after every attempted check, even a failed one, so failures are throttled
			// too.
			prefs.put("lastCheckOffersRequest", Long.valueOf(System.currentTimeMillis()));
		}
		
		return result;
	}
	
	private static boolean parseResult(JSONObject responseObject) {
		boolean result = false;
		
		try {
			// A missing or non-boolean "result" key yields false.
			result = responseObject.getBoolean("result");
		} catch (JSONException e) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Arms a retry only when GetJar is configured, syncing pending purchases fails, and the
	 * network is available.
	 */
	public final void scheduleRetry() {
		if (this.getJarManager != null) {
			if (!this.getJarManager.syncPendingPurchases(this.context)) {
				if (StringUtils.isNetworkAvailable(this.context)) {
					AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
					if (alarmManager != null) {
						Context context = this.context;
						if (this.retryIntent == null) {
							this.retryIntent = PendingIntent.getService(context, 0, this.wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						}
						
						PendingIntent retryIntent = this.retryIntent;
						Calendar retryTime = Calendar.getInstance();
						// retry in fifteen minutes
						retryTime.setTimeInMillis(retryTime.getTimeInMillis() + 900000L);
						// AlarmManager cancels any earlier alarm for the same PendingIntent, so
						// repeated calls push the retry out instead of stacking alarms.
						alarmManager.set(1, retryTime.getTimeInMillis(), retryIntent);
					}
				}
			}
		}
	}
	
	/**
	 * Receiver handed to every GetJar reward and refill flow.
	 */
	public final void setRewardsReceiver(RewardsReceiver receiver) {
		this.rewardsReceiver = receiver;
	}
	
	/**
	 * Returns the server's snUserId, or null on a request error, no data object, or a missing key.
	 */
	private String registerTapjoyUser() {
		String result = null;
		Request request = new Request(RequestType.REGISTER_TAPJOY_OFFER);
		ImageDownloader downloader = ImageDownloader.getInstance(this.context);
		
		Result response;
		try {
			response = downloader.execute(request);
		} catch (RequestException e) {
			response = null;
		}
		
		if (response != null) {
			JSONObject responseObject = response.getDataObject();
			if (responseObject != null) {
				try {
					result = responseObject.getString("snUserId");
				} catch (JSONException e) {
					result = null;
				}
			}
		}
		
		return result;
	}
	
	private boolean checkTapjoyOffers() {
		boolean result = false;
		Request request = new Request(RequestType.CHECK_TAPJOY_OFFERS);
		ImageDownloader downloader = ImageDownloader.getInstance(this.context);
		Result response = null;
		
		try {
			response = downloader.execute(request);
		} catch (RequestException e) {
			response = null;
		}
		
		if (response != null) {
			// The catch covers a missing data object as well as a bad result field, both giving
			// false.
			try {
				JSONObject responseObject = response.getDataObject();
				result = parseResult(responseObject);
			} catch (Exception e) {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Always returns a two-element array {uid, pub0}; if uid is read but pub0 is missing, only the
	 * second entry is null, and the caller treats either empty entry as failure.
	 */
	private String[] registerSponsorPayOffer() {
		String sponsorpayUserId = null;
		String pub0 = null;
		Request request = new Request(RequestType.REGISTER_SPONSORPAY_OFFER);
		ImageDownloader downloader = ImageDownloader.getInstance(this.context);
		
		Result response;
		try {
			response = downloader.execute(request);
		} catch (RequestException e) {
			response = null;
		}
		
		if (response != null) {
			JSONObject responseObject = response.getDataObject();
			if (responseObject != null) {
				try {
					sponsorpayUserId = responseObject.getString("uid");
					pub0 = responseObject.getString("pub0");
				} catch (JSONException e) {
					// keep whatever was read before the failure
				}
			}
		}
		
		String[] result = new String[]{sponsorpayUserId, pub0};
		return result;
	}
	
	private boolean checkSponsorPayOffers() {
		boolean result = false;
		Request request = new Request(RequestType.CHECK_SPONSORPAY_OFFERS);
		ImageDownloader downloader = ImageDownloader.getInstance(this.context);
		Result response = null;
		
		try {
			response = downloader.execute(request);
		} catch (RequestException e) {
			response = null;
		}
		
		// Parsed the same way as the Tapjoy check, with any exception giving false.
		if (response != null) {
			try {
				JSONObject responseObject = response.getDataObject();
				result = parseResult(responseObject);
			} catch (Exception e) {
				result = false;
			}
		}
		
		return result;
	}
	
}
