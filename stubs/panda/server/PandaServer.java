// Stands in for the app's backend servers on 127.0.0.1: the API host (panda_url_address,
// <base>/<action>, the SMS gateway at <base> itself), the image host (panda_image_url_address =
// <base>/img: uploadimg, updateuser, genImage at /img, stored pictures at /img/large|small/<id>,
// the share page at /img/panda/share/<code>), the package files (/pkg/...), the update APK
// (/apk/...), and the Weibo and QQ friend lists and profiles (open_api_address = <base>:
// /2/friendships/friends.json, /relation/get_idollist, /2/users/show.json, /user/get_user_info).
// PandaBackend does the work.
package panda.server;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Runs an in-process HTTP server on the loopback address that answers the app's requests from a
 * PandaBackend built with the bound port as its base URL. start seeds two generated packages and
 * any zips found under the panda.assets directory, then sends every request to serve. serve merges
 * the query string with the form or multipart body and dispatches on the path, checking the fixed
 * routes before the catch-all action pattern. The helper methods call the backend directly, and
 * those that read its SMS codes, feedback or reports lock on the backend first.
 */
public final class PandaServer {
	private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");

	private final HttpServer http;
	private final PandaBackend backend;

	private PandaServer(HttpServer http, PandaBackend backend) {
		this.http = http;
		this.backend = backend;
	}

	/** Starts a server on a free loopback port, with two packages in its catalogue. */
	public static PandaServer start() throws IOException {
		return start(0);
	}

	public static PandaServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		PandaServer server = new PandaServer(http, new PandaBackend(base, base + "/img"));
		server.addPackage("forest", "森林", "森林里的场景、人物和道具", PackageMaker.packageZip("forest", new Color(0x2e7d32)));
		server.addPackage("ocean", "海洋", "海边的场景、人物和道具", PackageMaker.packageZip("ocean", new Color(0x1565c0)));
		// The app's bundled packages (assets/pinda/*.zip): genImage resolves their files too.
		File[] bundled = new File(System.getProperty("panda.assets", "src/main/assets/pinda")).listFiles((dir, name) -> name.endsWith(".zip"));
		for (File zip : bundled == null ? new File[0] : bundled) {
			server.backend.unzip(zip.getName().replaceAll("\\.zip$", ""), Files.readAllBytes(zip.toPath()));
		}
		http.createContext("/", server::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "panda-stub");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		PandaServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("panda stub backend running");
		System.out.println("  panda_url_address       = " + server.getApiUrl());
		System.out.println("  panda_image_url_address = " + server.getImageUrl());
		System.out.println("  open_api_address        = " + server.getOpenApiUrl());
		Thread.currentThread().join();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The value for the preference panda_url_address. */
	public String getApiUrl() {
		return backend.apiUrl;
	}

	/** The value for the preference panda_image_url_address. */
	public String getImageUrl() {
		return backend.imageUrl;
	}

	/** The value for the preference open_api_address (Weibo and QQ friend lists). */
	public String getOpenApiUrl() {
		return backend.apiUrl;
	}

	/** The unused SMS code last sent to the phone, or null. */
	public String getSmsCode(String phone) {
		synchronized (backend) {
			return backend.smsCode(phone);
		}
	}

	/**
	 * Runs an action as a request would (name/value pairs as sent, e.g. "userid", "3"; add "key" to
	 * act under a session) and returns the JSON reply. For seeding and checking from tests.
	 */
	public String call(String action, String... nameValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		return json(backend.handle(action, params, new HashMap<String, byte[]>()));
	}

	/**
	 * Registers a phone user through the SMS, regphoneuser and updateuser actions and returns the
	 * reply of regphoneuser (userid, userkey).
	 */
	public Map<String, Object> seedUser(String phone, String password, String name) {
		call("sms", "inuser", "androidsms", "inpwd", "YOUR_SMS_PASSWORD", "phone", phone);
		Map<String, Object> reply = backend.handle("regphoneuser", map("phone", phone, "msg", getSmsCode(phone),
				"v1", PandaBackend.hmacHex(password)), new HashMap<String, byte[]>());
		if (PandaBackend.OK.equals(reply.get("code")) && name != null) {
			call("updateuser", "userid", String.valueOf(reply.get("userid")), "key", (String) reply.get("userkey"),
					"v1", java.util.Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)));
		}
		return reply;
	}

	/** Adds a package zip to the catalogue (layout as PackageMaker describes). */
	public void addPackage(String name, String title, String description, byte[] zip) {
		backend.addPackage(name, title, description, zip);
	}

	/** Sets the update record that getversion answers, and its APK. */
	public void setVersion(int versionCode, boolean forced, String description, byte[] apk) {
		backend.setVersion(versionCode, forced, description, apk != null ? apk : PackageMaker.apk(versionCode));
	}

	/** Adds an account on a sign-in site (type 2 QQ openid, 3 Sina uid) that is no Panda user. */
	public void addOpenUser(int type, String siteId, String name, String imageUrl) {
		backend.addOpenUser(type, siteId, name, imageUrl);
	}

	/** The feedback received (userid, msg, contact, time). */
	public List<Map<String, Object>> getFeedback() {
		synchronized (backend) {
			return new ArrayList<Map<String, Object>>(backend.feedback);
		}
	}

	/** The reports received (userid, topicid, time). */
	public List<Map<String, Object>> getReports() {
		synchronized (backend) {
			return new ArrayList<Map<String, Object>>(backend.reports);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			form(ex.getRequestURI().getRawQuery(), params);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, StandardCharsets.UTF_8), params);
			} else if (type.startsWith("multipart/form-data")) {
				multipart(body, ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"),
						params, files);
			}
			if (path.equals("/img") || path.equals("/img/")) {
				send(ex, 200, "application/json; charset=utf-8", json(backend.genImage(new String(body, StandardCharsets.UTF_8))));
			} else if (path.equals("/")) {
				params.put("inuser", ex.getRequestHeaders().getFirst("inuser"));
				params.put("inpwd", ex.getRequestHeaders().getFirst("inpwd"));
				send(ex, 200, "application/json; charset=utf-8", json(backend.handle("sms", params, files)));
			} else if (path.matches("/img/(large|small)/\\d+")) {
				file(ex, backend.image(path.substring(5)));
			} else if (path.startsWith("/img/panda/share/")) {
				String page = backend.sharePage(path.substring(17));
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "no such topic" : page);
			} else if (path.startsWith("/pkg/")) {
				file(ex, backend.packageFile(path.substring(5)));
			} else if (path.startsWith("/apk/")) {
				file(ex, backend.apk(path));
			} else if (path.equals("/2/friendships/friends.json")) {
				send(ex, 200, "application/json; charset=utf-8", json(backend.weiboFriends(params)));
			} else if (path.equals("/relation/get_idollist")) {
				send(ex, 200, "application/json; charset=utf-8", json(backend.qqIdols(params)));
			} else if (path.equals("/2/users/show.json") || path.equals("/user/get_user_info")) {
				send(ex, 200, "application/json; charset=utf-8", json(path.startsWith("/2") ? backend.openProfile(3, params.get("uid"))
						: backend.openProfile(2, params.get("openid"))));
			} else if (path.matches("(/img)?/[a-z_0-9]+")) {
				String action = path.substring(path.lastIndexOf('/') + 1);
				send(ex, 200, "application/json; charset=utf-8", json(backend.handle(action, params, files)));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		}
	}

	private static void file(HttpExchange ex, byte[] bytes) throws IOException {
		if (bytes == null) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		String type = bytes.length > 2 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? "image/png"
				: bytes.length > 2 && bytes[0] == (byte) 0xff && bytes[1] == (byte) 0xd8 ? "image/jpeg" : "application/octet-stream";
		send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String json(Object reply) {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(reply);
	}

	private static Map<String, String> map(String... nameValues) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			m.put(nameValues[i], nameValues[i + 1]);
		}
		return m;
	}

	private static void form(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text parts into fields, parts with a filename into files. */
	private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			int headersEnd = indexOf(body, blank, start);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			Matcher name = NAME.matcher(headers);
			if (name.find()) {
				if (headers.contains("filename=")) {
					files.put(name.group(1), content);
				} else {
					fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
