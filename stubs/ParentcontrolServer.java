/*
 * Stand-in for the app's HTTP server (Defines.url), which can't be had here.
 * Keeps the users that newuser.php stores, in memory, and answers signin.php from them.
 * Both read their parameters from a POST form body, so no password travels in the URL.
 * Start: java stubs/ParentcontrolServer.java PORT (listens on 127.0.0.1),
 * then point Defines.url at http://127.0.0.1:PORT/Parentcontrol/
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParentcontrolServer {

	/** userName to { passWord, appKey } */
	static final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.parseInt(args[0])), 0);
		server.createContext("/Parentcontrol/newuser.php", ex -> {
			Map<String, String> q = form(ex);
			String name = q.get("userName"), pass = q.get("passWord"), key = q.get("appKey");
			boolean stored = !empty(name) && !empty(pass) && !empty(key)
					&& users.putIfAbsent(name, new String[] { pass, key }) == null;
			answer(ex, "{\"success\":" + (stored ? 1 : 0) + "}");
		});
		server.createContext("/Parentcontrol/signin.php", ex -> {
			Map<String, String> q = form(ex);
			String[] user = q.get("userName") == null ? null : users.get(q.get("userName"));
			if (user != null && user[0].equals(q.get("passWord"))) {
				answer(ex, "{\"success\":1,\"user\":[{\"App_Key\":\""
						+ user[1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}");
			} else {
				answer(ex, "{\"success\":0}");
			}
		});
		server.start();
		System.out.println("Listening on 127.0.0.1:" + args[0]);
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (!raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	static void answer(HttpExchange ex, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
