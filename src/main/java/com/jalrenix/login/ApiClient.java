package com.jalrenix.login;

import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalrenix.app.network.StringUtils;
import com.jalrenix.social.Session;

/**
 * This class implements access to the remote social API.
 */
public final class ApiClient
{
	/**
	 * Must be set through setSession before any call except authenticate, which does not store the
	 * session it returns.
	 */
	private Session session;
	
	
	public final void setSession(final Session session)
	{
		this.session = session;
	}
	
	/**
	 * Performs user authentication.
	 * 
	 * @param email User name or email.
	 * @param password User password.
	 * @return Session if authentication succeeded, null otherwise.
	 */
	public final Session authenticate(final String email, final String password)
	{
		final String result = StringUtils.authenticate(email, password);

		if(TextUtils.isEmpty(result))
			return null;
		
		return parseSession(result);
	}
	
	/**
	 * @return Bundle with name, birthday, gender, city and country of the session user,
	 * or null if the info could not be retrieved.
	 */
	public final Bundle getUserInfo()
	{
		Bundle ret_val = null;
		final Bundle requestParams = new Bundle();
		
		requestParams.putString("uids", session.getUid());
		
		requestParams.putString("fields", "name,first_name,last_name,gender,birthday,location");
		
		final String result = StringUtils.callMethod("users.getInfo", requestParams, null);
		
		try
		{
			// A response that is not a JSON array, or an empty one, yields null.
			JSONArray jsonArray = new JSONArray(result);
		
			if(jsonArray.length() != 0)
			{
				final JSONObject jsonObj = jsonArray.getJSONObject(0);
				
				if(!jsonObj.has("error_msg"))
				{
					final Bundle user = new Bundle();
					
					user.putString("name", jsonObj.getString("first_name"));
					
					final String birthday_str = jsonObj.getString("birthday");
					
					// A bad birthday only omits that key; the other fields are still returned.
					try
					{
						// Parsed at GMT midnight so the value does not depend on the device zone:
						// "2000-01-01" gives 946684800000.
						SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
						
						date.setTimeZone(TimeZone.getTimeZone("GMT"));
						
						user.putString("birthday", String.valueOf(date.parse(birthday_str).getTime()));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					// Any value other than male, in any case, including an empty one, maps to "0".
					user.putString("gender", (jsonObj.getString("gender")
																					.equalsIgnoreCase("male")) ? ("1") : ("0"));

					// A missing location, city or country throws before ret_val is set, so the
					// whole result is null.
					JSONObject location = jsonObj.getJSONObject("location");
					
					user.putString("city", location.getString("city"));
					
					user.putString("country", location.getString("country"));
					
					//only a completely parsed user info is returned
					ret_val = user;
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return ret_val;
	}
	
	/**
	 * Retrieves infos of all friends of the session user.
	 * 
	 * @throws ApiException 
	 */
	public final List getFriends() throws ApiException
	{
		List ret_val = new ArrayList();
		
		final Bundle requestParams = new Bundle();
		
		requestParams.putString("uid", session.getUid());
		
		
		final String result = StringUtils.callMethod("friends.get", requestParams, null);
		
		if(!TextUtils.isEmpty(result))
		{
			// An error comes as a JSON object, so it is checked before parsing the array;
			// checkError returns 0 for array text.
			int err_code = checkError(result, "getting friends uids");
			if(err_code != 0)
			{
				throw new ApiException(err_code);
			}
			
			try
			{
				JSONArray jObject = new JSONArray(result);
				
				final StringBuilder strbBuilderUids = new StringBuilder();
				
				// An empty array throws here and the catch returns the empty list.
				strbBuilderUids.append(jObject.getString(0));
				
				//including one uid in builder before loop 
				//lets every following uid be prefixed by a comma
				int count = 0;
				for(int i = 1; i < jObject.length(); i++)
				{
					strbBuilderUids.append(",").
						append(jObject.getString(i));
					
					//friends infos are requested in batches
					if(++count == 98)
					{
						// Each flushed batch holds its starting uid plus 98 appended ones, so 99
						// uids: 250 friends go out as 99, 99, then 52 after the loop.
						final String uds = strbBuilderUids.toString();
						
						// An ApiException from any batch propagates and drops the batches already
						// gathered.
						final List users_lst = getFriendsInfo(uds);
						
						if(users_lst != null && users_lst.size() > 0)
						{
							ret_val.addAll(users_lst);
						}
						
						//re-init string builder, with next uid
						strbBuilderUids.setLength(0);
						//append first
						strbBuilderUids.append(jObject.getString(++i));
						//at the next iteration next uid will be appended ...
						count = 0;
					}
				}
				
				final String str_builder = strbBuilderUids.toString();
				
				if(!TextUtils.isEmpty(str_builder))
				{
					final List users_lst = getFriendsInfo(str_builder);
					
					if(users_lst != null && users_lst.size() > 0)
					{
						ret_val.addAll(users_lst);
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return ret_val;
	}
	
	private List getFriendsInfo(String uids) throws ApiException
	{
		List ret_val = new ArrayList();
		
		// A JSONException midway returns the users parsed so far; an ApiException is not caught
		// here.
		try
		{
			Bundle requestParams = new Bundle();
			
			requestParams.putString("uid", session.getUid());
			
			requestParams.clear();
			
			requestParams.putString("uids", uids);
			
			requestParams.putString("fields", "uid,first_name,last_name,birthday,url_profile");
			
			final String result = StringUtils.callMethod("users.getInfo", requestParams, null);
			
			if(!TextUtils.isEmpty(result))
			{
				int err_code = checkError(result, "getting friends infos");
				if(err_code != 0)
				{
					throw new ApiException(err_code);
				}

				JSONArray jObject = new JSONArray(result);
		
				for(int i = 0; i < jObject.length(); i++)
				{
					JSONObject jsonObj = jObject.getJSONObject(i);
					
					final Bundle user = new Bundle();
					
					user.putString("name", String.format("%s %s", 
																								jsonObj.getString("first_name"),
																								jsonObj.getString("last_name")));
					// Kept as the raw string, unlike getUserInfo, which stores milliseconds.
					user.putString("birthday", jsonObj.getString("birthday"));
					user.putString("uid", jsonObj.getString("uid"));
					user.putString("url", jsonObj.getString("url_profile"));
					
					ret_val.add(user);
				}
			}
		}
		catch (JSONException e) 
		{
			
		}
		
		return ret_val;
	}
	
	/**
	 * Shares a link with a comment.
	 * 
	 * @param linkUrl Link to share.
	 * @param comment Comment to the link.
	 * @throws ApiException 
	 */
	public final String publishLink(final String linkUrl, final String comment) throws ApiException
	{
		Bundle requestParams = new Bundle();
		
		requestParams.putString("session_key", session.getSessionKey());
		
		requestParams.putString("linkUrl", linkUrl);
		
		requestParams.putString("comment", comment);
		
		// Only this call is signed with the session secret key.
		String result = StringUtils.callMethod("share.addLink", requestParams, session.getSessionSecretKey());
		
		if(!TextUtils.isEmpty(result))
		{
			int err_code = checkError(result, "publishing url");
			if(err_code != 0)
			{
				throw new ApiException(err_code);
			}
		}
		
		return result;
	}
	
	/**
	 * Parses API response as a Session.
	 * 
	 * @param response Response.
	 * @return Session.
	 */
	private static Session parseSession(final String response)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(response);
			// An error_msg reply or any missing field gives null.
			return (!jsonObj.has("error_msg"))?
									new Session
									(
										jsonObj.getString("uid"),
										jsonObj.getString("auth_token"),
										jsonObj.getString("session_key"),
										jsonObj.getString("session_secret_key")
									):
									null;
		}
		catch(JSONException e)
		{
		}
		
		return null;
	}
	
	/**
	 * Extracts the error code from an API response.
	 * 
	 * @param response
	 * @param api_method
	 * @return error code, or 0 if there is none or the response cannot be parsed.
	 */
	private static int checkError(String response, String api_method)
	{
		try
		{
			// Text that is not a JSON object, or an error_msg without error_code, reads as 0, as
			// does a reported code of 0.
			JSONObject jObject = new JSONObject(response);
			
			if(jObject.has("error_msg"))
			{
				final int err_code = jObject.getInt("error_code");
				return err_code;
			}
		}
		catch(JSONException e)
		{
		}
		
		return 0;
	}
}
