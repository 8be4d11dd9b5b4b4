// Stand-in for the app's own backend (the profile / products / billing API server the app reaches
// at the PreferenceStore setting profile_api_host, paths v3/...), which cannot be had here. One
// small HTTP server on loopback. It keeps users (one per device id sent at login), sessions,
// profiles, registry variables, statistics, owned products and balances in memory; it serves
// products, commands and dialog texts from its data file (stubs/backend/data.json) and builds
// skill, animation and resource zips at run time from the app's assets (src/main/assets); it also
// serves skills of its own (stubs/backend/skills: new ones and newer revisions), each skill zip
// signed as the publisher signs them (see skillZip). Every
// answer is {"data":...} or {"error":{"code","message"}} (HTTP 200), as the app's Result and
// ErrorInfo read them. Billing answers unpaid: the balance is 0 unless a test calls credit(), a
// refill is registered but never confirmed, a voice licence is granted only for a voice the user
// owns, offer walls report no reward. Web apps: the pages in webapp/ beside the data file, under
// /webapp/ (tune.wav is a tone made at run time). It also stands in for the install tracker's
// affiliate server (tracker/: the lead API and the public-IP lookup, see tracker()).
// Start: java ... backend.BackendServer [port (0 = any)] [data.json] [assets dir].
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class BackendServer implements HttpHandler {
	private static final long SESSION_TTL = 24L * 60 * 60 * 1000;

	/** A backend error: the code is an ErrorCode name of the app. */
	static final class Failure extends Exception {
		final String code;

		Failure(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One user, created at the first login of a device. */
	static final class User {
		final String id;
		final JSONObject profile = new JSONObject();
		final JSONObject registry = new JSONObject();
		final JSONObject statistics = new JSONObject();
		final JSONObject assistants = new JSONObject();
		final Set<Long> owned = new LinkedHashSet<Long>();
		final JSONArray history = new JSONArray();
		final Map<Long, String> rewards = new HashMap<Long, String>();
		final Set<String> offerWalls = new HashSet<String>();
		int balance;
		String emailCode;

		User(String id) {
			this.id = id;
		}
	}

	private final HttpServer server;
	private final JSONObject data;
	private final File assets;
	private final File webApps;
	private final File ownSkills;
	private PrivateKey signingKey;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> devices = new HashMap<String, User>();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final Map<String, Long> expiries = new HashMap<String, Long>();
	private final List<String> mail = new ArrayList<String>();
	private final List<String> leads = new ArrayList<String>();
	private long nextId = 1;
	private int jokes;

	public BackendServer(int port, File dataFile, File assets) throws IOException, JSONException {
		this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		this.assets = assets;
		this.webApps = new File(dataFile.getAbsoluteFile().getParentFile(), "webapp");
		this.ownSkills = new File(dataFile.getAbsoluteFile().getParentFile(), "skills");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public static void main(String[] args) throws Exception {
		BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				new File(args.length > 1 ? args[1] : "stubs/backend/data.json"), new File(args.length > 2 ? args[2] : "src/main/assets"));
		backend.start();
		System.out.println(backend.getBaseUrl());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** What the app's profile_api_host is set to, e.g. http://127.0.0.1:40123/. */
	public String getBaseUrl() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	/** The publisher's key that signs the skills served (the start hands over the key the package is signed with). */
	public void signSkillsWith(PrivateKey key) {
		signingKey = key;
	}

	/** A test's own top-up of a user's balance (the user id the login gave the app). */
	public synchronized void credit(String userId, int amount) {
		User user = users.get(userId);
		user.balance += amount;
		user.history.put(historyItem(true, amount, "Refill"));
	}

	/** The e-mails sent so far (address confirmation codes). */
	public synchronized List<String> getMail() {
		return new ArrayList<String>(mail);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] reply;
		try {
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (path.startsWith("tracker/")) {
				tracker(exchange, path.substring(8), body);
				return;
			}
			if (path.startsWith("files/")) {
				reply = file(path.substring(6));
				if (reply == null) {
					send(exchange, 404, "application/octet-stream", new byte[0]);
					return;
				}
				send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/zip", reply);
				return;
			}
			if (path.startsWith("webapp/")) {
				File page = new File(webApps, path.substring(7));
				reply = path.endsWith("/tune.wav") ? tone() : page.isFile() && !path.contains("..") ? Files.readAllBytes(page.toPath()) : null;
				send(exchange, reply == null ? 404 : 200, path.endsWith(".wav") ? "audio/wav" : "text/html; charset=utf-8",
						reply == null ? new byte[0] : reply);
				return;
			}
			Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
			Object answer = answer(path, "POST".equals(exchange.getRequestMethod()), query, body);
			reply = new JSONObject().put("data", answer).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Failure f) {
			reply = error(f.code, f.getMessage());
		} catch (Exception e) {
			reply = error("NOT_AVAILABLE", "bad request: " + e);
		}
		send(exchange, 200, "application/json", reply);
	}

	/** One second of a 440 Hz tone: 8 kHz, 8-bit mono PCM in a WAV file. */
	private static byte[] tone() {
		int rate = 8000;
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
		for (int i = 0; i < rate; i++) {
			wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
		}
		return wav.array();
	}

	/** The leads the affiliate tracker stand-in accepted: "affiliate A campaign C creative R ip I". */
	public synchronized List<String> getLeads() {
		return new ArrayList<String>(leads);
	}

	/** The account ("user:password") the tracker stand-in takes leads from (the data's trackerAccount). */
	public String getTrackerAccount() {
		return data.optString("trackerAccount");
	}

	/**
	 * The affiliate tracker (the install tracker's lead API and its public-IP service): tracker/myip
	 * answers the caller's address; tracker/leads takes a leadDetail XML with affiliate and
	 * campaign under the account's basic auth (201), else 401 / 400.
	 */
	private void tracker(HttpExchange exchange, String path, byte[] body) throws IOException {
		if (path.equals("myip")) {
			send(exchange, 200, "text/plain", (exchange.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (!path.equals("leads")) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String account = "Basic " + Base64.getEncoder().encodeToString(getTrackerAccount().getBytes(StandardCharsets.UTF_8));
		if (!account.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			send(exchange, 401, "text/plain", new byte[0]);
			return;
		}
		String lead;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element detail = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
			lead = "affiliate " + resource(detail, "affiliate") + " campaign " + resource(detail, "campaign") + " creative "
					+ resource(detail, "creative") + " ip " + detail.getElementsByTagNameNS("*", "ipAddress").item(0).getTextContent().trim();
		} catch (Exception e) {
			lead = null;
		}
		if (lead == null || lead.startsWith("affiliate null") || lead.contains("campaign null")) {
			send(exchange, 400, "text/plain", new byte[0]);
			return;
		}
		leads.add(lead);
		System.out.println("tracker: lead " + lead);
		send(exchange, 201, "text/plain", new byte[0]);
	}

	/** The id at the end of a leadDetail's <part>ResourceURL location, or null. */
	private static String resource(Element detail, String part) {
		NodeList nodes = detail.getElementsByTagNameNS("*", part + "ResourceURL");
		String location = nodes.getLength() == 0 ? "" : ((Element) nodes.item(0)).getAttribute("location");
		return location.isEmpty() ? null : location.substring(location.lastIndexOf('/') + 1);
	}

	private static byte[] error(String code, String message) {
		try {
			return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static Map<String, List<String>> query(String raw) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			map.computeIfAbsent(key, k -> new ArrayList<String>())
					.add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String param(Map<String, List<String>> query, String key) {
		List<String> values = query.get(key);
		return values == null ? null : values.get(0);
	}

	private static JSONObject json(byte[] body) throws JSONException {
		return new JSONObject(new String(body, StandardCharsets.UTF_8));
	}

	private Object answer(String path, boolean post, Map<String, List<String>> q, byte[] body) throws Exception {
		if (path.equals("v3/profile/loginb")) {
			return login(json(body));
		}
		String token = param(q, "token");
		User user = token == null ? null : sessions.get(token);
		if (user == null || expiries.get(token) < System.currentTimeMillis()) {
			throw new Failure("UNAUTHORIZED", "unknown or expired token");
		}
		if (path.startsWith("skills/")) {
			return dialogText(path.substring(7), q);
		}
		switch (path) {
		case "v3/profile":
			if (post) {
				JSONObject fields = json(body);
				for (String key : keys(fields)) {
					if (key.equals("eMail") && !fields.optString(key).equals(user.profile.optString(key))) {
						user.profile.remove("emailConfirmed");
					}
					user.profile.put(key, fields.get(key));
				}
			}
			return user.profile;
		case "v3/profile/email/preconfirm": {
			String address = user.profile.optString("eMail");
			if (address.isEmpty()) {
				throw new Failure("NOT_FOUND", "no e-mail address in the profile");
			}
			user.emailCode = String.valueOf(100000 + random.nextInt(900000));
			String letter = "To " + address + ": confirm your address at com.jalrenix.voice://confirm?code=" + user.emailCode;
			mail.add(letter);
			System.out.println(letter);
			return new JSONObject().put("eMail", address);
		}
		case "v3/profile/email/confirm":
			if (user.emailCode == null || !user.emailCode.equals(param(q, "code"))) {
				throw new Failure("NOT_FOUND", "wrong confirmation code");
			}
			user.emailCode = null;
			user.profile.put("emailConfirmed", true);
			return new JSONObject().put("eMail", user.profile.optString("eMail")).put("confirmed", true);
		case "v3/register/update": {
			JSONObject variables = json(body);
			for (String key : keys(variables)) {
				user.registry.put(key, variables.get(key));
			}
			return user.registry;
		}
		case "v3/register/get":
			return user.registry;
		case "v3/stat/update": {
			JSONArray entries = json(body).getJSONArray("statistics");
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				String key = entry.getString("key");
				user.statistics.put(key, user.statistics.optLong(key) + entry.getLong("count"));
			}
			if (entries.length() > 0) {
				System.out.println("statistics of user " + user.id + ": " + user.statistics);
			}
			return user.statistics;
		}
		case "v3/version":
			return version(param(q, "domain"), param(q, "market"), param(q, "version"));
		case "v3/products/assistants": {
			JSONArray list = new JSONArray();
			for (JSONObject assistant : items("assistants")) {
				list.put(assistant(assistant));
			}
			return list;
		}
		case "v3/products/assistant":
			return assistant(find("assistants", "alias", param(q, "alias")));
		case "v3/products/":
			return product(param(q, "alias") != null ? findProduct("alias", param(q, "alias")) : findProduct("id", param(q, "id")));
		case "v3/products/suites": {
			JSONArray list = new JSONArray();
			for (JSONObject suite : items("suites")) {
				if (suite.getString("assistantId").equals(param(q, "assistant_id"))) {
					list.put(withUrls(suite, "image"));
				}
			}
			return list;
		}
		case "v3/products/voices":
			return voices(q);
		case "v3/products/voice/licence": {
			// a voice the user owns (bought with their balance) gets its engine licence; others none
			long voice = find("voices", "id", param(q, "id")).getLong("id");
			if (!user.owned.contains(voice)) {
				throw new Failure("NOT_AVAILABLE", "no licence for voice " + voice);
			}
			return new JSONObject().put("licence", "voice " + voice + " licensed to user " + user.id);
		}
		case "v3/products/configurations/info": {
			JSONArray ids = json(body).getJSONArray("ids");
			JSONArray list = new JSONArray();
			for (int i = 0; i < ids.length(); i++) {
				for (JSONObject config : items("configurations")) {
					if (config.getLong("id") == ids.getLong(i)) {
						list.put(new JSONObject().put("id", config.getLong("id")).put("suiteId", config.getLong("suiteId"))
								.put("assistantId", config.getLong("assistantId")));
					}
				}
			}
			return list;
		}
		case "v3/products/animations":
			return animations(json(body));
		case "v3/market/active":
			return new JSONArray(user.owned);
		case "v3/market/buy":
			return buy(user, findProduct("id", param(q, "id")));
		case "v3/assistant":
			if (post) {
				JSONObject prefs = json(body);
				find("assistants", "id", prefs.getString("id"));
				user.assistants.put(prefs.getString("id"), prefs);
				return prefs;
			}
			find("assistants", "id", param(q, "id"));
			return user.assistants.has(param(q, "id")) ? user.assistants.getJSONObject(param(q, "id"))
					: new JSONObject().put("id", Long.parseLong(param(q, "id")));
		case "v3/skills/list":
			return skills(json(body));
		case "v3/ai/text":
			return recognize(json(body));
		case "v3/billing/balance":
			return new JSONObject().put("balance", user.balance);
		case "v3/billing/cardlist":
			return data.getJSONArray("cards");
		case "v3/billing/refill": {
			JSONObject card = find("cards", "id", param(q, "id"));
			String method = String.valueOf(param(q, "method"));
			if (!card.has(method.toLowerCase(Locale.US))) {
				throw new Failure("NOT_AVAILABLE", "card " + param(q, "id") + " is not sold by " + method);
			}
			// registered only: the stand-in never learns of a payment, so nothing is credited
			return new JSONObject().put("method", method).put("cardId", card.getLong("id")).put("metaInfo", user.id + "-" + nextId++);
		}
		case "v3/billing/history":
			return user.history;
		case "v3/offerwall/getjar/active":
			return data.getJSONArray("getjarCards").length() > 0;
		case "v3/offerwall/getjar/cards":
			return data.getJSONArray("getjarCards");
		case "v3/offerwall/getjar":
		case "v3/offerwall/getjar/refill":
			// GetJar tells this stand-in of no transaction, so none can be credited
			throw new Failure("NOT_FOUND", "unknown GetJar transaction " + json(body).opt("uid"));
		case "v3/offerwall/tapjoy":
			user.offerWalls.add("tapjoy");
			return new JSONObject().put("snUserId", "tj" + user.id);
		case "v3/offerwall/sponsorpay":
			user.offerWalls.add("sponsorpay");
			return new JSONObject().put("uid", "sp" + user.id).put("pub0", user.id + "-" + nextId++);
		case "v3/flurry/register":
			user.offerWalls.add("flurry");
			return new JSONObject().put("transactionId", "fl" + json(body).getLong("id") + "-" + nextId++);
		case "v3/offerwall/tapjoy/check":
		case "v3/offerwall/sponsorpay/check":
		case "v3/flurry/check": {
			String wall = path.split("/")[path.split("/").length - 2];
			if (!user.offerWalls.contains(wall)) {
				throw new Failure("NOT_FOUND", "not registered with " + wall);
			}
			// no offer network reports completed offers to this stand-in
			return new JSONObject().put("result", false);
		}
		case "v3/reward/create": {
			String alias = json(body).getString("alias");
			findProduct("alias", alias);
			long id = nextId++;
			user.rewards.put(id, alias);
			return new JSONObject().put("purchaseId", id);
		}
		case "v3/reward/submit": {
			long id = json(body).getLong("purchaseId");
			if (user.rewards.remove(id) == null) {
				throw new Failure("NOT_FOUND", "no reward purchase " + id);
			}
			// the charge cannot be seen here: a reward purchase is never confirmed
			return new JSONObject().put("purchaseId", id).put("success", false);
		}
		default:
			throw new Failure("NOT_FOUND", "no such request: " + path);
		}
	}

	private JSONObject login(JSONObject request) throws Exception {
		String device = request.optString("deviceId", "");
		String market = data.getJSONObject("markets").optString(request.optString("package"), "");
		if (device.isEmpty() || market.isEmpty()) {
			throw new Failure("NOT_SUPPORTED_CLIENT", "this client is not served");
		}
		User user = devices.get(device);
		if (user == null) {
			user = new User(String.valueOf(devices.size() + 1));
			// a new user owns the suit each assistant wears
			for (JSONObject assistant : items("assistants")) {
				for (JSONObject suite : items("suites")) {
					if (suite.getLong("configId") == assistant.getLong("activeConfigId")) {
						user.owned.add(suite.getLong("id"));
					}
				}
			}
			devices.put(device, user);
			users.put(user.id, user);
		}
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(token, user);
		expiries.put(token, System.currentTimeMillis() + SESSION_TTL);
		return new JSONObject().put("token", token).put("userId", user.id).put("marketId", market);
	}

	/** The newest version of the domain and market, unless the app already has it. */
	private JSONObject version(String domain, String market, String have) throws Exception {
		for (JSONObject release : items("versions")) {
			if (release.getString("domain").equals(domain) && release.getString("market").equals(market)) {
				if (compareVersions(have, release.getString("version")) >= 0) {
					throw new Failure("NOT_MODIFIED", "version " + have + " is the newest");
				}
				return new JSONObject().put("version", release.getString("version")).put("url", release.getString("url"))
						.put("description", release.getString("description"))
						.put("status", compareVersions(have, release.getString("minVersion")) < 0 ? "critical" : "non-critical");
			}
		}
		throw new Failure("NOT_FOUND", "no versions of " + domain + " for " + market);
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private JSONObject buy(User user, JSONObject product) throws Exception {
		long id = product.getLong("id");
		int price = product.getInt("price");
		if (user.owned.contains(id)) {
			throw new Failure("ALREADY_BOUGHT", "product " + id + " is owned");
		}
		if (price > user.balance) {
			throw new Failure("NOT_ENOUGHT_MONEY", "balance " + user.balance + " < price " + price);
		}
		user.balance -= price;
		user.owned.add(id);
		if (price > 0) {
			user.history.put(historyItem(false, price, product.optString("title", product.optString("name"))));
		}
		return new JSONObject().put("id", id).put("balance", user.balance);
	}

	private static JSONObject historyItem(boolean incoming, int amount, String title) {
		try {
			return new JSONObject().put("incoming", incoming).put("amount", String.valueOf(amount))
					.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).put("title", title);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Voices; with strict=true only the NeoSpeech voices whose sdk the app names in supported_sdks[]. */
	private JSONArray voices(Map<String, List<String>> q) throws Exception {
		List<String> sdks = q.containsKey("supported_sdks[]") ? q.get("supported_sdks[]") : new ArrayList<String>();
		JSONArray list = new JSONArray();
		for (JSONObject voice : items("voices")) {
			String sdk = voice.getString("sdk");
			if ("true".equals(param(q, "strict")) && sdk.startsWith("neospeech_") && !sdks.contains(sdk)) {
				continue;
			}
			list.put(withUrls(voice, "downloadUrl", "previewUrl"));
		}
		return list;
	}

	private JSONObject assistant(JSONObject assistant) throws Exception {
		return withUrls(assistant, "image", "thumbnail");
	}

	/** A copy whose file fields (paths below files/) are full URLs. */
	private JSONObject withUrls(JSONObject item, String... fields) throws JSONException {
		JSONObject copy = new JSONObject(item.toString());
		for (String field : fields) {
			copy.put(field, getBaseUrl() + "files/" + item.getString(field));
		}
		return copy;
	}

	/** Any product (assistant, suite, voice) as {id, alias, cat, title, desc, price}. */
	private JSONObject findProduct(String key, String value) throws Exception {
		for (String cat : new String[] {"assistants", "suites", "voices"}) {
			for (JSONObject item : items(cat)) {
				if (item.getString(key).equals(value)) {
					return item;
				}
			}
		}
		throw new Failure("NOT_FOUND", "no product with " + key + " " + value);
	}

	private JSONObject product(JSONObject item) throws Exception {
		String cat = item.has("configId") ? "suite" : item.has("sdk") ? "voice" : "assistant";
		return new JSONObject().put("id", item.getLong("id")).put("alias", item.getString("alias")).put("cat", cat)
				.put("title", item.optString("title", item.optString("name"))).put("desc", item.getString("desc"))
				.put("price", item.getInt("price"));
	}

	private JSONObject find(String list, String key, String value) throws Exception {
		for (JSONObject item : items(list)) {
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		throw new Failure("NOT_FOUND", "no " + list + " with " + key + " " + value);
	}

	private List<JSONObject> items(String list) throws JSONException {
		JSONArray array = data.getJSONArray(list);
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private static List<String> keys(JSONObject object) {
		List<String> keys = new ArrayList<String>();
		for (java.util.Iterator<String> i = object.keys(); i.hasNext();) {
			keys.add(i.next());
		}
		return keys;
	}

	// ---- skills

	/** The skills of the assets whose required features the app has, with the URL of their zip. */
	private JSONArray skills(JSONObject request) throws Exception {
		Set<String> features = new HashSet<String>();
		JSONArray sent = request.optJSONArray("features");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			features.add(sent.getString(i));
		}
		JSONArray list = new JSONArray();
		for (String id : skillIds()) {
			JSONObject meta = new JSONObject(new String(Files.readAllBytes(new File(skillDir(id), "META-INF/service.json").toPath()),
					StandardCharsets.UTF_8));
			JSONArray required = meta.optJSONArray("requiredSkills");
			boolean allowed = true;
			for (int i = 0; required != null && i < required.length(); i++) {
				allowed &= features.contains(required.getString(i));
			}
			if (allowed) {
				list.put(new JSONObject().put("id", id).put("revision", meta.getInt("revision")).put("url", getBaseUrl() + "files/skills/" + id + ".zip"));
			}
		}
		return list;
	}

	/** The ids of the skills served: the app's bundled ones and the stand-in's own (data folder's skills/). */
	private List<String> skillIds() {
		Set<String> ids = new java.util.TreeSet<String>();
		for (File skills : new File[] {new File(assets, "skills"), ownSkills}) {
			File[] dirs = skills.listFiles();
			for (File dir : dirs == null ? new File[0] : dirs) {
				if (new File(dir, "META-INF/service.json").isFile()) {
					ids.add(dir.getName());
				}
			}
		}
		return new ArrayList<String>(ids);
	}

	/** A skill's folder: the stand-in's own (a newer revision) before the bundled one. */
	private File skillDir(String id) {
		File own = new File(ownSkills, id);
		return new File(own, "META-INF/service.json").isFile() ? own : new File(assets, "skills/" + id);
	}

	/**
	 * The commands whose words the phrases hold, most words first: {skill, state, text (the
	 * phrase), query (the phrase without the command's words), variable}; empty when none match.
	 */
	private JSONArray recognize(JSONObject request) throws Exception {
		JSONArray phrases = request.getJSONArray("commands");
		List<Object[]> found = new ArrayList<Object[]>();
		List<String> skills = skillIds();
		for (int p = 0; p < phrases.length(); p++) {
			String phrase = phrases.getString(p).trim();
			for (JSONObject command : items("commands")) {
				List<String> words = Arrays.asList(command.getString("words").split(" "));
				int hits = 0;
				StringBuilder rest = new StringBuilder();
				for (String word : phrase.toLowerCase(Locale.ROOT).split("\\s+")) {
					if (words.contains(word)) {
						hits++;
					} else if (!word.isEmpty()) {
						rest.append(rest.length() == 0 ? "" : " ").append(word);
					}
				}
				if (hits > 0 && skills.contains(command.getString("skill"))) {
					found.add(new Object[] {Integer.valueOf(hits), new JSONObject().put("skill", command.getString("skill"))
							.put("state", command.getString("state")).put("text", phrase).put("query", rest.toString())
							.put("variable", command.getString("variable"))});
				}
			}
		}
		found.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
		JSONArray list = new JSONArray();
		for (Object[] candidate : found) {
			list.put(candidate[1]);
		}
		return list;
	}

	/** Texts the skills' dialogs ask for: joke, news?query=, weather?city=&units= (celsius or fahrenheit). */
	private Object dialogText(String name, Map<String, List<String>> q) throws Exception {
		switch (name) {
		case "joke": {
			JSONArray all = data.getJSONArray("jokes");
			return all.getString(jokes++ % all.length());
		}
		case "news": {
			String query = param(q, "query") == null ? "" : param(q, "query").toLowerCase(Locale.ROOT).trim();
			StringBuilder text = new StringBuilder();
			JSONArray all = data.getJSONArray("news");
			for (int i = 0; i < all.length(); i++) {
				String headline = all.getString(i);
				boolean matches = query.isEmpty();
				for (String word : query.split("\\s+")) {
					matches |= !word.isEmpty() && headline.toLowerCase(Locale.ROOT).contains(word);
				}
				if (matches) {
					text.append(text.length() == 0 ? "" : " ").append(headline);
				}
			}
			if (text.length() == 0) {
				throw new Failure("NOT_FOUND", "no news about " + query);
			}
			return text.toString();
		}
		case "weather": {
			String city = String.valueOf(param(q, "city")).trim();
			for (JSONObject place : items("weather")) {
				if (place.getString("city").equalsIgnoreCase(city)) {
					int celsius = place.getJSONArray("temperature").getInt(Calendar.getInstance().get(Calendar.MONTH));
					return place.getString("sky") + ", " + ("fahrenheit".equals(param(q, "units"))
							? Math.round(celsius * 1.8 + 32) + " °F" : celsius + " °C");
				}
			}
			throw new Failure("NOT_FOUND", "no weather for " + city);
		}
		default:
			throw new Failure("NOT_FOUND", "no skill text " + name);
		}
	}

	// ---- animations

	/**
	 * The config's animation types whose versionCode differs from the one the app sent, and its
	 * resources (background, regions) when their versionCode differs.
	 */
	private JSONObject animations(JSONObject request) throws Exception {
		JSONObject config = find("configurations", "id", request.getString("configId"));
		String version = config.getString("versionCode");
		Map<String, String> have = new HashMap<String, String>();
		JSONArray sent = request.getJSONArray("animations");
		for (int i = 0; i < sent.length(); i++) {
			have.put(sent.getJSONObject(i).getString("type"), sent.getJSONObject(i).optString("versionCode"));
		}
		String prefix = getBaseUrl() + "files/animations/" + config.getLong("id") + "/";
		JSONArray types = new JSONArray();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(assets, config.getString("content") + "/types.xml")).getElementsByTagName("AnimationType");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element type = (Element) nodes.item(i);
			String name = type.getAttribute("name");
			if (version.equals(have.get(name))) {
				continue;
			}
			JSONArray lists = new JSONArray();
			NodeList clips = type.getElementsByTagName("AnimationList");
			for (int j = 0; j < clips.getLength(); j++) {
				Element clip = (Element) clips.item(j);
				lists.put(new JSONObject().put("name", clip.getAttribute("name")).put("count", Integer.parseInt(clip.getAttribute("count"))));
			}
			types.put(new JSONObject().put("type", name).put("versionCode", version).put("size", file("animations/" + config.getLong("id") + "/" + name + ".zip").length)
					.put("url", prefix + name + ".zip").put("lists", lists));
		}
		JSONObject resource = request.optJSONObject("resource");
		Object resources = JSONObject.NULL;
		if (resource == null || !version.equals(resource.optString("versionCode"))) {
			resources = new JSONObject().put("versionCode", version).put("url", prefix + "resources.zip")
					.put("size", file("animations/" + config.getLong("id") + "/resources.zip").length);
		}
		return new JSONObject().put("animations", types).put("resource", resources);
	}

	// ---- files

	/**
	 * skills/<id>.zip (the skill's folder, see skillDir), animations/<config>/<type>.zip (the type's
	 * clip folders), animations/<config>/resources.zip (resources.xml, regions.xml, background),
	 * else the asset file itself; null when there is none.
	 */
	private byte[] file(String path) throws Exception {
		if (path.contains("..")) {
			return null;
		}
		String[] parts = path.split("/");
		if (parts.length == 2 && parts[0].equals("skills") && path.endsWith(".zip")) {
			File dir = skillDir(parts[1].substring(0, parts[1].length() - 4));
			return dir.isDirectory() ? skillZip(dir) : null;
		}
		if (parts.length == 3 && parts[0].equals("animations") && path.endsWith(".zip")) {
			File content = new File(assets, find("configurations", "id", parts[1]).getString("content"));
			String name = parts[2].substring(0, parts[2].length() - 4);
			if (name.equals("resources")) {
				return zip(content, Arrays.asList("resources.xml", "regions.xml", "background.png"));
			}
			return new File(content, name).isDirectory() ? zip(new File(content, name), null) : null;
		}
		File file = new File(assets, path);
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	/** The files below dir (or only the named ones). */
	private static byte[] zip(File dir, List<String> names) throws IOException {
		List<File> files = new ArrayList<File>();
		if (names == null) {
			collect(dir, files);
		} else {
			for (String name : names) {
				files.add(new File(dir, name));
			}
		}
		return zip(read(dir, files));
	}

	/** Path below dir to content. */
	private static Map<String, byte[]> read(File dir, List<File> files) throws IOException {
		Map<String, byte[]> entries = new java.util.LinkedHashMap<String, byte[]>();
		for (File file : files) {
			entries.put(dir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file.toPath()));
		}
		return entries;
	}

	/** The entries zipped with fixed times, so a zip is built the same way twice. */
	private static byte[] zip(Map<String, byte[]> entries) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (Map.Entry<String, byte[]> file : entries.entrySet()) {
				ZipEntry entry = new ZipEntry(file.getKey());
				entry.setTime(315532800000L);
				out.putNextEntry(entry);
				out.write(file.getValue());
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * A skill folder packed as the app checks a download: META-INF/MANIFEST.MF lists every file
	 * with its SHA-256 digest, and META-INF/SKILL.SIG is the manifest's SHA256withRSA signature by
	 * the publisher's key (signSkillsWith). A manifest or signature the folder holds itself is
	 * served as it is.
	 */
	private byte[] skillZip(File dir) throws Exception {
		List<File> files = new ArrayList<File>();
		collect(dir, files);
		Map<String, byte[]> entries = read(dir, files);
		if (!entries.containsKey("META-INF/MANIFEST.MF")) {
			StringBuilder manifest = new StringBuilder("Manifest-Version: 1.0\r\n\r\n");
			for (Map.Entry<String, byte[]> file : entries.entrySet()) {
				if (!file.getKey().equals("META-INF/SKILL.SIG")) {
					manifest.append("Name: ").append(file.getKey()).append("\r\nSHA-256-Digest: ").append(Base64.getEncoder()
							.encodeToString(MessageDigest.getInstance("SHA-256").digest(file.getValue()))).append("\r\n\r\n");
				}
			}
			entries.put("META-INF/MANIFEST.MF", manifest.toString().getBytes(StandardCharsets.UTF_8));
		}
		if (!entries.containsKey("META-INF/SKILL.SIG") && signingKey != null) {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(signingKey);
			signature.update(entries.get("META-INF/MANIFEST.MF"));
			entries.put("META-INF/SKILL.SIG", Base64.getEncoder().encode(signature.sign()));
		}
		return zip(entries);
	}

	private static void collect(File dir, List<File> files) {
		File[] children = dir.listFiles();
		Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, files);
			} else {
				files.add(child);
			}
		}
	}
}
