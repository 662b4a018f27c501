/*
 * Reads and clears a Weibo OAuth token kept in its own shared-preferences file; loadSession
 * rebuilds an Oauth2AccessToken from the uid, access_token and expires_in keys.
 */
package cn.mirelia.panda.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public  final class WeiboSessionStore  {

    private static final String PREF_NAME = "com_weibo_sdk_android_SINA_NEW";

    public static Oauth2AccessToken loadSession(Context context) {
        // A null context returns null, but missing keys still produce a token, with a blank uid
        // and token and an expiry of 0.
        if (context == null) return null;
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        String useid = sp.getString("uid", "");
        String accessToken = sp.getString("access_token", "");
        long expiresTime = sp.getLong("expires_in", 0);
        token.setUid(useid);
        token.setToken(accessToken);
        token.setExpiresTime(expiresTime);
        return token;
    }



    public static void clearSession(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in that file and writes the change synchronously with commit. Unlike
        // loadSession, this method does not check context for null.
        editor.clear();
        editor.commit();
    }
}
