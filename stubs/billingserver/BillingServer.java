// Stand-in for the billing library's server (net.wellevo.lib BillingConfig.getBaseUrl():
// https://billing-pro.net, an outside billing service that can't be had here). One small HTTP server on
// loopback; the meta-data net.wellevo.SERVER_URL, set on the installed package by the start (Console) or a
// test to this server's getBaseUrl(), points the library at it. It serves what the library asks:
// the super tariffs (tariff sync), the account's earlier transactions
// (transaction restore) and the confirmation of a Google purchase. Its tariffs are those it is given
// (addSuperTariff, addWay: the start gives the cards the backend sells, with the ways each card carries).
// It answers unpaid: no transactions and no purchase confirmed ("unconfirmed"), unless a test's own call
// (addTransaction, answer) says otherwise.
package billingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingServer implements HttpHandler {
	private final HttpServer server;
	private final JSONArray superTariffs = new JSONArray();
	private final JSONArray transactions = new JSONArray();
	private final Map<String, String> answers = new HashMap<String, String>();

	public BillingServer() throws IOException {
		this(0);
	}

	/** On the given loopback port (0: a free one). */
	public BillingServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** What net.wellevo.SERVER_URL is set to, e.g. http://127.0.0.1:40123 (the library adds the paths). */
	public String getBaseUrl() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	/** A super tariff that Google in-app billing can pay. */
	public synchronized void addSuperTariff(String tariffId, String title, String googleProductId, int price,
			String currency) throws JSONException {
		superTariffs.put(new JSONObject().put("tariff_id", tariffId).put("title", title).put("google",
				new JSONObject().put("enabled", true).put("price", price).put("currency", currency)
						.put("google_product_id", googleProductId)));
	}

	/**
	 * Makes the tariff payable another way too: "paypal", "amazon" or "samsung" ({"enabled": true}), or
	 * "sms" (its SMS tariff: amount, currency).
	 */
	public synchronized void addWay(String tariffId, String way, JSONObject details) throws JSONException {
		for (int i = 0; i < superTariffs.length(); i++) {
			if (superTariffs.getJSONObject(i).getString("tariff_id").equals(tariffId)) {
				superTariffs.getJSONObject(i).put(way, details);
			}
		}
	}

	/** A test's own call: an earlier Google transaction of the account (eventDate yyyy-MM-dd hh:mm:ss). */
	public synchronized void addTransaction(String transactionId, String productName, String metaInfo,
			String eventDate, boolean appServerInformed) throws JSONException {
		transactions.put(new JSONObject().put("transaction_id", transactionId).put("payment_method", 2)
				.put("meta_info", metaInfo).put("product_name", productName).put("event_date", eventDate)
				.put("app_server_informed", appServerInformed));
	}

	/** A test's own call: what the confirmation of this order answers from now on (e.g. "confirmed"). */
	public synchronized void answer(String transactionId, String answer) {
		answers.put(transactionId, answer);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String body;
		int status = 200;
		try {
			switch (exchange.getRequestURI().getPath()) {
			case "/api1/super_tariff/get_super_tariffs":
				body = superTariffs.toString();
				break;
			case "/api1/transaction_list/get_transactions":
				body = new JSONObject().put("error", 0).put("transactions", transactions).toString();
				break;
			case "/api1/notifier/in_app_notification":
				String answer = answers.get(query.get("transaction_id"));
				body = JSONObject.quote(answer == null ? "unconfirmed" : answer);
				break;
			default:
				status = 404;
				body = "not found";
			}
		} catch (JSONException e) {
			status = 500;
			body = e.toString();
		}
		byte[] reply = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
