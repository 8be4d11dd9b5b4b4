/*
 * Sends the app's calls to the profile server and hands back raw reply bodies. One shared instance
 * comes from getInstance; each endpoint method joins the API host stored under "profile_api_host"
 * with a fixed path and a form-encoded query, usually carrying the token, then passes it to
 * requestBytes, which runs executeRequest on a client that does not follow redirects. Only a 200
 * reply, or a 301 reply to the login URL, keeps its body, and that 301 also stores the host named
 * in its Location header. Checked failures are rethrown unchecked through sneakyThrow.
 */
package com.jalrenix.app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.Preferences;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Communication layer over web-services of the profile server.
 */
public class ProfileApiClient {
	private static final String TAG = ProfileApiClient.class.getSimpleName();
	/**
	 * Both lazily built clients declare HTTP/1.1 as their protocol version.
	 */
	private static final HttpVersion HTTP_VERSION = HttpVersion.HTTP_1_1;
	
	/** single instance of profile API client. */
	private static volatile ProfileApiClient instance;
	
	/** preference store holding the API host.*/
	private PreferenceStore prefs;
	
	/** application preferences holding the default login URL.*/
	private Preferences session;

	/**
	 * The application context lives as long as the process, so keeping it rather than the caller's
	 * context stops the singleton from holding a short-lived context; getUserAgent reads package
	 * info from it.
	 */
	private Context appContext;

	/** HTTP client configured to not handle any redirection. */
	private HttpClient noRedirectClient;
	
	
	/** HTTP client configured to follow to redirection. */
	private HttpClient redirectingClient;
		
	/**
	 * Default private constructor.
	 */
	private ProfileApiClient(Context context) {
		// The two stores split the host data: prefs holds the host learned at login under
		// "profile_api_host", and session supplies the fallback base URL for the login request
		// under "ProfileApiUrl".
		prefs = PreferenceStore.getInstance(context);
		session = Preferences.getInstance(context);
		appContext = context.getApplicationContext();
	}
	
	/**
	 * Tells whether an API host URL is stored.
	 */
	public final boolean isApiHostSet() {
		// Uses the same emptiness test as getApiBaseUrl, so whenever this returns true, the
		// host-based endpoint methods get past their host check.
		return !StringUtils.isEmpty(prefs.getValue("profile_api_host"));
	}
	/**
	 * Clears Api Host URL from preference store.
	 */
	final public void clearApiHost() {
		// After removal, getApiBaseUrl throws ApiUrlNotSetException and getLoginUrl falls back to
		// the session default until another 301 login reply stores a host.
		prefs.remove("profile_api_host");		
	}
	
	/**
	 * Sets api host to the one learned when logged in.
	 */
	final void setApiHost(String apiHost) {
		prefs.putValue("profile_api_host",apiHost);
	}
	
	/**
	 * Returns existing or creates a new instance of API client.
	 */
	static public ProfileApiClient getInstance(final Context context) {
		// The first check skips locking once the instance exists; only the context from the call
		// that creates it is used, and later contexts are ignored.
		if ( instance==null ) {
			synchronized ( ProfileApiClient.class ) {
				// Checked again under the lock so two threads that both saw null cannot each build
				// an instance; the volatile field makes the finished object visible to readers
				// that skip the lock.
				if ( instance==null )
					instance = new ProfileApiClient(context);
			}
		}
		return instance;
	}
	
	/**
	 * Returns the lazily created HTTP client that follows redirects.
	 */
	synchronized private HttpClient getRedirectingClient() {
		// Built once under this object's lock and reused afterwards; the thread-safe connection
		// manager lets requests from several threads share the one client.
		if ( redirectingClient==null ) {
			final HttpParams params = new BasicHttpParams();
			// Both limits are 20000 ms, one for opening the connection and one for waiting on data
			// from an open socket.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpProtocolParams.setVersion(params, HTTP_VERSION);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// With Expect: 100-continue turned off, a POST sends its body straight away instead of
			// first waiting for an interim reply.
			HttpProtocolParams.setUseExpectContinue(params, false);
			HttpProtocolParams.setUserAgent(params, getUserAgent());
			final SchemeRegistry schemeRegistry = new SchemeRegistry();
			
			// Maps plain http to port 80 and https to port 443 so that URLs without a port
			// resolve.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			final ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
			// Redirecting is left at the library default here, which differs from
			// getNonRedirectingClient only in that one setting.
			redirectingClient = new DefaultHttpClient(connectionManager,params);
		}
		return redirectingClient;
	}
	
	/**
	 * Returns the lazily created HTTP client that does not follow redirects.
	 */
	synchronized private HttpClient getNonRedirectingClient() {
		// Set up like getRedirectingClient, apart from the redirect setting below; the two clients
		// keep separate connection pools.
		if ( noRedirectClient==null ) {
			final HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			
			HttpProtocolParams.setVersion(params, HTTP_VERSION);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, false);
			HttpProtocolParams.setUserAgent(params, getUserAgent());
			
			// With redirects off, a 301 reply reaches executeRequest unchanged, so it can read the
			// Location header of the login reply.
			HttpClientParams.setRedirecting(params, false);
			
			final SchemeRegistry schemeRegistry = new SchemeRegistry();
			
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			final ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);			
			// Stays in the field, so every requestBytes call after the first reuses this client
			// and its pool.
			noRedirectClient = new DefaultHttpClient(connectionManager,params);			
		}
		return noRedirectClient;		
	}
	
	/**
	 * Std. method to compose a HTTP agent string.
	 */
	private String getUserAgent() {
		// These placeholders survive into the agent string when the package lookup below fails.
		String packageName = "unknown";
		String versionName = "unknown";
		
		try {	
			// getPackageInfo can throw when the name is not found; the catch-all below keeps the
			// "unknown" values rather than failing client setup.
			PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			packageName = info.packageName;
			versionName = info.versionName;
		} catch (Exception e) {
			// keep the "unknown" values
		}
		
		// A null locale keeps the output independent of the device locale. Example:
		// "com.jalrenix.app/2.1 (Nexus 5/6.0)". A null versionName prints as "null".
		return String.format((Locale) null, "%s/%s (%s/%s)", packageName, versionName, Build.MODEL, Build.VERSION.RELEASE);
	}
	
	/**
 	 * Perform HTTP request defined by provided URL and returns reply body, if any.
 	 * @param url
 	 * @param httpMethod
 	 * @param httpRequestData
	 * @param contentType 
 	 * @return reply body or <code>null</code> if the reply has no body.
 	 */
	private byte[] requestBytes(String url, String httpMethod, byte[] httpRequestData, String contentType) {
		// Every endpoint call goes through here with the non-redirecting client; only
		// downloadToStream uses the redirecting one.
		ApiResponse response = executeRequest(url, httpMethod, httpRequestData, contentType, getNonRedirectingClient());

		// An empty buffer becomes null, so callers see null both for a 200 reply with no body and
		// for any status whose body was not copied.
		byte[] data = (response.body.size()>0)?response.body.toByteArray():null;
		try {
			// close() on a ByteArrayOutputStream is declared to throw IOException; sneakyThrow
			// passes it on without a throws clause.
			response.body.close();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
		return data;
	}

	/**
	 * Makes single request attempt with fixed HTTP client.
	 * Responses with other status codes than 200, or 301 to the login URL, leave the body empty.
	 * @param url
	 * @param httpMethod
	 * @param httpRequestData
	 * @param contentType 
	 * @param httpClient
	 * @throws IOException when the request fails
	 */
	private ApiResponse executeRequest(String url, String httpMethod, byte[] httpRequestData, String contentType, HttpClient httpClient) {

		// The response and its empty buffer exist before the request, so a reply with an unhandled
		// status still returns a non-null body that requestBytes and downloadToStream can size.
		final ApiResponse response = new ApiResponse(this);
		response.body = new ByteArrayOutputStream(); 

		// Declared outside the try so the finally block can close the stream and release the
		// entity whether or not the request succeeded.
		InputStream instream = null;
		HttpEntity entity = null;
		try {
			HttpUriRequest httpRequest = null;
			// Matching ignores case and anything else becomes a GET: "post" gives a POST, while
			// "PUT" or null gives a GET.
			if ( "POST".equalsIgnoreCase(httpMethod) ) {
				HttpPost post = new HttpPost(url);
				httpRequest = post;
				// A null body yields a POST with no entity; the content type is then not applied
				// either, since it is set only on the entity.
				if ( httpRequestData!=null ) {
					final ByteArrayEntity arrayEntity = new ByteArrayEntity(httpRequestData);
					if ( contentType!=null )
						arrayEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, contentType));
					
					post.setEntity(arrayEntity);
				}
			} else
				httpRequest = new HttpGet(url);

			// Example: "en-US". With an empty country the header is "en".
			httpRequest.addHeader("Accept-Language", Locale.getDefault().getCountry().isEmpty() ? Locale.getDefault().getLanguage()
					: String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()));
			
			// Network errors and timeouts thrown here are caught below and rethrown as an
			// IOException.
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			// Stays -1 when there is no status line, which matches neither branch, leaving the
			// body empty.
			int statusCode = -1;
			if ( httpResponse!=null && httpResponse.getStatusLine()!=null )
				statusCode = httpResponse.getStatusLine().getStatusCode();
			
			// On 200 the whole entity is copied; getContentLength reports a negative value when
			// the server declared no length, which downloadToStream then compares against.
			if ( statusCode == HttpStatus.SC_OK ) {
				entity = httpResponse.getEntity();
				instream = new BufferedInputStream(entity.getContent());
				copyStream(instream,response.body);
				response.contentLength = entity.getContentLength();
			} else if ( statusCode == HttpStatus.SC_MOVED_PERMANENTLY ) {
				// a redirected login request tells which API host to use
				if (url.equalsIgnoreCase(getLoginUrl())) {
					// When several Location headers are present, the last one wins; with none, no
					// host is stored but the body is still copied.
					Header[] loc = httpResponse.getHeaders("Location");
					if (loc != null && loc.length != 0) {
						String domainUrl = loc[loc.length - 1].getValue();
						Uri serviceUri = Uri.parse(domainUrl);
						final String apiUrl = String.format("%s://%s/", "https", serviceUri.getHost());
						// From now on getApiBaseUrl returns this host and getLoginUrl builds on it
						// too, so the login URL compared above changes as well.
						setApiHost(apiUrl);
					}
					
					// The body of the redirect reply is returned to the caller just like a 200
					// body.
					entity = httpResponse.getEntity();
					instream = new BufferedInputStream(entity.getContent());
					copyStream(instream,response.body);
					response.contentLength = entity.getContentLength();
				}
			}
			// For every other status the entity is fetched only so the finally block can consume
			// it and free the pooled connection.
			if ( entity==null && httpResponse!=null )
				entity = httpResponse.getEntity();
		} catch ( Exception e) {
			// Any failure, including runtime ones, becomes an IOException whose message carries
			// the cause's message and which keeps the cause; sneakyThrow lets it leave this
			// undeclared method.
			IOException ioe = new IOException("Couldn't get result: " + e.getMessage());
			ioe.initCause(e);
			e.printStackTrace();
			throw sneakyThrow(ioe);
		} finally {
			// Close errors are printed rather than thrown so they cannot replace the response or
			// an exception already in flight.
			if ( instream!=null ) {
				try {
					instream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if ( entity!=null ) {
				try {
					// Consuming the rest of the entity lets the connection manager reuse the
					// connection for the next request.
					entity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return response;
	}

	
	/**
	 * Copies the whole input stream to the output stream.
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	private static void copyStream(InputStream input, OutputStream output) {
		try {
			// Reads at most 1024 bytes per round; a body of 2500 bytes takes three writes of 1024,
			// 1024 and 452 bytes.
			byte[] buffer = new byte[1024]; // Adjust if you want
			int bytesRead;
			// read returns -1 only at end of stream, and a zero-length read just loops again.
			while ((bytesRead = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, bytesRead);
			}
		} catch (Throwable e) {
			// Any Throwable, checked ones included, is rethrown unchanged; executeRequest then
			// wraps it in its IOException.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Returns URL with appended query made from provided parameter.
	 * @param baseUrl
	 * @param parameters
	 */
	static private String appendQuery(String baseUrl, List<NameValuePair> parameters) {
		String url = baseUrl;
		// A null or empty list returns the base URL unchanged; otherwise pairs are form-encoded in
		// list order and joined with "&", so [token=a b, id=7] appends "?token=a+b&id=7".
		if ( parameters!=null && parameters.size()!=0 )
			url = new StringBuilder(baseUrl).append("?").append(URLEncodedUtils.format(parameters, "UTF8")).toString();
		return url;
	}


	/**
	 * POSTs the JSON body to <host>v3/profile?token=T; getProfile uses the same path, and only the
	 * method tells them apart.
	 */
	public final byte[] updateProfile(byte[] data, String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/profile");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");

	}

	/**
	 * GETs <host>v3/profile?token=T; as with every host-based call, getApiBaseUrl throws before
	 * any network access if no host is stored.
	 */
	public final byte[] getProfile(String token) {		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/profile");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	
	}

	/**
	 * Unlike getApiBaseUrl this never throws: with no host stored it falls back to the session's
	 * "ProfileApiUrl" value or the built-in default, and either way appends "v3/profile/loginb".
	 */
	private String getLoginUrl() {
		final String apiHost = prefs.getValue("profile_api_host");
		final String loginUrl;
		if ( StringUtils.isEmpty(apiHost) ) {
			loginUrl = new StringBuilder(session.getString("ProfileApiUrl", "https://login.profile-service.example/")).append("v3/profile/loginb").toString();
		} else {
			loginUrl = new StringBuilder(apiHost).append("v3/profile/loginb").toString();
		} 
		return loginUrl;
	}
	
	/**
	 * The emptiness test matches isApiHostSet; the unchecked ApiUrlNotSetException stops each
	 * endpoint method that calls this before it builds its URL.
	 */
	public final String getApiBaseUrl() {
		final String apiHost = prefs.getValue("profile_api_host");
		if ( StringUtils.isEmpty(apiHost) ) {
			throw sneakyThrow(new ApiUrlNotSetException("api url NOT set"));
		}
		return apiHost;
	}
	/**
	 * GETs <host>v3/register/get?token=T.
	 */
	public final byte[] getRegistration(String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/register/get");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
		
	}

	/**
	 * POSTs the JSON body to <host>v3/register/update?token=T.
	 */
	public final byte[] updateRegistration(byte[] data, String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/register/update");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");
	}

	/**
	 * Update application statistics.
	 */
	public final byte[] updateStats(String token, byte[] data) {
		
		// POSTs the statistics body as JSON to <host>v3/stat/update?token=T and returns the reply
		// body or null.
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/stat/update");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");
		
		
	}

	/**
	 * GETs <host>v3/billing/balance?token=T.
	 */
	public final byte[] getBillingBalance(String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/billing/balance");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * GETs <host>v3/billing/cardlist?token=T.
	 */
	public final byte[] getCardList(String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/billing/cardlist");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * The query keeps this order, giving <host>v3/billing/card?token=T&id=42&method=M for an id of
	 * 42.
	 */
	public final byte[] getCard(long id, String method, String token) {
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("id", Long.toString(id)));
		rqParamList.add(new BasicNameValuePair("method", method));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/billing/card");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);		
	}

	/**
	 * Same query as getCard, but POSTed without a body to v3/billing/refill, so no content type is
	 * sent.
	 */
	public final byte[] refillCard(long id, String method, String token) {
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("id", Long.toString(id)));
		rqParamList.add(new BasicNameValuePair("method", method));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/billing/refill");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", (byte[]) null, (String) null);
	}

	/**
	 * GETs <host>v3/billing/history?token=T.
	 */
	public final byte[] getBillingHistory(String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/billing/history");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * Needs no stored host and sends no token: the empty list leaves the login URL unchanged, so
	 * executeRequest's comparison with getLoginUrl matches and a 301 reply can store the host.
	 */
	public final byte[] postLogin(byte[] data) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		
		final String uriString = appendQuery(getLoginUrl(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");
		
	}

	/**
	 * POSTs with no body to v3/profile/email/confirm, with the code after the token in the query.
	 */
	public final byte[] confirmEmail(String code, String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("code", code));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/profile/email/confirm");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", (byte[]) null, (String) null);
		
		
	}

	/**
	 * GETs <host>v3/profile/email/preconfirm?token=T.
	 */
	public final byte[] preconfirmEmail(String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/profile/email/preconfirm");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
		
	}

	/**
	 * Boolean.TRUE.toString() yields "true", so the query reads token=T&strict=true.
	 */
	public final byte[] getActiveMarketItems(String token) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("strict", Boolean.TRUE.toString()));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/market/active");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);

	}

	/**
	 * POSTs with no body to v3/market/buy?token=T&id=N; the item id travels only in the query.
	 */
	public final byte[] buyMarketItem(String token, long id) {
		
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("id", Long.toString(id)));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/market/buy");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", (byte[]) null, (String) null);
	}

	/**
	 * POSTs the JSON body to <host>v3/products/animations?token=T.
	 */
	public final byte[] getAnimations(String token,byte[] data) {
		
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/animations");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");		
	}

	/**
	 * Requests the set of voice packs.
	 * @param token
	 * @param lastUpdate
	 * @param internationalCodes supported SDKs
	 */
	public final byte[] getVoices(String token,String lastUpdate, String[] internationalCodes) {
		
		// Query order is token, optional last_update, strict=true, then one pair per SDK code.
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));

		// A null or empty lastUpdate leaves the parameter out entirely rather than sending it
		// empty.
		if (!TextUtils.isEmpty(lastUpdate)) {
			rqParamList.add(new BasicNameValuePair("last_update", lastUpdate));
		}

		rqParamList.add(new BasicNameValuePair("strict", Boolean.TRUE.toString()));

		// The same key repeats once per code, and form encoding escapes its brackets, so codes {a,
		// b} add supported_sdks%5B%5D=a&supported_sdks%5B%5D=b; a null array throws here.
		for(String internationalCode : internationalCodes) {
			rqParamList.add(new BasicNameValuePair("supported_sdks[]", internationalCode));
		}
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/voices");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * Requests or refreshes voice license from server.
	 * @param token
	 * @param voices identifiers of voices to which license is requested. 
	 */
	public final byte[] getVoiceLicence(String token, String voices) {
		
		// All requested voice identifiers go in as one id value, encoded as a single string.
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("id", voices));
		
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/voice/licence");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);		
	}

	
	/**
	 * GETs v3/products/assistants, adding last_update only when it is non-empty.
	 */
	public final byte[] getAssistants(String token, String lastUpdate) {
		
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));

		if (!TextUtils.isEmpty(lastUpdate)) {
			rqParamList.add(new BasicNameValuePair("last_update", lastUpdate));
		}

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/assistants");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
		
	}

	/**
	 * Shares the v3/products/ path with getProductById and differs only by sending alias instead
	 * of id; the content type has no effect on a GET because executeRequest applies it only to a
	 * POST body.
	 */
	public final byte[] getProductByAlias(String token, String alias) {
		
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("alias", alias));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, "application/json");
	}
	
	//GET ?id={product_id}&token={device_token}
	public final byte[] getProductById(String token, String productId) {
		// Produces <host>v3/products/?token=T&id=P; the id is passed through as a string, unlike
		// the long ids used elsewhere.
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("id", productId));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, "application/json");
		
	}
	
	//GET ?alias=<assistant_alias>&token=<device_token>
	public final byte[] getAssistantByAlias(String token, String alias) {
		// GETs <host>v3/products/assistant?token=T&alias=A.
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("alias", alias));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/assistant");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, "application/json");
	}
	
	/**
	 * GETs v3/assistant with the numeric id; saveAssistant POSTs to the same path.
	 */
	public final byte[] getAssistant(String token, long assistantId) {

		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("id", Long.toString(assistantId)));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/assistant");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "GET", (byte[]) null, "application/json");
		
		
	}
	
	/**
	 * POSTs the assistant body as JSON to <host>v3/assistant?token=T.
	 */
	public final byte[] saveAssistant(String token,byte[] data) {
		
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/assistant");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");		
	}
	
	//POST (body)
	public final byte[] saveAssistantConfig(String token, byte[] data) {
		
		// POSTs the configuration body as JSON to <host>v3/assistant/config?token=T.
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/assistant/config");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");
	}


	/**
	 * Downloads resource from non-api URL to provided output stream and returns operation status.
	 * @param url - URL of target resource
	 * @param token to append as a GET parameter
	 * @param outputStream
	 * @return result of operation - <code>true</code> on success or <code>false</code> if the received size does not match the content length
	 */
	public final boolean downloadToStream(String url,final String token,final OutputStream outputStream) {
		// The URL is used as given rather than joined to the API host, so this works without a
		// stored host; only the token is appended as a query.
		boolean result = false;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();		
		params.add(new BasicNameValuePair("token", token));
		
		final String uriString = appendQuery(url, params);
		
		// The redirecting client is used here, so a download that is moved is followed to its
		// final location.
		final ApiResponse response = executeRequest(uriString, "GET", null, null,getRedirectingClient());

		
		// A reply without a declared length reports a negative contentLength and so returns false;
		// a 500-byte body with a declared length of 500 is written out and returns true.
		if ( response.contentLength==response.body.size() ) {
			try {
				// The bytes go to the caller's stream in one write and are flushed; the stream is
				// not closed, so it remains the caller's to close.
				outputStream.write(response.body.toByteArray());
				outputStream.flush();
				result = true;
			} catch (IOException e) {
				throw sneakyThrow(e);
			} 
		}
		return result;
	}

	/**
	 * A null or empty country code is left out, so the server then receives only the token with
	 * the POSTed JSON body.
	 */
	public final byte[] getSkillsList(String token, String countryIso, byte[] data) {
		
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		if (!StringUtils.isEmpty(countryIso)) {
			rqParamList.add(new BasicNameValuePair("country", countryIso));
		}
		

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/skills/list");
		final String uriString = appendQuery(sb.toString(), rqParamList);
					
		return requestBytes(uriString, "POST", data, "application/json");		
	}
	/**
	 * Sends data to non service URL.
	 * @param url
	 * @param data
	 */
	public final byte[] postUrl(String url, byte[] data) {
		// No host check and no query are added; postConfigurationsInfo relies on this to send its
		// ready-made URL.
		return requestBytes(url, "POST", data, "application/json");		
	}
	

	/**
	 * Sends request to URL.
	 * @param url
	 */
	public final byte[] getUrl(String url) {
		// Plain GET of the given URL with no token, headers aside from language, or host check.
		return requestBytes(url, "GET",(byte[]) null,(String) null);		
	}

	/**
	 * POSTs the text body as JSON to <host>v3/ai/text?token=T.
	 */
	public final byte[] postAiText(String token, byte[] data) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>(); 
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/ai/text");
		final String uriString = appendQuery(sb.toString(), rqParamList);
		return requestBytes(uriString, "POST", data, "application/json");		
	}

	/**
	 * The user id comes from prefs under "USER_ID", falling back to the literal string "null", and
	 * the language from the device locale; a null time throws at toString below.
	 */
	public final byte[] getHoroscope(String token, String date, String gender,String zodiac, Long time) {
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("uid", prefs.getString("USER_ID", "null")));
		rqParamList.add(new BasicNameValuePair("lang", Locale.getDefault().getLanguage()));
		rqParamList.add(new BasicNameValuePair("birthday", date));
		rqParamList.add(new BasicNameValuePair("period", zodiac));
		rqParamList.add(new BasicNameValuePair("sex", gender));
		rqParamList.add(new BasicNameValuePair("time", time.toString()));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/horoscope");
		final String uriString = appendQuery(sb.toString(), rqParamList);
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * Query names differ from the parameters: versionApp goes out as version and ari as domain,
	 * after token and market.
	 */
	public final byte[] checkVersion(String token, String versionApp, String market,String ari) {
		List<NameValuePair> rqParamList = new LinkedList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("market", market));
		rqParamList.add(new BasicNameValuePair("version", versionApp));
		rqParamList.add(new BasicNameValuePair("domain", ari));

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/version");
		final String uriString = appendQuery(sb.toString(), rqParamList);
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * GETs v3/products/skills, adding last_update only when it is non-empty.
	 */
	public final byte[] getSkills(String token, String lastUpdate) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));

		if (!TextUtils.isEmpty(lastUpdate)) {
			rqParamList.add(new BasicNameValuePair("last_update", lastUpdate));
		}

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/skills");
		final String uriString = appendQuery(sb.toString(), rqParamList);
		return requestBytes(uriString, "GET", (byte[]) null, "application/json");
	}

	/**
	 * Builds the URL like the other host-based calls, then sends through postUrl, which is the
	 * same JSON POST as calling requestBytes directly.
	 */
	public final byte[] postConfigurationsInfo(String token, byte[] data) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/configurations/info");
		final String url = appendQuery(sb.toString(), rqParamList);
		return postUrl(url, data);
	}

	/**
	 * The assistant id is sent as assistant_id, and last_update only when non-empty.
	 */
	public final byte[] getSuites(String token, long assistantId, String lastUpdate) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		rqParamList.add(new BasicNameValuePair("assistant_id", Long.toString(assistantId)));

		if (!TextUtils.isEmpty(lastUpdate)) {
			rqParamList.add(new BasicNameValuePair("last_update", lastUpdate));
		}

		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/products/suites");
		final String uriString = appendQuery(sb.toString(), rqParamList);
		
		return requestBytes(uriString, "GET", (byte[]) null, (String) null);
	}

	/**
	 * POSTs the JSON body to <host>v3/flurry/register?token=T.
	 */
	public final byte[] registerFlurry(String token, byte[] data) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/flurry/register");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", data, "application/json");
	}


	/**
	 * GETs <host>v3/flurry/check?token=T.
	 */
	public final byte[] checkFlurry(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/flurry/check");
		final String url = appendQuery(sb.toString(), rqParamList);		
		return requestBytes(url, "GET", (byte[]) null, (String) null);
	}

	/**
	 * POSTs the JSON body to <host>v3/offerwall/getjar?token=T.
	 */
	public final byte[] postGetjarOffers(String token, byte[] data) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/getjar");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", data, "application/json");
	}


	/**
	 * POSTs the JSON body to <host>v3/offerwall/getjar/refill?token=T.
	 */
	public final byte[] refillGetjar(String token, byte[] data) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/getjar/refill");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", data, "application/json");
	}

	/**
	 * GETs <host>v3/offerwall/getjar/active?token=T.
	 */
	public final byte[] getActiveGetjar(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/getjar/active");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "GET", (byte[]) null, (String) null);
	}

	/**
	 * POSTs with no body, so the JSON content type passed here is never applied.
	 */
	public final byte[] postTapjoy(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/tapjoy");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", (byte[]) null, "application/json");
	}


	/**
	 * GETs v3/offerwall/tapjoy/check; on a GET the content type argument is ignored.
	 */
	public final byte[] checkTapjoy(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/tapjoy/check");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "GET", (byte[]) null, "application/json");
	}

	/**
	 * POSTs with no body to v3/offerwall/sponsorpay, so no content type is sent.
	 */
	public final byte[] postSponsorpay(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/sponsorpay");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", (byte[]) null, "application/json");
	}


	/**
	 * GETs <host>v3/offerwall/sponsorpay/check?token=T.
	 */
	public final byte[] checkSponsorpay(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/sponsorpay/check");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "GET", (byte[]) null, (String) null);
	}

	/**
	 * POSTs with no body to <host>v3/offerwall/getjar/cards?token=T.
	 */
	public final byte[] getGetjarCards(String token) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/offerwall/getjar/cards");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", (byte[]) null, "application/json");
	}

	/**
	 * Registers reward at server.
	 * @param token
	 * @param data - reward parameters
	 * @return - byte content of reply
	 */
	public final byte[] createReward(String token, byte[] data) {		
		// POSTs the reward body as JSON to <host>v3/reward/create?token=T.
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/reward/create");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", data, "application/json");
	}

	/**
	 * POSTs the reward body as JSON to <host>v3/reward/submit?token=T, the path after
	 * createReward's.
	 */
	public final byte[] submitReward(String token, byte[] data) {
		List<NameValuePair> rqParamList = new ArrayList<NameValuePair>();
		rqParamList.add(new BasicNameValuePair("token", token));
		final StringBuilder sb = new StringBuilder(getApiBaseUrl()).append("v3/reward/submit");
		final String url = appendQuery(sb.toString(), rqParamList);
		return requestBytes(url, "POST", data, "application/json");
	}

	/**
	 * Rethrows any throwable, checked ones included, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so any Throwable passes through unchanged; the
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)", since this
		// method never returns.
		throw (T) thrown;
	}

}
