/*
 * Runs on a worker thread after AuthManager has stored a token. It calls the QQ or Sina open API
 * with the platform user id and token, writes four profile values to that platform's preferences
 * file, and returns them in a SessionInfo. onPostExecute passes the result to AuthManager.deliver
 * on the main thread, where null means failure. Every exception, including network and JSON
 * errors, is caught and becomes null.
 */
package cn.mirelia.panda.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.mirelia.panda.http.config.PandaUrls;
import cn.mirelia.panda.session.SessionInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 文件名：ProfileLoadTask.java
 * 授权后向开放平台读取用户资料（QQ get_user_info，新浪 users/show），
 * 按 PrefsHelper 的键存下：id←平台用户id，name←昵称，hdimageurl←头像，gender←性别（"m" 为男）
 */
final class ProfileLoadTask extends AsyncTask<Void, Void, SessionInfo> {
	final AuthManager manager;
	private final String id;
	private final String token;

	ProfileLoadTask(AuthManager manager, String id, String token) {
		this.manager = manager;
		this.id = id;
		this.token = token;
	}

	@Override
	protected final SessionInfo doInBackground(Void... params) {
		try {
			SessionInfo info = new SessionInfo();
			// SessionInfo's setters are reused as plain slots. name holds the platform id, uid the
			// nickname, nick the avatar URL, and token the gender. The editor below reads them
			// back in that pairing.
			info.setName(id);
			String prefsName;
			if (manager.type == 1) {
				JSONObject json = get(PandaUrls.getOpenApiUrl("https://graph.qq.com") + "/user/get_user_info?access_token="
						+ URLEncoder.encode(token, "UTF-8") + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + URLEncoder.encode(id, "UTF-8"));
				// QQ reports errors in the body with HTTP 200, so a missing or non-zero ret
				// returns null before anything is written.
				if (json.optInt("ret", -1) != 0) {
					return null;
				}
				info.setUid(json.optString("nickname"));
				info.setNick(json.optString("figureurl_qq_2"));
				// Only the exact string "男" maps to "m". Any other value, including an empty one,
				// is stored as "f".
				info.setToken("男".equals(json.optString("gender")) ? "m" : "f");
				prefsName = "com_mirelia_panda_TECENTINFO";
			} else {
				JSONObject json = get(PandaUrls.getOpenApiUrl("https://api.weibo.com") + "/2/users/show.json?access_token="
						+ URLEncoder.encode(token, "UTF-8") + "&uid=" + URLEncoder.encode(id, "UTF-8"));
				// This path has no ret check. An HTTP error makes getInputStream throw, and the
				// catch block turns that into null.
				info.setUid(json.optString("screen_name"));
				info.setNick(json.optString("avatar_large"));
				info.setToken(json.optString("gender"));
				prefsName = "com_mirelia_panda_WEIBOINFO";
			}
			SharedPreferences.Editor editor = manager.activity.getSharedPreferences(prefsName, Context.MODE_APPEND).edit();
			editor.putString("id", info.getName());
			editor.putString("name", info.getUid());
			editor.putString("hdimageurl", info.getNick());
			editor.putString("gender", info.getToken());
			editor.commit();
			// Written only after a successful parse, so a failed attempt leaves the previous
			// profile file as it was.
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(SessionInfo result) {
		manager.deliver(result);
	}

	/**
	 * Reads the whole body as UTF-8 and parses it as a JSON object. A non-object body throws.
	 */
	private static JSONObject get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
