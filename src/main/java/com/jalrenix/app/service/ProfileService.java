package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestParam;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;
import com.jalrenix.app.push.EmailRemainderPush;
import com.jalrenix.app.push.NewCityPush;
import com.jalrenix.app.push.UserAgreementPush;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.NetworkListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The "profile" service: the user's profile. It loads the profile from the server at start (and
 * again once the network is back after a failure), serves its fields to dialogs as
 * profile.<field> and sends the fields dialogs change back to the server.
 */
public class ProfileService extends BaseService implements NetworkListener {

  /** The profile fields, as stored by AssistantPreferenceReader and named in dialogs. */
  public static final List<String> FIELDS = Arrays.asList("eMail", "name", "rawGender", "rawBirthday", "currentCity", "city",
      "cityId", "region", "country", "countryCode", "latitude", "longitude", "emailConfirmed");

  private final AssistantPreferenceReader reader;
  private Intent updateIntent;
  private Intent pullRegistryIntent;
  private volatile boolean pending;

  public ProfileService(MAssistantService service) {
    super(service);
    reader = AssistantPreferenceReader.getInstance(service);
    new NewCityPush(this, service);
    new EmailRemainderPush(this, service, reader);
    new UserAgreementPush(this, service, reader);
  }

  @Override
  public String getServiceName() {
    return "profile";
  }

  public AssistantPreferenceReader getPreferences() {
    return reader;
  }

  public AssistantPreferenceReader getPreferenceReader() {
    return reader;
  }

  public AssistantPreferenceReader getProfile() {
    return reader;
  }

  /** The intent that makes MAssistantService call updateProfile on its handler thread. */
  public void setUpdateIntent(Intent intent) {
    updateIntent = intent;
  }

  /** The intent that pulls the registry variables once the profile is in. */
  public void setPullRegistryIntent(Intent intent) {
    pullRegistryIntent = intent;
  }

  @Override
  public void start() {
    super.start();
    if (updateIntent != null) {
      service.startService(updateIntent);
    }
  }

  @Override
  public void onNetworkAvailable() {
    if (pending && updateIntent != null) {
      service.startService(updateIntent);
    }
  }

  /** Loads the profile from the server into the reader and tells its callbacks. */
  public void updateProfile() {
    Result result;
    try {
      result = ImageDownloader.getInstance(context).execute(new Request(RequestType.RETRIEVE_PROFILE));
    } catch (RequestException e) {
      result = null;
    }
    JSONObject data = result == null ? null : result.getDataObject();
    pending = data == null;
    if (data != null) {
      for (String field : FIELDS) {
        if (data.has(field) && !data.isNull(field)) {
          reader.set(field, data.optString(field));
        }
      }
      JSONArray features = data.optJSONArray("features");
      if (features != null) {
        List list = new ArrayList();
        for (int i = 0; i < features.length(); i++) {
          list.add(features.optString(i));
        }
        PreferenceStore.getInstance(context).putList(list, "profile.features");
      }
      if (pullRegistryIntent != null) {
        service.startService(pullRegistryIntent);
      }
    }
    reader.notifyCallbacks(data != null);
  }

  @Override
  public Object getVariable(String name) {
    return FIELDS.contains(name) ? reader.get(name) : super.getVariable(name);
  }

  /** Stores a profile field and sends the profile to the server. */
  @Override
  public void setVariable(String name, Object value) {
    if (!FIELDS.contains(name)) {
      super.setVariable(name, value);
      return;
    }
    if (value instanceof Calendar) {
      value = Long.valueOf(((Calendar) value).getTimeInMillis());
    }
    if ("eMail".equals(name) && !String.valueOf(value).equals(reader.get(name))) {
      reader.set("emailConfirmed", null);
    }
    reader.set(name, value == null ? null : String.valueOf(value));
    reader.sendProfile();
    if ("city".equals(name) || "currentCity".equals(name) || "country".equals(name)) {
      service.broadcastWidgetSettings();
    }
  }

  /** requestConfirmationCode() and confirmEmail(code): true when the server accepted the request. */
  @Override
  public Object invokeMethod(Activity activity, String method, Object arg) {
    Request request;
    if ("requestConfirmationCode".equals(method)) {
      request = new Request(RequestType.REQUEST_CONFIRMATION_CODE);
    } else if ("confirmEmail".equals(method)) {
      request = new Request(RequestType.CONFIRM_EMAIL);
      request.addParam(RequestParam.CONFIRMATION_CODE, String.valueOf(arg));
    } else {
      return super.invokeMethod(activity, method, arg);
    }
    try {
      AppSettings.getInstance(context).execute(request);
      return Boolean.TRUE;
    } catch (RequestException e) {
      return Boolean.FALSE;
    }
  }
}
