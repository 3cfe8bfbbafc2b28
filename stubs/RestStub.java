/*
 * Stand-in helper: the HTTP plumbing that the REST stand-ins share (JDK com.sun.net.httpserver).
 * A handler gets the request path, headers and body and returns a status and a JSON body.
 */
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

abstract class RestStub {

	static final class Reply {
		final int status;
		final Object body;

		Reply(int status, Object body) {
			this.status = status;
			this.body = body;
		}
	}

	abstract Reply handle(String path, Headers headers, String body) throws Exception;

	void serve(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			Reply reply;
			try {
				reply = handle(path, exchange.getRequestHeaders(), body);
			} catch (Exception e) {
				reply = new Reply(400, Map.of("code", 400, "error", "Invalid request: " + e.getMessage()));
			}
			System.out.println(exchange.getRequestMethod() + " " + path + " " + body + " -> " + reply.status + " " + Json.write(reply.body));
			byte[] bytes = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(reply.status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.out.println(getClass().getSimpleName() + " listening on " + port);
	}

	/** True when the Authorization header carries HTTP Basic credentials user:password. */
	static boolean basicAuth(Headers headers, String user, String password) {
		String header = headers.getFirst("Authorization");
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		return decoded.equals(user + ":" + password);
	}
}
