/*
 * Stand-in for the game's score server. It keeps the names and scores sent to SubmitScore.asp in
 * memory and answers ShowScore.asp with the best `top` of them, highest first, as
 * name~~score~~name~~score. Start: java -cp target/classes ScoreServer <port>. The game reaches it
 * through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer implements HttpHandler {

	private final List<String> names = new ArrayList<String>();
	private final List<Integer> scores = new ArrayList<Integer>();

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", new ScoreServer());
		s.start();
		return s;
	}

	public synchronized void handle(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		}
		String path = ex.getRequestURI().getPath();
		StringBuilder out = new StringBuilder();
		int code = 200;
		try {
			if (path.endsWith("/SubmitScore.asp")) {
				int score = Integer.parseInt(q.get("score"));
				int i = 0;
				while (i < scores.size() && scores.get(i) >= score) i++;
				names.add(i, q.get("name"));
				scores.add(i, score);
				out.append("OK");
			}
			else if (path.endsWith("/ShowScore.asp")) {
				int top = q.containsKey("top") ? Integer.parseInt(q.get("top")) : 10;
				for (int i = 0; i < top && i < names.size(); i++) {
					if (i > 0) out.append("~~");
					out.append(names.get(i)).append("~~").append(scores.get(i));
				}
			}
			else code = 404;
		}
		catch (RuntimeException e) {
			code = 400;
		}
		byte[] b = out.toString().getBytes("UTF-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}
}
