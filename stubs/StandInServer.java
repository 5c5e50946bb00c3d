package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the two outside services that the app calls and that can't be had here: the
 * forecast feed (Weather_Activity.URL) and the crash-report service (Constants.CRASH_REPORT).
 * It listens on 127.0.0.1 and is reached as the JVM's HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so the app keeps its own URLs: a GET of the feed's path answers the
 * forecast XML file it was started with, and a POST to the crash-report path is printed and kept.
 *
 * By hand: java stubs/StandInServer.java stubs/forecast.xml 8080
 */
public class StandInServer {
	static final String FEED_PATH = "/data/weather.xml";
	static final String CRASH_REPORT_PATH = "/RestaurantAPI.asmx/addCrashReport";

	private final HttpServer server;
	private final byte[] forecast;
	private final List<String> reports = new CopyOnWriteArrayList<String>();

	/** Port 0 takes any free port. */
	public StandInServer(String forecastFile, int port) throws IOException {
		forecast = Files.readAllBytes(Paths.get(forecastFile));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		byte[] body = read(exchange.getRequestBody());
		int status = 404;
		byte[] answer = new byte[0];
		if (method.equals("GET") && path.equals(FEED_PATH)) {
			status = 200;
			answer = forecast;
			exchange.getResponseHeaders().set("Content-Type", "text/xml");
		} else if (method.equals("POST") && path.equals(CRASH_REPORT_PATH)) {
			String report = new String(body, StandardCharsets.UTF_8);
			reports.add(report);
			System.out.println("Crash report:\n" + report);
			status = 200;
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The crash reports received so far. */
	public List<String> reports() {
		return reports;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Forecast feed and crash reports on 127.0.0.1:" + server.port()
				+ "; start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
	}
}
