// Stand-in for the game's servers, which are not here: a JDK HttpsServer on 127.0.0.1:9448 for the
// hosts the code reaches over https, and an HttpServer on 127.0.0.2:9448 for app.example, whose
// getMillisecond.php the code asks over http; the code's host names reach them through stubs/hosts.
// The https server's key is the one the build makes in the tests' trust store. Their caller sets the
// answer of each path, and of each "act" of a path ("/act/award.php?act=status"); getMillisecond.php
// answers the current time in seconds unless set; anything else answers 404. Every request is
// recorded.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {

	public static class Request {
		public final String path;
		public final String query;
		public final String body;

		Request(String path, String query, String body) {
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	/** Every request received, oldest first. */
	public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private static final Map<String, Object[]> answers = new ConcurrentHashMap<>();
	private static HttpServer server;

	/** Starts the servers once; later calls forget the answers and requests set before. */
	public static void start() throws IOException, GeneralSecurityException {
		answers.clear();
		requests.clear();
		if (server == null) {
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 9448), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server = HttpServer.create(new InetSocketAddress("127.0.0.2", 9448), 0);
			for (HttpServer each : new HttpServer[] { https, server }) {
				each.createContext("/", GameServer::handle);
				each.start();
			}
		}
	}

	public static void answer(String key, String body) {
		answer(key, 200, body);
	}

	public static void answer(String key, int status, String body) {
		answers.put(key, new Object[] { status, body });
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(new Request(path, query, body));
		Object[] answer = answers.getOrDefault(query != null && query.startsWith("act=") ? path + "?" + query : path,
				path.equals("/getMillisecond.php") ? new Object[] { 200, String.valueOf(System.currentTimeMillis() / 1000) }
						: new Object[] { 404, "" });
		byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
