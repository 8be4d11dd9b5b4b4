/*
 * Fetches animation configuration from the server. A request object becomes JSON and is sent as a
 * RETRIEVE_ANIMATIONS request through ImageDownloader, and the response is parsed into
 * AnimationData or returned as raw text. JSON errors while building or parsing and an empty result
 * end in null. A RequestException from the request reaches the caller.
 */
package com.jalrenix.app.animation.config;

import android.content.Context;

import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationLoader {
  
  private static final String TAG = AnimationLoader.class.getSimpleName();
  
  public static AnimationData loadAnimations(Context context, AnimationRequest request) throws
      RequestException {
    
    JSONObject requestJson = null;
    try {
      requestJson = buildRequestJson(request);
    } catch (JSONException e) {
      // request could not be built, nothing is sent
    }
    // Null when the request JSON could not be built, otherwise whatever requestAnimations yields.
    return requestJson != null ? requestAnimations(context, requestJson) : null;
  }
  
  private static AnimationData requestAnimations(Context context, JSONObject requestJson)
      throws RequestException {
    AnimationData data = null;
    // Request bytes are encoded with the platform default charset.
    Request request = new Request(RequestType.RETRIEVE_ANIMATIONS, requestJson.toString()
        .getBytes());
    Result result = ImageDownloader.getInstance(context).execute(request);
    // A null result or null body skips parsing, so null is returned.
    byte[] response = result == null ? null : result.toBytes();
    if (response != null) {
      try {
        data = parseAnimations(response);
      } catch (JSONException e) {
        // malformed response, no data is returned
      }
    }
    return data;
  }
  
  /**
   * Takes the same request path as loadAnimations but returns the response body as text, decoded
   * with the platform default charset, or null.
   */
  public static String loadAnimationsJson(Context context, AnimationRequest request) throws
      RequestException {
    JSONObject requestJson = null;
    try {
      requestJson = buildRequestJson(request);
    } catch (JSONException e) {
      // request could not be built, nothing is sent
    }
    if (requestJson != null) {
      Request req = new Request(RequestType.RETRIEVE_ANIMATIONS, requestJson.toString().getBytes());
      
      Result result = ImageDownloader.getInstance(context).execute(req);
      byte[] resp = result == null ? null : result.toBytes();
      if (resp != null) {
        return new String(resp);
      }
    }
    
    return null;
  }
  
  /**
   * Builds {"configId", "animations": [{"type", "versionCode"}, ...], "resource": {"versionCode"}}
   * and adds "resource" only when the request has one. Every list element must be an
   * AnimationDescriptor, an empty list gives an empty array, and a null list throws
   * NullPointerException, which is not caught here.
   */
  private static JSONObject buildRequestJson(AnimationRequest request) throws JSONException {
    JSONObject obj = new JSONObject();
    obj.put("configId", request.getConfigId());
    int index;
    index = 0;
    List animations = request.getAnimations();
    JSONArray jsonAnimArr = new JSONArray();
    for (AnimationDescriptor animation : (List<AnimationDescriptor>) animations) {
      JSONObject animObj = new JSONObject();
      animObj.put("type", animation.getType());
      animObj.put("versionCode", animation.getVersionCode());
      // index++ puts entries in list order, the same as appending.
      jsonAnimArr.put(index++, animObj);
    }
    obj.put("animations", jsonAnimArr);
    if (request.getResource() != null) {
      ResourceInfo rInfo = request.getResource();
      JSONObject jsonRscObj = new JSONObject();
      jsonRscObj.put("versionCode", rInfo.getVersionCode());
      obj.put("resource", jsonRscObj);
    }
    return obj;
  }
  
  /**
   * Expects {"data": {"animations": [...], "resource": {...} or null}}. A missing required key in
   * any animation or in a present resource throws JSONException and stops the whole parse.
   */
  public static AnimationData parseAnimations(byte[] animationsJson) throws JSONException {
    List animations = new ArrayList<>();
    String json = new String(animationsJson);
    JSONObject all = new JSONObject(json);
    JSONObject data = all.getJSONObject("data");
    JSONArray animationArray = data.getJSONArray("animations");
    int l = animationArray.length();
    for (int i = 0; i < l; i++) {
      JSONObject anim = animationArray.getJSONObject(i);
      String type = anim.getString("type");
      String versionCode = anim.getString("versionCode");
      int size = anim.getInt("size");
      String url = anim.getString("url");
      List<AnimationListItem> listsItems = new ArrayList();
      // "lists" is read as text and parsed again, so its string form must be a JSON array of
      // objects with name and count.
      JSONArray listsArray = new JSONArray(anim.getString("lists"));
      int listsLength = listsArray.length();
      for (int j = 0; j < listsLength; j++) {
        JSONObject listsJsonObj = listsArray.getJSONObject(j);
        String name = listsJsonObj.getString("name");
        int count = listsJsonObj.getInt("count");
        AnimationListItem rawListItem = new AnimationListItem(name, count);
        listsItems.add(rawListItem);
      }
      animations.add(new AnimationItem(type, versionCode, size, url, listsItems));
    }
    
    AnimationInfo resource = null;
    // An absent or JSON-null resource leaves resource null.
    if (data.has("resource") && !data.isNull("resource")) {
      JSONObject rscJson = data.getJSONObject("resource");
      String rscVersion = rscJson.getString("versionCode");
      String rscUrl = rscJson.getString("url");
      int rscSize = rscJson.getInt("size");
      // AnimationInfo takes size, url and version in that order, unlike AnimationItem.
      resource = new AnimationInfo(rscSize, rscUrl, rscVersion);
    }
    return new AnimationData(animations, resource);
  }
}
