/*
 * Answers the app's web requests from files on disk and a small place table instead of from the
 * live hosts, so responses are fixed and need no network.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the public web hosts the app reads (www.cwb.gov.tw, weather.sina.com.tw,
 * maps.googleapis.com, ...), for the tests and the README start command. It answers http on
 * port 80 and https on port 443 at -Dstandin.ip (default 127.0.0.1); the JVM's hosts file sends
 * the app's host names there and its trust store trusts -Dstandin.keystore (server.p12).
 *
 * Pages come from the folder given to serve(): a request is answered from
 * root/<host>/<path>, where path is the decoded request path ("#..." is never part of it) and
 * "/" at its end reads "index.html". When the request has a query, the query is part of the name:
 * root/<host>/<path>?<query>, e.g. fortune.wawa.net.tw/hami/constell_inside.asp?id=01. There is
 * no fallback to the name without the query: every query the app sends is fixed text. No file
 * gives 404.
 *
 * Content-Type: .png, .jpg/.jpeg, .gif images; a name ending in xml (.xml, geocode/xml) text/xml,
 * .txt text/plain, json application/json, anything else text/html. Text declares charset=UTF-8,
 * except on the hosts in NO_CHARSET, whose pages the app re-decodes with getBytes("ISO-8859-1")
 * -> UTF-8, so they must name none.
 *
 * The reverse geocoder (maps.googleapis.com /maps/api/geocode/json, POST or GET, and
 * /maps/api/geocode/xml) answers with the place in places.tsv nearest to the latlng in the
 * query (or the form body), unless the folder holds a file for that exact request.
 */
public class WebStandIn {
	// Hosts read only through the ISO-8859-1 round trip (Week_getHtmlByGet, CheckVersion, calendar_dialog,
	// showWeather, tomorrow_info); the others are read with EntityUtils.toString alone.
	static final List<String> NO_CHARSET = List.of("www.cwb.gov.tw", "www.bestday123.com", "play.google.com");

	private static final WebStandIn INSTANCE = new WebStandIn();

	/**
	 * Serves root from now on; starts the servers on the first call in the JVM. The root and the
	 * started mark live in system properties, so sandboxes with their own class loaders share
	 * one server.
	 */
	public static synchronized WebStandIn serve(File root) {
		System.setProperty("standin.root", root.getAbsolutePath());
		String ip = System.getProperty("standin.ip", "127.0.0.1");
		if (System.getProperties().putIfAbsent("standin.running", ip) == null) {
			INSTANCE.start(ip);
		}
		return INSTANCE;
	}

	private void start(String ip) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", exchange -> {
					try {
						answer(exchange);
					} catch (IOException | RuntimeException e) {
						e.printStackTrace(); // the JDK server would drop it silently
						send(exchange, 500, null, new byte[0]);
					}
				});
				// each exchange on its own thread, so one slow or stalled client holds up no other
				server.setExecutor(Executors.newCachedThreadPool(task -> {
					Thread thread = new Thread(task);
					thread.setDaemon(true);
					return thread;
				}));
				server.start();
			}
		} catch (Exception e) {
			System.getProperties().remove("standin.running");
			throw new IllegalStateException("web stand-in cannot listen on " + ip + ":80/443", e);
		}
	}

	// TLS with the certificate made at build time (alias server, password changeit)
	private static SSLContext tls() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance(new File(System.getProperty("standin.keystore", "target/tls/server.p12")), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(keys, pass);
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		// Hosts are told apart only by the Host header, with any port removed. A request without
		// that header reads from a folder named null.
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
		String path = uri.getPath();
		String name = path.endsWith("/") ? path + "index.html" : path;
		String query = uri.getQuery() == null || uri.getQuery().isEmpty() ? "" : "?" + uri.getQuery();
		File file = new File(new File(System.getProperty("standin.root"), host), name + query);
		if (!path.contains("..") && file.isFile()) {
			send(exchange, 200, type(host, name), Files.readAllBytes(file.toPath()));
		} else if (host.equals("maps.googleapis.com") && path.startsWith("/maps/api/geocode/")) {
			geocode(exchange, path.endsWith("/xml"));
		} else {
			// A page missing from the folder gets a 404 with an empty body and no Content-Type,
			// whatever the live host would have served.
			send(exchange, 404, null, new byte[0]);
		}
	}

	static String type(String host, String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		String type = n.endsWith("xml") ? "text/xml" : n.endsWith(".txt") ? "text/plain" : n.endsWith("json") ? "application/json" : "text/html";
		return NO_CHARSET.contains(host) ? type : type + "; charset=UTF-8";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Answers in the shapes grid_manu_Activity and the widgets parse, with 台 spellings as their
	 * name lists use. JSON: five results, finest first; the app counts from the end: district
	 * address at n-4, county "台灣<county>" at n-3, or at n-2 when the text names 桃園, 台中 or
	 * 台南 (then, for 桃園, the address is taken from n-3, which stays the district address).
	 * XML: one result whose components run village (level 4), district (level 3), county
	 * (level 1), country, postal code: the app takes the name after each marker.
	 */
	private void geocode(HttpExchange exchange, boolean xml) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null || !query.contains("latlng=")) {
			query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		// Only latlng is read. Any other geocoder parameter, such as language or key, is ignored,
		// unlike the live service.
		String[] ll = URLDecoder.decode(query.replaceFirst("^(.*&)?latlng=", "").replaceFirst("&.*", ""), StandardCharsets.UTF_8).split(",");
		String[] place = null;
		try {
			if (ll.length == 2) place = nearest(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
		} catch (NumberFormatException e) {
			// not two numbers: no place
		}
		String body;
		if (place == null) {
			body = xml ? "<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>\n" : "{\"results\":[],\"status\":\"ZERO_RESULTS\"}\n";
		} else {
			String county = place[0], district = place[1], post = place[2];
			String full = post + "台灣" + county + district, top = "台灣" + county;
			// name, short name and type of each address component
			String[][] parts = { { district, district, "administrative_area_level_3" }, { county, county, "administrative_area_level_1" },
					{ "台灣", "TW", "country" }, { post, post, "postal_code" } };
			StringBuilder components = new StringBuilder();
			for (String[] p : parts) {
				String political = p[2].equals("postal_code") ? "" : xml ? "<type>political</type>" : ",\"political\"";
				components.append(xml ? String.format("  <address_component><long_name>%s</long_name><short_name>%s</short_name><type>%s</type>%s</address_component>\n", p[0], p[1], p[2], political)
						: String.format("%s{\"long_name\":\"%s\",\"short_name\":\"%s\",\"types\":[\"%s\"%s]}", p == parts[0] ? "" : ",", p[0], p[1], p[2], political));
			}
			if (xml) {
				body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<GeocodeResponse>\n <status>OK</status>\n <result>\n"
						+ "  <formatted_address>" + full + "</formatted_address>\n"
						// the table names no village: the app reads only this component's type
						+ "  <address_component><long_name></long_name><short_name></short_name><type>administrative_area_level_4</type><type>political</type></address_component>\n"
						+ components + "  <geometry><location><lat>" + place[3] + "</lat><lng>" + place[4] + "</lng></location></geometry>\n"
						+ " </result>\n</GeocodeResponse>\n";
			} else {
				boolean nearEnd = (county + district).matches(".*(桃園|台中|台南).*");
				body = "{\"results\":[\n{\"formatted_address\":\"" + full + "\",\"address_components\":[" + components + "],"
						+ "\"geometry\":{\"location\":{\"lat\":" + place[3] + ",\"lng\":" + place[4] + "}}},\n";
				for (String address : new String[] { full, nearEnd ? full : top, top, "台灣" }) {
					body += "{\"formatted_address\":\"" + address + "\"}" + (address.equals("台灣") ? "" : ",\n");
				}
				body += "],\"status\":\"OK\"}\n";
			}
		}
		send(exchange, 200, xml ? "text/xml; charset=UTF-8" : "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	// The row of places.tsv (county, district, postal code, lat, lng) nearest to lat, lng; null if none.
	static String[] nearest(double lat, double lng) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		try {
			// The place table is reread on every request, and the nearest row always wins however
			// far away it is. So points at sea or abroad still get a Taiwanese place rather than
			// the live service's answer.
			for (String line : Files.readAllLines(placesFile().toPath(), StandardCharsets.UTF_8)) {
				String[] row = line.split("\t");
				if (line.startsWith("#") || row.length < 5) continue;
				double dLat = Double.parseDouble(row[3]) - lat;
				// Longitude differences are scaled by cos(lat) so that both axes count in about
				// the same distance. At 24° N, one degree of longitude weighs about 0.91 of a
				// degree of latitude.
				double dLng = (Double.parseDouble(row[4]) - lng) * Math.cos(Math.toRadians(lat));
				if (dLat * dLat + dLng * dLng < bestDistance) {
					bestDistance = dLat * dLat + dLng * dLng;
					best = row;
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("web stand-in cannot read " + placesFile(), e);
		}
		return best;
	}

	// -Dstandin.places, else places.tsv beside the -Dstandin.sample folder, else stubs/web/places.tsv
	static File placesFile() {
		String places = System.getProperty("standin.places");
		String sample = System.getProperty("standin.sample");
		if (places != null) return new File(places);
		return sample != null ? new File(new File(sample).getAbsoluteFile().getParentFile(), "places.tsv") : new File("stubs/web/places.tsv");
	}
}
