/*
 * Stores the user profile, a draft and two session records in named SharedPreferences files.
 * getUser and saveUser share one key set; each read falls back to the value a fresh object already
 * holds, so a key never saved leaves that default. saveDraft clears the draft file and then writes
 * the page fields plus one xmlView entry per view. Every method except clearDraft returns null or
 * does nothing on a null context.
 */
package cn.mirelia.panda.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.mirelia.panda.data.PageData;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.view.XmlView;
import cn.mirelia.panda.session.SessionInfo;

import com.util.ListUtils;

import java.util.List;

/**
 * 文件名：PrefsHelper.java
 *
 */
public final class PrefsHelper {
	
	/**
	 * 获取用户信息
	 */
	public static RequestUser getUser(Context context) {
		if (context == null) {
			return null;
		}
		RequestUser info = new RequestUser();
		SharedPreferences prefs = context.getSharedPreferences(
				"com_mirelia_panda_USERINFO", Context.MODE_APPEND);
		info.setUserid(prefs.getLong("uid", info.getUserid()));
		info.setUserSex(prefs.getInt("usex", info.getUserSex()));
		info.setUserType(prefs.getInt("utype", info.getUserType()));
		info.setUserTopicNum(prefs.getInt("utopicnum", info.getUserTopicNum()));
		info.setUsername(prefs.getString("uname", info.getUsername()));
		info.setUserphone(prefs.getString("uphone", info.getUserphone()));
		info.setUserImageUrl(prefs.getString("uheadimg", info.getUserImageUrl()));
		info.setUserLabel(prefs.getString("ulable", info.getUserLabel()));
		info.setUserWeiboId(prefs.getString("uweiboid", info.getUserWeiboId()));
		info.setUserRegDate(prefs.getString("uregtime", info.getUserRegDate()));
		info.setUserKey(prefs.getString("ukey", info.getUserKey()));
		info.setUserAccountId(prefs.getString("uaccountid", info.getUserAccountId()));
		info.setUserAccountNum(prefs.getInt("uaccountidnum", info.getUserAccountNum()));
		info.setShareFlag(prefs.getInt("ushareflag", info.getShareFlag()));
		info.setUserFansNum(prefs.getInt("ufansnum", info.getUserFansNum()));
		info.setUserGuanZhuNum(prefs.getInt("uguanzhunum", info.getUserGuanZhuNum()));
		return info;
	}
	
	/**
	 * 保存用户信息
	 */
	public static void saveUser(Context context, RequestUser user) {
		if (context == null || user == null) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(
				"com_mirelia_panda_USERINFO", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		// Keys must match those read in getUser; a key renamed here reads back as the default
		// there.
		editor.putLong("uid", user.getUserid());
		editor.putInt("usex", user.getUserSex());
		editor.putInt("utype", user.getUserType());
		editor.putInt("utopicnum", user.getUserTopicNum());
		editor.putString("uname", user.getUsername());
		editor.putString("uphone", user.getUserphone());
		editor.putString("uheadimg", user.getUserImageUrl());
		editor.putString("ulable", user.getUserLabel());
		editor.putString("uweiboid", user.getUserWeiboId());
		editor.putString("uregtime", user.getUserRegDate());
		editor.putString("ukey", user.getUserKey());
		editor.putString("uaccountid", user.getUserAccountId());
		editor.putInt("uaccountidnum", user.getUserAccountNum());
		editor.putInt("ushareflag", user.getShareFlag());
		editor.putInt("ufansnum", user.getUserFansNum());
		editor.putInt("uguanzhunum", user.getUserGuanZhuNum());
		// commit writes the file synchronously before returning.
		editor.commit();
	}
	
	/**
	 * 保存草稿数据
	 */
	public static void saveDraft(Context context, PageData draft) {
		if (context == null || draft == null) {
			return;
		}
		// Clearing first drops xmlView keys left by a longer earlier draft: an old draft of 5
		// views and a new one of 3 would otherwise leave xmlView3 and xmlView4 behind.
		PrefsHelper.clearDraft(context);
		SharedPreferences prefs = context.getSharedPreferences(
				"com_mirelia_panda_DRAFTINFO", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		// The primary path is stored under ground_name, the secondary path under ground_pass and
		// the image size under image_style. Readers must use the same mapping.
		editor.putString("ground_name", draft.getPrimaryPath());
		editor.putString("ground_pass", draft.getSecondaryPath());
		editor.putInt("canvas_height", draft.getCanvasHeight());
		editor.putInt("canvas_width", draft.getCanvasWidth());
		editor.putInt("padding", draft.getPadding());
		editor.putInt("image_style", draft.getImageSize());
		List<XmlView> viewList = draft.getItems();
		if (!ListUtils.isEmpty(viewList)) {
			for (int i = 0; i < viewList.size(); i++) {
				XmlView view = viewList.get(i);
				// Views are stored as xmlView0 to xmlView(n-1), each as its describe() text.
				editor.putString("xmlView" + i, view.describe());
			}
			// A null value removes the key, so xmlView(n) is absent and a reader stepping through
			// indexes stops there.
			editor.putString("xmlView" 
					+ viewList.size(), null);
		} else {
			// With no views, removes xmlView0, xmlView1 and so on until the first missing or empty
			// one.
			int index = 0;
			while (true) {
				String data = prefs.getString("xmlView" + index, "");
				if (!TextUtils.isEmpty(data)) {
					editor.putString("xmlView" + index, null);
					index ++;
				} else {
					break;
				}
			}
		}
		editor.commit();
	}
	
	/**
	 * 获取新浪微博用户信息
	 */
	public static SessionInfo getWeiboInfo(Context context) {
		if (context == null) {
			return null;
		}
		// Missing keys keep SessionInfo's defaults.
		SessionInfo info = new SessionInfo();
		SharedPreferences prefs = context.getSharedPreferences(
				"com_mirelia_panda_WEIBOINFO", Context.MODE_APPEND);
		info.setName(prefs.getString("id", info.getName()));
		info.setUid(prefs.getString("name", info.getUid()));
		info.setNick(prefs.getString("hdimageurl", info.getNick()));
		info.setToken(prefs.getString("gender", info.getToken()));
		return info;
	}
	
	/**
	 * 获取腾讯用户信息
	 */
	public static SessionInfo getTencentInfo(Context context) {
		if (context == null) {
			return null;
		}
		// Same key layout as getWeiboInfo, in a separate preferences file.
		SessionInfo info = new SessionInfo();
		SharedPreferences prefs = context.getSharedPreferences(
				"com_mirelia_panda_TECENTINFO", Context.MODE_APPEND);
		info.setName(prefs.getString("id", info.getName()));
		info.setUid(prefs.getString("name", info.getUid()));
		info.setNick(prefs.getString("hdimageurl", info.getNick()));
		info.setToken(prefs.getString("gender", info.getToken()));
		return info;
	}
	
	/**
	 * 清除草稿
	 */
	public static void clearDraft(Context context) {
		// Unlike the other methods, a null context is not checked here and throws
		// NullPointerException.
		SharedPreferences prefs = context.getSharedPreferences(
				"com_mirelia_panda_DRAFTINFO", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
