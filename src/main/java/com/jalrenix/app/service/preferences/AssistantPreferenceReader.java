package com.jalrenix.app.service.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.service.ProfileService;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantStorage;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.voice.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's profile and the assistant choices, kept in PreferenceStore. Profile values are stored
 * under "profile.<field>", the names the "profile" service gives them in dialogs.
 */
public class AssistantPreferenceReader {

  /** Latitude and longitude before any location is known. */
  public static final double NO_LOCATION = 666;

  private static AssistantPreferenceReader instance;

  private final Context context;
  private final List<ServiceCallback> callbacks = new CopyOnWriteArrayList<ServiceCallback>();

  private AssistantPreferenceReader(Context context) {
    this.context = context;
  }

  public static synchronized AssistantPreferenceReader getInstance(Context context) {
    Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
    if (instance == null || instance.context != app) {
      instance = new AssistantPreferenceReader(app);
    }
    return instance;
  }

  public static AssistantPreferenceReader from(Context context) {
    return getInstance(context);
  }

  private PreferenceStore store() {
    return PreferenceStore.getInstance(context);
  }

  /** A profile value by its field name, or null. */
  public String get(String field) {
    return store().getString("profile." + field, null);
  }

  public void set(String field, String value) {
    store().put("profile." + field, value);
  }

  // ---- profile

  public String getEmail() {
    return get("eMail");
  }

  public String getName() {
    return get("name");
  }

  public String getUserName() {
    return getName();
  }

  public void setName(String name) {
    set("name", name);
    sendProfile();
  }

  /** The raw gender: "1" male, "2" female. */
  public String getGender() {
    return get("rawGender");
  }

  public void setGender(String gender) {
    set("rawGender", gender);
    sendProfile();
  }

  /** The raw birthday, epoch milliseconds as text. */
  public String getBirthday() {
    return get("rawBirthday");
  }

  public void setBirthday(String birthday) {
    set("rawBirthday", birthday);
    sendProfile();
  }

  /** The city as the user wrote it. */
  public String getCity() {
    return get("city");
  }

  /** The city as the geo search found it. */
  public String getCurrentCity() {
    return get("currentCity");
  }

  public String getCountry() {
    return get("country");
  }

  /** The country's ISO code ("US"), or null. */
  public String getCountryCode() {
    return get("countryCode");
  }

  /** The country code that selects the skills offered to this user. */
  public String getPreferenceKey() {
    return getCountryCode();
  }

  public double getLatitude() {
    return getDouble("latitude");
  }

  public double getLongitude() {
    return getDouble("longitude");
  }

  private double getDouble(String field) {
    try {
      return Double.parseDouble(get(field));
    } catch (RuntimeException e) {
      return NO_LOCATION;
    }
  }

  /** Stores the city the geo search found for the user's city text, and tells the widget. */
  public void saveProfile(MAssistantService service, String cityName, String name, String rawCity, String id,
      String regionName, String countryName) {
    set("currentCity", cityName == null ? name : cityName);
    set("city", rawCity);
    set("cityId", id);
    set("region", regionName);
    set("country", countryName);
    sendProfile();
    service.broadcastWidgetSettings();
  }

  /** Sends the stored profile fields to the server, which gives them back at the next start. */
  public void sendProfile() {
    JSONObject profile = new JSONObject();
    try {
      for (String field : ProfileService.FIELDS) {
        if (get(field) != null) {
          profile.put(field, get(field));
        }
      }
    } catch (JSONException e) {
      return;
    }
    AppSettings.getInstance(context).send(new Request(RequestType.UPDATE_PROFILE, profile.toString().getBytes()), null);
  }

  /** Features the server enabled for this user. */
  public List<String> getFeatures() {
    return store().getList("profile.features");
  }

  /** Profile values sent with requests that depend on the user. */
  public Map<String, String> getHeaders(Context context) {
    Map<String, String> headers = new HashMap<String, String>();
    String[] fields = {"name", "rawGender", "rawBirthday", "city", "country", "countryCode"};
    for (String field : fields) {
      String value = get(field);
      if (!TextUtils.isEmpty(value)) {
        headers.put(field, value);
      }
    }
    headers.put("lang", Locale.getDefault().getLanguage());
    return headers;
  }

  // ---- mail

  public boolean hasMailAccount() {
    return !TextUtils.isEmpty(getEmail());
  }

  /** True once the user confirmed an e-mail address. */
  public static boolean isMailConfigured(Context context) {
    return getInstance(context).store().getBoolean("profile.emailConfirmed", false);
  }

  public boolean isMailReminderEnabled() {
    return store().getBoolean("profile.mailReminder", true);
  }

  public boolean isMailReminderDone() {
    return store().getBoolean("profile.mailReminderDone", false);
  }

  public void onMailReminderShown() {
    store().put("profile.mailReminderDone", Boolean.TRUE);
  }

  public boolean isAgreementAccepted() {
    return store().getBoolean("userAgreementConfirmed", false);
  }

  public boolean isFirstPaymentDone() {
    return store().getBoolean("profile.firstPaymentDone", false);
  }

  public void setFirstPaymentDone() {
    store().put("profile.firstPaymentDone", Boolean.TRUE);
  }

  // ---- assistant

  /** The alias of the chosen assistant; the default character until one is chosen. */
  public String getCurrentAssistantAlias(Context context) {
    return store().getString("current_assistant_alias", context.getString(R.string.character_default_alias));
  }

  public void setCurrentAssistantAlias(String alias) {
    store().put("current_assistant_alias", alias);
  }

  /** The animation config (suit) in use: the one picked, else the current assistant's active one, or -1. */
  public long getCurrentConfigId() {
    Assistant assistant = store().contains("current_config_id") ? null : AssistantStorage.loadAssistant(context, "current_assistant_product");
    return store().getLong("current_config_id", assistant == null ? -1L : assistant.getActiveConfigId());
  }

  public void setCurrentConfigId(long configId) {
    store().put("current_config_id", Long.valueOf(configId));
  }

  /** The name the user gave the assistant, or null. */
  public String getGirlName() {
    return store().getString("assistant.name", null);
  }

  /** The assistant preference sent to the server: its name. */
  public String read() {
    return getGirlName();
  }

  // ---- listeners

  public void addCallback(ServiceCallback callback) {
    if (callback != null && !callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  public void removeCallback(ServiceCallback callback) {
    callbacks.remove(callback);
  }

  public void addListener(ServiceCallback callback) {
    addCallback(callback);
  }

  public void removeListener(ServiceCallback callback) {
    removeCallback(callback);
  }

  /** The profile was loaded (ok) or could not be (not ok). */
  public void notifyCallbacks(boolean ok) {
    for (ServiceCallback callback : callbacks) {
      if (ok) {
        callback.onReady();
      } else {
        callback.onDisconnected();
      }
    }
  }
}
