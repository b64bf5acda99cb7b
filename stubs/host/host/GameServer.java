// Stand-in for the game's servers, which are not here: a JDK HttpServer on 127.0.0.1:9448, which
// the code's host names reach through stubs/hosts. Its caller sets the answer of each path, and of
// each "act" of a path ("/act/award.php?act=status"); getMillisecond.php answers the current time
// in seconds unless set; anything else answers 404. Every request is recorded.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

	/** Starts the server once; later calls forget the answers and requests set before. */
	public static void start() throws IOException {
		answers.clear();
		requests.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 9448), 0);
			server.createContext("/", GameServer::handle);
			server.start();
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
