/*
 * Server-side store catalogue reached through ImageDownloader requests. The execute method turns
 * transport errors and null answers into ProductException, which most methods pass on while
 * getAssistants, getPurchasedIds and getVoices answer null or empty instead. Owned ids and voices
 * are cached in this single instance; refresh reloads both, and buy adds to the owned set locally.
 * The getVoiceLicense method calls the downloader directly, so its RequestException reaches the
 * caller unwrapped.
 */
package com.jalrenix.app.service.assistant;

import android.content.Context;

import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.api.RequestParam;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.api.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The store's catalog on the server: assistants, their suits, voices and other products, and
 * which of them the user owns. Every call goes to the server; the owned ids and the voices are kept
 * from the last refresh.
 */
public final class AssistantRepository {

  private static AssistantRepository instance;

  private final Context context;
  private Set purchased;
  private List voices;

  private AssistantRepository(Context context) {
    this.context = context;
  }

  public static synchronized AssistantRepository getInstance(Context context) {
    // When getApplicationContext answers null, the given context itself is used as the key.
    Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
    // Compared by identity: any other context replaces the instance, dropping the cached owned ids
    // and voices.
    if (instance == null || instance.context != app) {
      instance = new AssistantRepository(app);
    }
    return instance;
  }

  private Result execute(Request request) throws ProductException {
    Result result;
    try {
      result = ImageDownloader.getInstance(context).execute(request);
    } catch (RequestException e) {
      throw new ProductException(e);
    }
    // The message includes the request's string form to tell which call came back empty.
    if (result == null) {
      throw new ProductException("empty answer to " + request);
    }
    return result;
  }

  private Result byAlias(RequestType type, String alias) throws ProductException {
    Request request = new Request(type);
    request.addParam(RequestParam.PRODUCT_ALIAS, alias);
    return execute(request);
  }

  /** The assistants of the catalog, or null when they cannot be had. */
  public List getAssistants(String alias) {
    Request request = new Request(RequestType.RETRIEVE_ASSISTANTS);
    // Without an alias no alias parameter is sent.
    if (alias != null) {
      request.addParam(RequestParam.PRODUCT_ALIAS, alias);
    }
    // Any failure, even one malformed entry, yields null for the whole list, never a partial one.
    try {
      JSONArray data = execute(request).getDataArray();
      if (data == null) {
        return null;
      }
      List assistants = new ArrayList();
      for (int i = 0; i < data.length(); i++) {
        assistants.add(new Assistant(data.getJSONObject(i), context));
      }
      return assistants;
    } catch (ProductException e) {
      return null;
    } catch (JSONException e) {
      return null;
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /** The full description of the assistant with this alias. */
  public Assistant getAssistantByAlias(String alias) throws ProductException {
    // Transport errors throw; a missing data object returns null rather than throwing.
    JSONObject data = byAlias(RequestType.RETRIEVE_FULL_ASSISTANT_INFO_BY_ALIAS, alias).getDataObject();
    try {
      return data == null ? null : new Assistant(data, context);
    } catch (JSONException e) {
      throw new ProductException(e);
    } catch (IllegalArgumentException e) {
      throw new ProductException(e);
    }
  }

  /**
   * getAssistant, findByAlias and findAssistant all delegate to getAssistantByAlias with the same
   * alias and behave identically.
   */
  public Assistant getAssistant(String alias) throws ProductException {
    return getAssistantByAlias(alias);
  }

  public Assistant findByAlias(String alias) throws ProductException {
    return getAssistantByAlias(alias);
  }

  public Assistant findAssistant(String alias) throws ProductException {
    return getAssistantByAlias(alias);
  }

  public BaseProduct findProduct(String alias) throws ProductException {
    return product(byAlias(RequestType.RETRIEVE_PRODUCT_INFO_BY_ALIAS, alias));
  }

  public BaseProduct getProductById(String id) throws ProductException {
    Request request = new Request(RequestType.RETRIEVE_PRODUCT_INFO_BY_ID);
    request.addParam(RequestParam.PRODUCT_ID, id);
    return product(execute(request));
  }

  /**
   * A missing data object gives null; a malformed one becomes a ProductException.
   */
  private static BaseProduct product(Result result) throws ProductException {
    try {
      return result.getDataObject() == null ? null : new BaseProduct(result.getDataObject());
    } catch (JSONException e) {
      throw new ProductException(e);
    } catch (IllegalArgumentException e) {
      throw new ProductException(e);
    }
  }

  /** The suits of an assistant. */
  public List getSuites(long assistantId) throws ProductException {
    Request request = new Request(RequestType.RETRIEVE_SUITES_FOR_ASSISTANT);
    request.addParam(RequestParam.PRODUCT_ID, Long.valueOf(assistantId));
    JSONArray data = execute(request).getDataArray();
    List suites = new ArrayList();
    try {
      // A null data array gives an empty list, unlike getAssistants, which gives null.
      for (int i = 0; data != null && i < data.length(); i++) {
        suites.add(new Suite(data.getJSONObject(i)));
      }
    } catch (JSONException e) {
      throw new ProductException(e);
    }
    return suites;
  }

  /** Ids of the products the user owns; asked from the server the first time. */
  public synchronized Set getPurchasedIds() {
    // Loads only while the cache is null; a failure returns an empty set and leaves it null, so
    // the next call retries.
    if (purchased == null) {
      try {
        loadPurchased();
      } catch (ProductException e) {
        return new HashSet();
      }
    }
    // A copy, so callers cannot change the cache; isPurchased pays for this copy on every call.
    return new HashSet(purchased);
  }

  public boolean isPurchased(long id) {
    return getPurchasedIds().contains(Long.valueOf(id));
  }

  private void loadPurchased() throws ProductException {
    JSONArray data = execute(new Request(RequestType.RETRIEVE_AVAILABLE_PRODUCTS)).getDataArray();
    Set ids = new HashSet();
    try {
      for (int i = 0; data != null && i < data.length(); i++) {
        // Entries may be plain numbers or objects with an "id" field; for example [5, {"id":7}]
        // gives {5, 7}.
        Object item = data.get(i);
        ids.add(Long.valueOf(item instanceof JSONObject ? ((JSONObject) item).getLong("id") : data.getLong(i)));
      }
    } catch (JSONException e) {
      throw new ProductException(e);
    }
    // Assigned only after the whole array parsed, so a failure partway keeps the previous set.
    purchased = ids;
  }

  /** Buys a product with the user's money; the server refuses when there is not enough. */
  public synchronized void buy(long id) throws ProductException {
    Request request = new Request(RequestType.BUY_PRODUCT);
    request.addParam(RequestParam.PRODUCT_ID, Long.valueOf(id));
    // The local set changes only after execute returns; if it throws, nothing is recorded.
    execute(request);
    // Once created here, getPurchasedIds no longer asks the server, because it loads only while
    // the set is null.
    if (purchased == null) {
      purchased = new HashSet();
    }
    purchased.add(Long.valueOf(id));
  }

  /** Takes a free product: the same purchase at price 0. */
  public void acquireFree(long id) throws ProductException {
    buy(id);
  }

  /** Sends the user's name and known status for an assistant. */
  public void updatePreferences(AssistantPrefs prefs) throws ProductException {
    JSONObject body = new JSONObject();
    try {
      body.put("id", prefs.getId());
      // A missing name or known status is sent as JSON null rather than leaving the key out.
      body.put("name", prefs.getName() == null ? JSONObject.NULL : prefs.getName());
      body.put("known", prefs.getKnown() == null ? JSONObject.NULL : prefs.getKnown());
    } catch (JSONException e) {
      throw new ProductException(e);
    }
    // The body is encoded with the platform default charset.
    execute(new Request(RequestType.UPDATE_ASSISTANT_PREFERENCES, body.toString().getBytes()));
  }

  /** Loads the owned ids and the voices again. */
  public synchronized void refresh() throws ProductException {
    // If the owned ids fail to load, the voices are not reloaded either.
    loadPurchased();
    Result result = execute(new Request(RequestType.RETRIEVE_VOICES));
    try {
      // A null array stores an empty list, so getVoices will not refresh again; otherwise the
      // array is parsed from its string form.
      voices = result.getDataArray() == null ? new ArrayList() : AssistantParser.parseAssistantList(result.getDataArray().toString());
    } catch (JSONException e) {
      throw new ProductException(e);
    }
  }

  /** The voices of the last refresh; refreshes once when there are none yet. Null when unavailable. */
  public synchronized List getVoices() {
    // Refreshes at most once per call; on failure the cache stays null so a later call retries,
    // though refresh may already have replaced the owned ids.
    if (voices == null) {
      try {
        refresh();
      } catch (ProductException e) {
        return null;
      }
    }
    return voices;
  }

  /** The engine licence of a voice the user owns. */
  public String getVoiceLicense(long voiceId) throws ProductException, RequestException {
    Request request = new Request(RequestType.GET_VOICE_LICENSE);
    request.addParam(RequestParam.PRODUCT_ID, Long.valueOf(voiceId));
    // Goes straight to the downloader, so RequestException is thrown as is instead of being
    // wrapped.
    Result result = ImageDownloader.getInstance(context).execute(request);
    if (result == null || result.getDataObject() == null) {
      throw new ProductException("no licence for voice " + voiceId);
    }
    // Returns null when the answer has no "licence" field.
    return result.getDataObject().optString("licence", null);
  }
}
