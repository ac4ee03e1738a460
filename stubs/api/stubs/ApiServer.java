/*
 * Stand-in for the app's remote API (api.agenda.example and the other hosts the code names, which
 * stubs/hosts points at 127.0.0.1). It serves what its data holds, a JSON object with the arrays
 * "entradas", "espacios" and "temas", counts votes and the device each names, keeps the devices
 * posted to it and serves the image files of stubs/img.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

	private static final Pattern ENTRADA = Pattern.compile("/mobile/entrada/agenda/([^/]+)");
	private static final Pattern ESPACIO = Pattern.compile("/mobile/espacio/([^/]+)");
	private static final Pattern VOTO = Pattern.compile("/mobile/entrada/([^/]+)/vota/([^/]+)");
	private static final File IMAGES = new File("stubs/img");

	private final JSONObject data;
	private final HttpServer server;
	/** Each device posted to /mobile/device/android/, as its form fields. */
	public final List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
	/** The device named in each counted vote. */
	public final List<String> voters = new ArrayList<String>();

	private ApiServer(JSONObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static ApiServer start(JSONObject data) throws IOException {
		return new ApiServer(data);
	}

	public static JSONObject read(File file) throws IOException, JSONException {
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			Matcher m;
			if (path.startsWith("/img/")) {
				File image = new File(IMAGES, path.substring(5));
				if (image.isFile()) {
					send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
					return;
				}
			} else if (path.equals("/mobile/entradas/agenda")) {
				items(exchange, data.getJSONArray("entradas"));
				return;
			} else if (path.equals("/mobile/espacios/")) {
				items(exchange, data.getJSONArray("espacios"));
				return;
			} else if (path.equals("/mobile/temas/")) {
				items(exchange, data.getJSONArray("temas"));
				return;
			} else if ((m = ENTRADA.matcher(path)).matches()) {
				JSONObject entrada = find("entradas", m.group(1));
				if (entrada != null) {
					items(exchange, new JSONArray().put(entrada));
					return;
				}
			} else if ((m = ESPACIO.matcher(path)).matches()) {
				JSONObject espacio = find("espacios", m.group(1));
				if (espacio != null) {
					items(exchange, new JSONArray().put(espacio));
					return;
				}
			} else if ((m = VOTO.matcher(path)).matches()) {
				JSONObject entrada = find("entradas", m.group(1));
				if (entrada != null) {
					entrada.put("votos", entrada.getInt("votos") + 1);
					voters.add(m.group(2));
					json(exchange, 200, new JSONObject().put("votos", entrada.getInt("votos")));
					return;
				}
			} else if (path.equals("/mobile/device/android/") && exchange.getRequestMethod().equals("POST")) {
				Map<String, String> device = form(new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8));
				devices.add(device);
				json(exchange, 200, new JSONObject(device).put("success", 1));
				return;
			}
			json(exchange, 404, new JSONObject().put("error", "not found: " + path));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private JSONObject find(String list, String id) throws JSONException {
		JSONArray items = data.getJSONArray(list);
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("id").equals(id)) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void items(HttpExchange exchange, JSONArray items) throws IOException, JSONException {
		json(exchange, 200, new JSONObject().put("items", items));
	}

	private static void json(HttpExchange exchange, int status, JSONObject body) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
