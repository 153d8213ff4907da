package books;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the books service at books.example, which can't be had here: it serves a data
 * folder that holds, for each category N, its thumbnails under N/titles/ and its full images
 * under N/ with the same names.
 *   GET /books/khawabkitabeer/?h=N      a JSON array, {"dm": name, "im": name} for each thumbnail of N
 *   GET /books/khawabkitabeer/N/...     the image file, or 404
 * Start it with: java stubs/books/BooksServer.java [data folder] (port 80, so as root).
 */
public class BooksServer {

	private static final String ROOT = "/books/khawabkitabeer/";

	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(ROOT, exchange -> {
			String path = exchange.getRequestURI().getPath().substring(ROOT.length());
			String query = exchange.getRequestURI().getQuery();
			if (path.isEmpty() && query != null && query.startsWith("h=")) {
				send(exchange, 200, listing(new File(data, query.substring(2) + "/titles")));
			} else {
				File file = new File(data, path);
				if (file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		});
		server.start();
		return server;
	}

	private static byte[] listing(File titles) {
		String[] names = titles.list();
		StringBuilder json = new StringBuilder("[");
		if (names != null) {
			Arrays.sort(names);
			for (String name : names) {
				String quoted = "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
				json.append(json.length() > 1 ? "," : "").append("{\"dm\":").append(quoted).append(",\"im\":").append(quoted).append("}");
			}
		}
		return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/books/data");
		start(80, data);
		System.out.println("Books service on http://127.0.0.1:80" + ROOT + " serving " + data.getAbsolutePath());
	}
}
