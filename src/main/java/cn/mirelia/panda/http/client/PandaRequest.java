/*
 * Sends one HTTP request and returns the response body as UTF-8, or null for a status outside 2xx.
 * The constructor chooses the URL, the extra headers, and whether the stored user key is added.
 * requestForm, buildQuery and requestMultipart merge the key into a copy of the caller's
 * parameters through withKey. postXml sends its body as given. Every request gets 15 s connect and
 * 30 s read timeouts, and read always disconnects. Network failures are thrown as IOException, not
 * returned as null.
 */
package cn.mirelia.panda.http.client;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.data.DbManager;

/**
 * 功能：向服务器发一次请求，返回应答正文（UTF-8），非 2xx 时返回 null。
 * 有 action 时请求 url/action；本地存有用户 key 时，发往本应用服务器的表单、查询、分段请求都带上参数 key
 * （只给地址的请求不带：genImage 的 key 在 xml 里，微博、QQ 开放接口不该拿到它）。
 */
public final class PandaRequest {
	private final String url;
	private final Map<String, String> headers;
	private final boolean sendKey;

	public PandaRequest(String url, String action) {
		this.url = TextUtils.isEmpty(action) ? url : url + "/" + action;
		this.headers = null;
		this.sendKey = true;
	}

	public PandaRequest(String url, Map<String, String> headers) {
		this.url = url;
		this.headers = headers;
		this.sendKey = true;
	}

	/**
	 * Only this constructor turns sendKey off. Use it for requests that must not carry the user
	 * key.
	 */
	public PandaRequest(String url) {
		this.url = url;
		this.headers = null;
		this.sendKey = false;
	}

	/**
	 * 功能：表单 POST
	 * @param params
	 */
	public String requestForm(Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		// The request is sent while the output stream is written, so the stream is closed before
		// read asks for the status.
		out.write(encode(params).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * 功能：GET，参数放在查询串里
	 * @param params
	 */
	public String buildQuery(Map<String, String> params) throws IOException {
		String query = encode(params);
		// With no non-null parameters and no key, the query string is empty and the URL is used
		// without a trailing "?".
		HttpURLConnection conn = (HttpURLConnection) new URL(query.length() == 0 ? url : url + "?" + query).openConnection();
		setHeaders(conn);
		return read(conn);
	}

	/**
	 * 功能：multipart/form-data POST，files 为 分段名 → 本地文件路径，路径为空或文件不存在时跳过
	 * @param fields
	 * @param files
	 */
	public String requestMultipart(Map<String, String> fields, Map<String, String> files) throws IOException {
		// The boundary includes the current time in milliseconds. The file parts are copied raw,
		// so a value or file containing that exact line would break the body.
		String boundary = "----PandaBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : withKey(fields).entrySet()) {
			if (e.getValue() != null) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		for (Map.Entry<String, String> e : files.entrySet()) {
			// Blank paths and paths that are not regular files are skipped without error. A null
			// files map throws NullPointerException.
			if (TextUtils.isEmpty(e.getValue()) || !new File(e.getValue()).isFile()) {
				continue;
			}
			File file = new File(e.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends with "--", which terminates the multipart body.
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * 功能：POST 一段 xml 原文（key 已在 xml 里）
	 * @param xml
	 */
	public String postXml(String xml) throws IOException {
		// Does not go through withKey, so no key is added even when sendKey is true.
		HttpURLConnection conn = open(url, "text/xml; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(xml.getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private HttpURLConnection open(String address, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		// setHeaders runs after Content-Type is set, so a Content-Type entry in the headers map
		// replaces it.
		setHeaders(conn);
		return conn;
	}

	private void setHeaders(HttpURLConnection conn) {
		// The same timeouts apply to every request made through this class.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
		}
	}

	private Map<String, String> withKey(Map<String, String> params) {
		// Copies the parameters, so the caller's map is never changed. A stored key replaces any
		// "key" entry the caller passed. HashMap order means the order of the parameters on the
		// wire is not fixed.
		Map<String, String> all = new HashMap<String, String>(params);
		String key = sendKey ? DbManager.getInstance().getUserKey() : null;
		if (!TextUtils.isEmpty(key)) {
			all.put("key", key);
		}
		return all;
	}

	private String encode(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : withKey(params).entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Null values are skipped, but empty strings are kept. {"a": "", "b": null} plus key
			// "k" encodes as "a=&key=k" in some order.
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// Integer division groups the codes. For example, 200 and 204 give 2 and are read,
			// while 304 gives 3 and 500 gives 5, both returning null.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(in, body);
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies in 4096-byte chunks until end of stream. Neither stream is closed here, so callers
	 * close them.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
	}
}
