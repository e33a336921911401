// Stand-in for the channel server (channels-server.example) and the schedule server
// (schedule-service.example): one HttpServer on port 80 of this machine, which stubs/hosts points
// both host names at. It answers from the files of stubs/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StandInServer {
	static final Path DATA = Paths.get("stubs", "data").toAbsolutePath().normalize();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		} catch (BindException e) {
			return; // already serving: started from another class loader of this JVM
		}
		server.createContext("/", StandInServer::answer);
		server.start();
	}

	/**
	 * /tvschedule/channels.php: the channel list. /listing?channel=CODE&date=ddMMyyyy: that channel's
	 * daily shows for the asked date, an empty array for an unknown channel. Any other path: the file
	 * of that name in the data folder (the channel and show images).
	 */
	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean listing = path.equals("/listing");
		Path file;
		if (path.equals("/tvschedule/channels.php")) {
			file = DATA.resolve("channels.json");
		} else if (listing) {
			// Only the channel parameter is read and the date is ignored, so every date gets the
			// same shows for a channel.
			file = DATA.resolve("shows").resolve(parameter(exchange.getRequestURI().getRawQuery(), "channel") + ".json");
		} else {
			file = DATA.resolve(path.substring(1));
		}
		file = file.normalize();
		byte[] body = null;
		if (file.startsWith(DATA) && Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
		} else if (listing) {
			body = "[]".getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	static String parameter(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}
}
