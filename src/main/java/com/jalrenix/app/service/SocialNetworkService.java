/*
 * Routes calls made to the "sn" service to one handler per social network, held in a map keyed by
 * each handler's network name. The constructor creates the empty map and the shared login
 * listener; initNetworks then fills the map with five handlers and starts the error push, which
 * stays enabled only while at least one handler has a profile, and login and remove keep that flag
 * in step. getProperty, invokeWithArgs and invokeAction read "network.command" strings, look up
 * the handler named before the dot, and pass anything they don't handle to the base class.
 * fetchPersonalData merges profile fields across networks, looks up the city and saves the result
 * to preferences.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.actions.VariableException;
import com.jalrenix.app.actions.VariableSetAction;
import com.jalrenix.app.posts.Post;
import com.jalrenix.app.push.SnErrorsPush;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.service.vkontakte.BaseSocialService;
import com.jalrenix.app.service.vkontakte.FacebookAccount;
import com.jalrenix.app.service.vkontakte.LoginListener;
import com.jalrenix.app.service.vkontakte.Network;
import com.jalrenix.app.service.vkontakte.SecondaryNetworkService;
import com.jalrenix.app.service.vkontakte.TertiaryNetworkService;
import com.jalrenix.app.service.vkontakte.TwitterAccount;
import com.jalrenix.app.service.vkontakte.UserProfile;
import com.jalrenix.app.service.vkontakte.VkontakteService;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.SocialTokenUtil;
import com.jalrenix.geo.GeoResult;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SocialNetworkService extends BaseService {
	private static final String TAG = SocialNetworkService.class.getSimpleName();
	/**
	 * Network name to BaseSocialService handler; created empty in the constructor and filled only
	 * by initNetworks.
	 */
	private Map profiles;
	/**
	 * One listener shared by every handler's login call.
	 */
	private LoginListener listener;
	/**
	 * Created in initNetworks, so the login and remove actions need initNetworks to have run
	 * first.
	 */
	private SnErrorsPush errorsPush;

	/**
	 * Registers each handler under the name it reports itself, so a later handler reporting the
	 * same name would replace an earlier one. The push starts enabled only when getProfileList
	 * finds at least one handler with a profile.
	 */
	@Override
	public final void initNetworks() {
		super.initNetworks();
		BaseSocialService socialService = new FacebookAccount(service);
		profiles.put(socialService.getNetworkName(), socialService);
		socialService = new VkontakteService(service);
		profiles.put(socialService.getNetworkName(), socialService);
		socialService = new TertiaryNetworkService(service);
		profiles.put(socialService.getNetworkName(), socialService);
		socialService = new SecondaryNetworkService(service);
		profiles.put(socialService.getNetworkName(), socialService);
		socialService = new TwitterAccount(service);
		profiles.put(socialService.getNetworkName(), socialService);
		errorsPush = new SnErrorsPush(this, service);
		errorsPush.start();
		List list = getProfileList();
		errorsPush.setEnabled(list != null && !list.isEmpty());
	}

	public SocialNetworkService(MAssistantService assistantService) {
		super(assistantService);
		listener = new SocialLoginListener(this);
		profiles = new HashMap();
	}

	public final Collection getProfiles() {
		return profiles.values();
	}

	/**
	 * Returns null for a name that no handler registered.
	 */
	public final BaseSocialService getProfile(String name) {
		BaseSocialService socialService = null;
		if (profiles.containsKey(name))
			socialService = (BaseSocialService) profiles.get(name);
		return socialService;
	}

	/**
	 * Dotted keys are split on '.', and only the first two parts are used: "twitter.token_secret"
	 * reads the Twitter token secret, while "a.b.c" is read as network "a", field "b". Keys like
	 * "x." split to one part and give false, and so does an unknown network. A field this method
	 * doesn't handle is passed to the base class as the field alone, e.g. "vkontakte.token"
	 * becomes super.getProperty("token").
	 */
	@Override
	public final Object getProperty(String key) {
		Object result;
		if (key.equals("list"))
			result = getProfileList();
		else if (key.equals("allProfilesExist"))
			result = allProfilesExist(R.array.social_networks);
		else if (key.equals("allFirstMeetingProfilesExist"))
			result = allProfilesExist(R.array.social_networks_first_meeting);
		else if (key.contains(".")) {
			String parts[] = key.split("\\.");
			if (parts.length < 2)
				result = Boolean.valueOf(false);
			else {
				BaseSocialService socialService = (BaseSocialService) profiles.get(parts[0]);
				if (socialService == null)
					result = Boolean.valueOf(false);
				else {
					// key is reused as the field name from here on, which is why later fallbacks
					// pass only the field part.
					key = parts[1];
					if (key.equals("profileExists"))
						result = Boolean.valueOf(socialService.isLoggedIn());
					else if (key.equals("limit"))
						result = socialService.getNetworkId();
					else if (key.equals("uid"))
						result = socialService.getUserId();
					else if (key.equals("token")) {
						if (parts[0].equals("twitter"))
							result = ((TwitterAccount) socialService).getToken();
						else if (parts[0].equals("facebook"))
							result = ((FacebookAccount) socialService).getToken();
						else
							result = super.getProperty(key);
					} else if (key.equals("token_secret") && parts[0].equals("twitter"))
						result = ((TwitterAccount) socialService).getTokenSecret();
					else
						result = super.getProperty(key);
				}
			}
		} else
			result = super.getProperty(key);
		return result;
	}

	/**
	 * Only "network.getEncryptedToken" is handled here; every other method, an unknown network, or
	 * a network other than Facebook or Twitter goes to the base class with the full dotted name.
	 */
	@Override
	public final Object invokeWithArgs(Activity activity, String method, Object args[]) {
		Object result;
		if (!method.contains("."))
			result = super.invokeWithArgs(activity, method, args);
		else {
			String parts[] = method.split("\\.");
			if (parts.length < 2)
				return super.invokeWithArgs(activity, method, args);
			String networkName = parts[0];
			String command = parts[1];
			BaseSocialService socialService = (BaseSocialService) profiles.get(networkName);
			if (socialService == null) {
				Object logArgs[] = new Object[1];
				logArgs[0] = networkName;
				result = super.invokeWithArgs(activity, method, args);
			} else if ("getEncryptedToken".equals(command)) {
				// Needs a logged-in handler and exactly three arguments: args[0] is the encryption
				// key and args[2] the name of the variable that receives the encrypted token.
				if (!socialService.isLoggedIn())
					result = Boolean.valueOf(false);
				else if (args == null || args.length != 3)
					result = Boolean.valueOf(false);
				else {
					String key = String.valueOf(args[0]);
					String.valueOf(args[1]);
					String variableName = String.valueOf(args[2]);
					if (socialService instanceof FacebookAccount) {
						// A null result from encryption gives false, and nothing is stored.
						String encrypted = SocialTokenUtil.encrypt(key, ((FacebookAccount) socialService).getToken());
						if (encrypted == null)
							result = Boolean.valueOf(false);
						else
							result = storeToken(variableName, encrypted);
					} else if (socialService instanceof TwitterAccount) {
						String token = ((TwitterAccount) socialService).getToken();
						String tokenSecret = ((TwitterAccount) socialService).getTokenSecret();
						// Twitter needs both token and secret, so it uses the variant that takes
						// the secret too.
						String encrypted = SocialTokenUtil.encryptWithSecret(key, token, tokenSecret);
						if (encrypted == null)
							result = Boolean.valueOf(false);
						else
							result = storeToken(variableName, encrypted);
					} else {
						result = super.invokeWithArgs(activity, method, args);
					}
				}
			} else {
				result = super.invokeWithArgs(activity, method, args);
			}
		}
		return result;
	}

	/**
	 * Returns true once the value is stored and false on VariableException; any other exception
	 * reaches the caller.
	 */
	private Boolean storeToken(String name, String value) {
		Boolean result;
		try {
			VariableSetAction action = new VariableSetAction(service, null);
			action.store(name, value);
			result = Boolean.valueOf(true);
		} catch (VariableException e) {
			result = Boolean.valueOf(false);
		}
		return result;
	}

	/**
	 * Plain actions act across all networks; dotted actions act on one network's handler, and an
	 * unknown command is passed to the base class as the command part alone, with data possibly
	 * already converted to a Post.
	 */
	@Override
	public final Object invokeAction(Activity activity, String action, Object data) {
		Object result;
		if (action.equals("getPersonalData"))
			result = fetchPersonalData();
		else if (action.equals("profileExists")) {
			// Returns true at the first logged-in handler; an empty map gives false.
			Collection collection = profiles.values();
			if (collection == null)
				result = Boolean.valueOf(false);
			else {
				Iterator iterator = collection.iterator();
				do {
					if (!iterator.hasNext())
						break;
					BaseSocialService socialService = (BaseSocialService) iterator.next();
					if (!socialService.isLoggedIn())
						continue;
					return Boolean.valueOf(true);
				} while (true);
				result = Boolean.valueOf(false);
			}
		} else if (action.equals("allProfilesExist"))
			result = allProfilesExist(R.array.social_networks);
		else if (action.contains(".")) {
			String parts[] = action.split("\\.");
			if (parts.length < 2) {
				result = Boolean.valueOf(false);
			} else {
				String networkName = parts[0];
				BaseSocialService socialService = (BaseSocialService) profiles.get(networkName);
				if (socialService == null) {
					Object logArgs[] = new Object[1];
					logArgs[0] = networkName;
					result = Boolean.valueOf(false);
				} else {
					String command = parts[1];
					// A dialog hands the post as its text, or its text and link:
					// sn.vkontakte.postOnWall({text}) or sn.vkontakte.postOnWall({text}, {url}).
					if (data instanceof String)
						data = new Post(Post.Type.TEXT, (String) data, null);
					else if (data instanceof Object[] && ((Object[]) data).length == 2)
						data = new Post(Post.Type.LINK, String.valueOf(((Object[]) data)[0]), String.valueOf(((Object[]) data)[1]));
					// Login is refused without an activity, or while the Main activity is paused.
					// A successful login turns the error push on and reschedules it.
					if (command.equals("login")) {
						if (activity == null)
							result = Boolean.valueOf(false);
						else if ((activity instanceof Main) && ((Main) activity).isPaused()) {
							result = Boolean.valueOf(false);
						} else {
							Boolean loggedIn = socialService.login(activity, listener);
							result = loggedIn;
							if (loggedIn) {
								errorsPush.setEnabled(true);
								errorsPush.reschedule();
							}
						}
					} else if (command.equals("remove")) {
						// Remove always returns true; the push is turned off once no handler has a
						// profile left.
						socialService.logout();
						List list = getProfileList();
						if (list == null || list.isEmpty())
							errorsPush.setEnabled(false);
						result = Boolean.valueOf(true);
					} else if (command.equals("profileExists"))
						result = Boolean.valueOf(socialService.isLoggedIn());
					else if (command.equals("postOnWall")) {
						Object logArgs[] = new Object[2];
						logArgs[0] = socialService.getNetworkName();
						logArgs[1] = data;
						// Data that is neither a Post nor one of the two forms converted above
						// gives false without calling the handler.
						if (data == null || !(data instanceof Post)) {
							Object failArgs[] = new Object[1];
							failArgs[0] = data;
							result = Boolean.valueOf(false);
						} else {
							result = socialService.publish((Post) data, activity);
						}
					} else if (command.equals("cutForWall")) {
						if (data == null || !(data instanceof Post)) {
							Object failArgs[] = new Object[1];
							failArgs[0] = data;
							result = Boolean.valueOf(false);
						} else {
							Post post = (Post) data;
							// Twitter posts are cut with a postfix from string resources, others
							// by cut alone; both get getNetworkId().intValue() and change the Post
							// in place.
							if (socialService.getNetworkName().equals(Network.twitter.toString())) {
								String postfix = context.getString(R.string.twitter_large_post_message_postfix);
								post.cutWithPostfix(socialService.getNetworkId().intValue(), postfix);
							} else {
								post.cut(socialService.getNetworkId().intValue());
							}
							result = Boolean.valueOf(true);
						}
					} else if (command.equals("checkLength")) {
						Object logArgs[] = new Object[2];
						logArgs[0] = socialService.getNetworkName();
						logArgs[1] = data;
						if (data == null || !(data instanceof Post)) {
							Object failArgs[] = new Object[1];
							failArgs[0] = data;
							result = Boolean.valueOf(false);
						} else {
							// The answer for checkLength is whatever saveCredentials returns for
							// the post.
							result = socialService.saveCredentials((Post) data);
						}
					} else {
						result = super.invokeAction(activity, command, data);
					}
				}
			}
		} else {
			result = super.invokeAction(activity, action, data);
		}
		return result;
	}

	/**
	 * Walks the network names in the given string array and stops at the first name with no
	 * handler or a handler that is not logged in. For example, with ["facebook", "twitter"] and
	 * Twitter logged out it returns false at the second name; an empty array returns true.
	 */
	private Boolean allProfilesExist(int arrayId) {
		String networks[] = context.getResources().getStringArray(arrayId);
		Boolean result;
		int count = networks.length;
		int index = 0;
		do
		{
			if (index >= count) {
				result = Boolean.valueOf(true);
				break;
			}
			String networkName = networks[index];
			BaseSocialService socialService = (BaseSocialService) profiles.get(networkName);
			if (socialService == null) {
				String tag = TAG;
				StringBuilder message = (new StringBuilder()).append("Unknown social network: ").append(networkName);
				result = Boolean.valueOf(false);
				break;
			}
			Object logArgs[] = new Object[2];
			logArgs[0] = networkName;
			logArgs[1] = Boolean.valueOf(socialService.isLoggedIn());
			if (!socialService.isLoggedIn()) {
				result = Boolean.valueOf(false);
				break;
			}
			index++;
		} while (true);
		return result;
	}

	/**
	 * Returns true only when name, gender, birthday and city were all found and the city lookup
	 * produced a result.
	 */
	private Boolean fetchPersonalData() {
		String name = null;
		String gender = null;
		String birthday = null;
		String city = null;
		String country = null;
		String networks[] = context.getResources().getStringArray(R.array.social_networks);
		int count = networks.length;
		int index = 0;
		// Each field is taken from the first network profile that has it
		while (index < count) {
			String networkName = networks[index];
			BaseSocialService socialService = (BaseSocialService) profiles.get(networkName);
			if (socialService == null) {
				Object logArgs[] = new Object[1];
				logArgs[0] = (new StringBuilder()).append("unknown social network name:").append(networkName).toString();
			} else {
				UserProfile profile = socialService.getProfile();
				if (profile == null) {
					Object logArgs[] = new Object[1];
					logArgs[0] = socialService.getNetworkName();
				} else {
					// Each field keeps the value it already has; an empty one takes the trimmed
					// profile value. If facebook comes first in the array with name "Ann" and
					// vkontakte has "Anna", the name stays "Ann".
					String newBirthday = birthday;
					if (TextUtils.isEmpty(birthday)) {
						newBirthday = birthday;
						if (!TextUtils.isEmpty(profile.getBirthday()))
							newBirthday = profile.getBirthday().trim();
					}
					String newGender = gender;
					if (TextUtils.isEmpty(gender)) {
						newGender = gender;
						if (!TextUtils.isEmpty(profile.getGender()))
							newGender = profile.getGender().trim();
					}
					String newName = name;
					if (TextUtils.isEmpty(name)) {
						newName = name;
						if (!TextUtils.isEmpty(profile.getName()))
							newName = profile.getName().trim();
					}
					String newCity = city;
					if (TextUtils.isEmpty(city)) {
						newCity = city;
						if (!TextUtils.isEmpty(profile.getCity()))
							newCity = profile.getCity().trim();
					}
					String newCountry = country;
					if (TextUtils.isEmpty(country)) {
						newCountry = country;
						if (!TextUtils.isEmpty(profile.getCountry()))
							newCountry = profile.getCountry().trim();
					}
					String tag = TAG;
					Object logArgs[] = new Object[5];
					logArgs[0] = socialService.getNetworkName();
					logArgs[1] = newName;
					logArgs[2] = newGender;
					logArgs[3] = newBirthday;
					logArgs[4] = newCity;
					name = newName;
					gender = newGender;
					birthday = newBirthday;
					city = newCity;
					country = newCountry;
				}
			}
			index++;
		}
		Boolean result;
		// Country is not among the required fields; the saved country comes from the geo result.
		if (StringUtils.isAnyEmpty(new String[] {
				name, gender, birthday, city
			}))
			result = Boolean.valueOf(false);
		else {
			CityService cityService = (CityService) service.getService("city");
			if (cityService == null)
				result = Boolean.valueOf(false);
			else {
				cityService.load();
				// Birthday, name and gender are written before the city search, so they stay saved
				// even when the search finds nothing and the method returns false.
				AssistantPreferenceReader preferenceReader = AssistantPreferenceReader.from(service);
				preferenceReader.setBirthday(birthday);
				preferenceReader.setName(name);
				preferenceReader.setGender(gender);
				GeoResult geoResult = null;
				List list;
				try {
					// Only the first search result is used. Any exception is treated the same as
					// no result.
					// The service's address comes from the setting geo_search_url.
					list = GeoResult.search(GeoResult.encode(city), AppConfig.getInstance(context).getString("geo_search_url", "http://geo.example/rest/search"));
					if (list != null && !list.isEmpty())
						geoResult = (GeoResult) list.get(0);
				} catch (Exception exception) {
					Object logArgs[] = new Object[1];
					logArgs[0] = city;
					list = null;
				}
				if (geoResult != null) {
					// The city text as gathered from the profiles is saved along with the names
					// and id from the geo result.
					preferenceReader.saveProfile(service, geoResult.getCityName(), geoResult.getName(), city, geoResult.getId(), geoResult.getRegionName(), geoResult.getCountryName());
					String tag = TAG;
					Object geoArgs[] = new Object[6];
					geoArgs[0] = city;
					geoArgs[1] = geoResult.getId();
					geoArgs[2] = geoResult.getCityName();
					geoArgs[3] = geoResult.getName();
					geoArgs[4] = geoResult.getRegionName();
					geoArgs[5] = geoResult.getCountryName();
					tag = TAG;
					Object savedArgs[] = new Object[4];
					savedArgs[0] = preferenceReader.getName();
					savedArgs[1] = preferenceReader.getGender();
					savedArgs[2] = preferenceReader.getBirthday();
					savedArgs[3] = preferenceReader.getCity();
					result = Boolean.valueOf(true);
				} else {
					Object logArgs[] = new Object[1];
					logArgs[0] = city;
					result = Boolean.valueOf(false);
				}
			}
		}
		return result;
	}

	/**
	 * Collects the profiles of handlers whose getProfile is not null; the order follows the map's
	 * values, which HashMap does not fix. The list may be empty but is never null.
	 */
	private List getProfileList() {
		List list = new ArrayList();
		Iterator iterator = profiles.values().iterator();
		do {
			if (!iterator.hasNext())
				break;
			BaseSocialService socialService = (BaseSocialService) iterator.next();
			UserProfile profile = socialService.getProfile();
			if (profile != null)
				list.add(profile);
		} while (true);
		return list;
	}

	/**
	 * Name under which this service is known; the "sn" prefix matches the dialog calls like
	 * sn.vkontakte.postOnWall.
	 */
	@Override
	public final String getServiceName() {
		return "sn";
	}
}
