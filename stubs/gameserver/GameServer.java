/*
 * Stand-in for the game's own servers, which are not rebuilt here: the pay-order server that
 * PlatformHelper.pay asks for a sign, and the push server that PollingService polls. A run starts
 * it on 127.0.0.1 and points the game at it: the pay URL, which names a fixed host, through the
 * JDK's proxy settings http.proxyHost=127.0.0.1 and http.proxyPort=port(), and
 * PollingConfig.sNotifyServerUrl at url().
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.MD5Util;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	public static final String ORDER_PATH = "/p16g/p16g_pay/uc_create_order.php";
	// This stand-in's own signing key; the game's real key stays on its server.
	private static final String SIGN_KEY = "stand-in-order-key";

	private final HttpServer mServer;
	private final JSONArray mPushes = new JSONArray();

	/** The query of the last order request. */
	public volatile String lastOrderQuery;
	/** The fields of the last push poll. */
	public volatile Map<String, String> lastPushForm;

	public GameServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext(ORDER_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				lastOrderQuery = exchange.getRequestURI().getRawQuery();
				answer(exchange, "{\"sign\":\"" + sign(lastOrderQuery) + "\"}");
			}
		});
		// Every other path is the push server.
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				lastPushForm = decodeForm(exchange.getRequestBody());
				try {
					JSONObject result = new JSONObject();
					synchronized (mPushes) {
						// 1 when there are pushes to show, 0 when there are none.
						result.put("code", mPushes.length() > 0 ? 1 : 0);
						result.put("data", mPushes);
						answer(exchange, result.toString());
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
		mServer.start();
	}

	/** The sign of an order: the MD5 of its query and this server's key. */
	public static String sign(String query) {
		return MD5Util.md5(query + SIGN_KEY);
	}

	public void addPush(String title, String content, String ticker) throws JSONException {
		synchronized (mPushes) {
			mPushes.put(new JSONObject().put("push_title", title).put("push_content", content).put("push_ticker", ticker));
		}
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	private static Map<String, String> decodeForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			body.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
