/*
 * Wraps server calls for the app as static methods. Most of them build a PandaRequest from
 * PandaUrls.getCurrentUrl and an action name, fill a string map, send it with requestForm,
 * buildQuery or requestMultipart, and let Gson turn a JSON reply into a bean. genImage posts an
 * XML body instead, and getShareUrl only builds a link. Fifteen methods then pass the parsed bean,
 * or the ids they sent, to DbManager.getInstance(); in every one of them the catch resets the
 * result to null, so a local storage failure looks to the caller like a failed request. The class
 * keeps no fields, and its methods never call one another, while getQqFriends and getSinaFriends
 * call the QQ and Weibo open APIs with session data read through PrefsHelper.
 */
package cn.mirelia.panda.http.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.AuthManager;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestFindUserBean;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.http.bean.RequestIsPandaUserBean;
import cn.mirelia.panda.http.bean.RequestPackage;
import cn.mirelia.panda.http.bean.RequestPandaCenter;
import cn.mirelia.panda.http.bean.RequestPandaCenterDelBean;
import cn.mirelia.panda.http.bean.RequestPandaCenterReplyBean;
import cn.mirelia.panda.http.bean.RequestPandaServerBean;
import cn.mirelia.panda.http.bean.RequestPandaVersionBean;
import cn.mirelia.panda.http.bean.RequestQqSdkBasic;
import cn.mirelia.panda.http.bean.RequestRegisterPhoneUserBaseInfo;
import cn.mirelia.panda.http.bean.RequestRelationBean;
import cn.mirelia.panda.http.bean.RequestReplyBean;
import cn.mirelia.panda.http.bean.RequestSinaSdkBean;
import cn.mirelia.panda.http.bean.RequestTopicBean;
import cn.mirelia.panda.http.bean.RequestUploadImage;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.RequestZanBean;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.http.client.PandaRequest;
import cn.mirelia.panda.http.client.StringUtils;
import cn.mirelia.panda.http.config.ApiCrypto;
import cn.mirelia.panda.http.config.HmacUtil;
import cn.mirelia.panda.http.config.PandaUrls;
import cn.mirelia.panda.http.view.XmlBackgroundView;
import cn.mirelia.panda.http.view.XmlBackPhotoView;
import cn.mirelia.panda.http.view.XmlImageView;
import cn.mirelia.panda.http.view.XmlTextView;
import cn.mirelia.panda.http.view.XmlView;
import cn.mirelia.panda.session.SessionInfo;

import com.util.ListUtils;
import com.common.util.PrefsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.data.DbManager;

/**
 * 功能：所有http请求操作均在这里
 */
public final class PandaApi {
	
	/**
	 * 功能：删帖
	 * @param userId
	 * @param topicid
	 */
	public static RequestCreateTopicInfo deleteTopic(long userId,long topicid){
		// Every method in this class follows one pattern. It builds a PandaRequest for an action,
		// fills a parameter map, sends it, and parses the reply with Gson only when the reply
		// contains "code". Failures never reach the caller as exceptions: a missing body, a body
		// without "code", or any thrown exception all end in a null return, so every caller must
		// handle null.
		RequestCreateTopicInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// Calls that pass 1 as the first argument of getCurrentUrl supply the API base URL
			// second and an empty string third. genImage, updateUser and uploadImage instead pass
			// 2 or 3, with an empty string second and the image base URL third. The same action
			// string is handed both to getCurrentUrl and to the PandaRequest constructor.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "deltopic"),"deltopic");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userId));
			params.put("topicid", String.valueOf(topicid));
			// This action goes out through requestForm. Each method in the class keeps a fixed
			// choice among requestForm, buildQuery, requestMultipart and postXml, so copying one
			// method as a template also copies its sender.
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestCreateTopicInfo.class);  
				// The follow-up DbManager call runs only when the parsed code is exactly
				// "100000". Any other code still returns the parsed item to the caller.
				if(item!=null&&!TextUtils.isEmpty(item.getCode())&&"100000".equals(item.getCode())){
					// The local copy is removed by topicid alone; userId is only sent to the
					// server. If this call throws, the catch turns the result into null even
					// though the reply already carried 100000.
					DbManager.getInstance().deleteTopic(topicid);
				}
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[delTopic error]" + e.toString());
		}
		// A caller sees three outcomes: null for no usable reply or any exception, a bean with a
		// code other than 100000, or a bean with 100000 after the local delete has run.
		return item;
	}
	
	/**
	 * 功能：发布一条新帖子
	 * @param userId
	 * @param topicid
	 * @param v1
	 * @param mood
	 * @param flag 
	 */
	public static RequestCreateTopicInfo createTopic(long userId,String topicid,String v1,String mood,String flag){
		RequestCreateTopicInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// createtopic uses requestForm with the API base URL, like deltopic, and stores
			// nothing locally.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "createtopic"),"createtopic");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userId));
			// The topicid argument is sent under the imgid key, only v1 is Base64-encoded, and
			// mood and flag go exactly as given.
			params.put("imgid", topicid);
			params.put("v1", StringUtils.base64Encode(v1));
			params.put("mood", mood);
			params.put("flag", flag);
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestCreateTopicInfo.class);  
			}
		} catch (Exception e) {
			// The catch leaves item as it was, which is still null here, because parsing is the
			// last step that can throw.
			System.err.println("[createTopic error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：搜索用户
	 * @param userId
	 * @param v1
	 */
	public static RequestFindUserBean searchUser(long userId,String v1){
		RequestFindUserBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "search_panda_user"),"search_panda_user");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userId));
			// The search text travels Base64-encoded under v1 next to the caller's own userid; the
			// parsed RequestFindUserBean is returned without storage.
			params.put("v1", StringUtils.base64Encode(v1));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestFindUserBean.class);  
			}
		} catch (Exception e) {
			System.err.println("[searchUser error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：分享到微博
	 * @param userId
	 * @param topicid
	 * @param flag
	 * @param msg
	 */
	public static RequestInfo shareWeibo(long userId,long topicid,int flag,int msg){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "share_weibo"),"share_weibo");
			Map<String,String> params = new HashMap<String, String>();
			params.put("topicid", String.valueOf(topicid));
			params.put("userid", String.valueOf(userId));
			// The int flag travels under the v1 key and msg as its decimal text, so flag 1 and msg
			// 0 send "1" and "0".
			params.put("v1", String.valueOf(flag));
			params.put("msg", String.valueOf(msg));
			// Unlike the form-based calls above, this one sends its map through buildQuery.
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[shareWeibo error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：用户评论
	 * @param userId
	 * @param usercontent
	 * @param items
	 */
	public static RequestInfo userComment(long userId,String usercontent,String items){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_comment"),"user_comment");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userId));
			// Both the comment text and items are Base64-encoded, under msg and v1 respectively,
			// so neither is sent as plain text.
			params.put("msg", StringUtils.base64Encode(usercontent));
			params.put("v1", StringUtils.base64Encode(items));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[userCommont error]" + e.toString());
		}
		return item;
	}
	/**
	 * 通讯录匹配上传手机用户
	 * @param userId 用户id
	 * @param items 手机号
	 * @param type 类型：为1时只上传有效的手机号
	 */
	public static RequestInfo uploadPandaUser(long userId, List<String> items, int type){
		RequestInfo item = null;
		try {
			StringBuffer sb = new StringBuffer();
			// A null list throws here before any request is built, so the method prints the error
			// and returns null.
			for (String phone : items) {
				// With type 1, only entries that pass StringUtils.isMobileNumber are kept. With any
				// other type, every entry is sent unchanged.
				if (type == 1) {
					if (StringUtils.isMobileNumber(phone)) {
						sb.append(phone).append(",");
					}
				} else {
					sb.append(phone).append(",");
				}
			}
			// Each kept entry was followed by a comma, so the last character is cut: kept entries
			// a, b and c build "a,b,c," and send "a,b,c". When nothing is kept, for an empty list
			// or when type is 1 and no entry passes, msg is still sent, as an empty string.
			String usercontent = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length()-1) : "";
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "upload_panda_user"),"upload_panda_user");
			Map<String,String> params = new HashMap<String, String>();
			params.put("msg", usercontent);
			params.put("userid", String.valueOf(userId));
			// type is sent to the server as well as steering the filter above, so both sides see
			// the same value.
			params.put("type", String.valueOf(type));
			String retjson = req.requestForm(params);
			// The raw reply is printed to standard output before parsing, including when it is
			// null.
			System.out.println("[uploadPandaUser] " + retjson);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[uploadPandaUser error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：发送短信验证码
	 * @param phone
	 */
	public static RequestInfo sendSmsCode(String phone){
		RequestInfo item = null;
		try {
			Map<String,String> ishead = new HashMap<String, String>();
			// Instead of an action name, this request is built with a map holding inuser and
			// inpwd, and getCurrentUrl receives 4 as its first argument with the API base URL.
			ishead.put("inuser", "androidsms");
			ishead.put("inpwd", "YOUR_SMS_PASSWORD");
			
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(4, PandaUrls.getApiUrl(), "", "发送短信验证码"),ishead);
			Map<String,String> params = new HashMap<String, String>();
			// Every parameter except phone is a fixed value, so each call asks for the same momt,
			// type and msg; only the target phone varies.
			params.put("momt", "2");
			params.put("type", "pwd");
			params.put("phone", phone);
			params.put("msg", "smsvalid");
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[sendSmsCode error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取 用户和关注人员通讯录信息
	 * @param userId 用户id
	 * @param type 类型，为1时结果写入本地
	 */
	public static RequestIsPandaUserBean addPandaUser(long userId, int type){
		RequestIsPandaUserBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "get_user_book"),"get_user_book");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userId));
			// The parsed RequestIsPandaUserBean is returned whether or not it was stored, as long
			// as storage did not throw.
			params.put("type", String.valueOf(type));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestIsPandaUserBean.class);  
				
				// Only type 1 passes the parsed item to DbManager.savePandaUsers. The same type value is also
				// sent to the server as a parameter. If that call throws, the catch returns null.
				if (type == 1) {
					DbManager.getInstance().savePandaUsers(item);
				}
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[addPandaUser error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 获取包信息
	 */
	public static RequestPackage getPackageInfo(){
		RequestPackage item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// packageinfo is fetched with no parameters through buildQuery.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "packageinfo"),"packageinfo");
			Map<String,String> params = new HashMap<String, String>();
			// The request is sent with an empty parameter map. The parsed package list is passed
			// to DbManager.savePackages before it is returned.
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPackage.class);  
				DbManager.getInstance().savePackages(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[packageinfo error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取QQ用户的关注列表
	 * @param context
	 * @param index
	 */
	public static RequestQqSdkBasic getQqFriends(Context context, int index){
		RequestQqSdkBasic retItem = null;
		try {
			// No request is made unless PrefsHelper returns Tencent session info; without it the
			// method returns null at once.
			SessionInfo tecent = PrefsHelper.getTencentInfo(context);
			String url = null;
			if (tecent != null) {
				Map<String, String> params = new HashMap<String, String>();
				// The token is read from the qq_access_token preference rather than from the
				// SessionInfo, so the two must be kept in step by whatever saves them.
				params.put("access_token", PrefsUtil.getString(context, "qq_access_token", ""));
				params.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
				// The openid parameter is filled from SessionInfo.getName().
				params.put("openid", tecent.getName());
				params.put("format", "json");
				// Pages are fixed at 30 entries, and index goes straight in as startindex, so the
				// caller owns paging.
				params.put("reqnum", String.valueOf(30));
				params.put("startindex", String.valueOf(index));
				params.put("mode", String.valueOf(1));
				params.put("install", "0");
				params.put("sex", "0");
				url = PandaUrls.getOpenApiUrl("https://graph.qq.com") + "/relation/get_idollist";
				String t = new PandaRequest(url).buildQuery(params);
				// The reply must be non-empty and contain code before Gson parses it; otherwise
				// null is returned.
				if (!TextUtils.isEmpty(t)) {
					if (t != null && t.indexOf("code") != -1) {
						Gson  gson = new Gson();
						retItem = gson.fromJson(t, RequestQqSdkBasic.class);
					}
				}
			}
		} catch (Exception e) {
			// Failures here print a full stack trace rather than the one-line error used by the
			// app-server calls.
			e.printStackTrace();
		}
		return retItem;
	}
	
	/**
	 * 功能：注册手机用户到服务器
	 * @param phone
	 * @param msg
	 * @param v1
	 */
	public static RequestRegisterPhoneUserBaseInfo regPhoneUser(String phone,String msg,String v1){
		RequestRegisterPhoneUserBaseInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "regphoneuser"),"regphoneuser");
			HmacUtil enc = new HmacUtil();   
			Map<String,String> params = new HashMap<String, String>();
			params.put("phone", phone);
			// v1 is never sent as given: HmacUtil.hmacHex turns it into a hex digest first, while
			// phone and msg go unchanged.
			params.put("v1", enc.hmacHex(v1));
			params.put("msg", msg);
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				// The bean is returned as parsed; this method stores nothing, so whatever the
				// caller needs from a successful registration must be taken from the result.
				item = gson.fromJson(retjson, RequestRegisterPhoneUserBaseInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[regPhoneUser error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：回复帖子
	 * @param topicid
	 * @param userId
	 * @param msg
	 */
	public static RequestReplyBean createReply(long topicid,long userId,String msg){
		RequestReplyBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "createreply"),"createreply");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userId));
			params.put("topicid", String.valueOf(topicid));
			// msg is Base64-encoded. The parsed reply is then passed to DbManager.saveReplies, and if that
			// call throws, the method returns null.
			params.put("msg", StringUtils.base64Encode(msg));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestReplyBean.class);  
				DbManager.getInstance().saveReplies(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[createReply error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：拼接图片 用xml文件上传参数
	 * @param userId
	 * @param views
	 * @param canvas_width
	 * @param canvas_height
	 * @param image_byte_size
	 */
	public static RequestUploadImage genImage(long userId, List<XmlView> views, int canvas_width, int canvas_height, int image_byte_size){
		RequestUploadImage item = null;
		try{
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// This request is built without an action name. The XML body goes out through
			// postXml instead of a parameter map.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(2, "", PandaUrls.getImageUrl(), "genImage"));
			// The stored user key is embedded in the body as the key element.
			String appkey = DbManager.getInstance().getUserKey();
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			sb.append("<Views>");
			// The body is assembled by plain string appends, so the order here is the order the
			// server receives: fixed header elements, then canvas size, then one element per view.
			// A null user key from DbManager would be written as the text null, since StringBuffer
			// appends null that way.
			sb.append("<key>").append(appkey).append("</key>");
			sb.append("<userid>").append(userId).append("</userid>");
			// topicid is always 0 in this body regardless of the caller.
			sb.append("<topicid>").append(0).append("</topicid>");
			sb.append("<inuser>").append("androidclient").append("</inuser>");
			sb.append("<inpwd>").append("YOUR_IMAGE_PASSWORD").append("</inpwd>");
			
			/** 画板基础参数 */
			sb.append("<cavas_width>").append(canvas_width).append("</cavas_width>");
			sb.append("<cavas_height>").append(canvas_height).append("</cavas_height>");
			// image_byte_size goes out unchanged as image_size. None of the three canvas values is
			// checked, so zero or negative numbers are sent as they are. Element names such as
			// cavas_width and BackGroudView are sent exactly as spelled, and changing the spelling
			// changes the body.
			sb.append("<image_size>").append(image_byte_size).append("</image_size>");
			
			// Each view is tested against all four types with separate ifs rather than else-ifs. A
			// view matching none adds nothing, and an object that is an instance of more than one
			// of these types adds one element per match.
			for (XmlView view : views) {
	    		if (view instanceof XmlTextView) {
	    			XmlTextView text = (XmlTextView) view;
	    			
	    			sb.append("<TextView>");
	    			sb.append("<id>").append(text.getId()).append("</id>");
	    			sb.append("<width>").append(text.getWidth()).append("</width>");
	    			sb.append("<height>").append(text.getHeight()).append("</height>");
	    			sb.append("<scale>").append(text.getScale()).append("</scale>");
	    			sb.append("<degree>").append(text.getDegree()).append("</degree>");
	    			// isflip is written as true only when getDepth() returns exactly 1; any other
	    			// depth writes false.
	    			sb.append("<isflip>").append(text.getDepth() == 1).append("</isflip>");
	    			// For text views point_x carries getLayer() and point_y carries
	    			// getSortIndex(); the image block below pairs them the other way, so the two
	    			// blocks must be edited separately.
	    			sb.append("<point_x>").append(text.getLayer()).append("</point_x>");
	    			sb.append("<point_y>").append(text.getSortIndex()).append("</point_y>");
	    			sb.append("<x>").append(text.getX()).append("</x>");
	    			sb.append("<y>").append(text.getY()).append("</y>");
	    			sb.append("<z>").append(text.getZ()).append("</z>");
	    			sb.append("</TextView>");
				}
	    		
	    		if (view instanceof XmlBackgroundView) {
	    			XmlBackgroundView bg = (XmlBackgroundView) view;
	    			// Background and back-photo views contribute only id, width and height, with
	    			// no position, scale or rotation.
	    			sb.append("<BackGroudView>");
	    			sb.append("<id>").append(bg.getId()).append("</id>");
	    			sb.append("<width>").append(bg.getWidth()).append("</width>");
	    			sb.append("<height>").append(bg.getHeight()).append("</height>");
	    			sb.append("</BackGroudView>");
				}
	    		
	    		if (view instanceof XmlBackPhotoView) {
	    			XmlBackPhotoView bg = (XmlBackPhotoView) view;
	    			sb.append("<BackPhotoView>");
	    			sb.append("<id>").append(bg.getId()).append("</id>");
	    			sb.append("<width>").append(bg.getWidth()).append("</width>");
	    			sb.append("<height>").append(bg.getHeight()).append("</height>");
	    			sb.append("</BackPhotoView>");
				}
	    		
	    		if (view instanceof XmlImageView) {
	    			XmlImageView img = (XmlImageView) view;
	    			sb.append("<ImageView>");
	    			sb.append("<id>").append(img.getId()).append("</id>");
	    			sb.append("<width>").append(img.getWidth()).append("</width>");
	    			sb.append("<height>").append(img.getHeight()).append("</height>");
	    			sb.append("<scale>").append(img.getScale()).append("</scale>");
	    			sb.append("<degree>").append(img.getDegree()).append("</degree>");
	    			sb.append("<isflip>").append(img.getDepth() == 1).append("</isflip>");
	    			// Here point_x comes from getSortIndex() and point_y from getLayer(), the
	    			// reverse of the text block.
	    			sb.append("<point_x>").append(img.getSortIndex()).append("</point_x>");
	    			sb.append("<point_y>").append(img.getLayer()).append("</point_y>");
	    			sb.append("<x>").append(img.getX()).append("</x>");
	    			sb.append("<y>").append(img.getY()).append("</y>");
	    			sb.append("<z>").append(img.getZ()).append("</z>");
	    			sb.append("</ImageView>");
				}
			}
			sb.append("</Views>");
			
			// The whole document goes out in one postXml call; an empty views list still sends the
			// header and canvas elements inside Views.
			String retjson = req.postXml(sb.toString());
			
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				// The XML post is parsed into the same RequestUploadImage type that uploadImage
				// returns.
				item = gson.fromJson(retjson, RequestUploadImage.class);  
			}
		}catch(Exception e){
			System.err.println("[genImage error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取其他用户的信息
	 * @param userid
	 */
	public static RequestUser getOtherUserInfo(long userid){
		RequestUser item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "other_userinfo"),"other_userinfo");
			Map<String,String> params = new HashMap<String, String>();
			// Only the looked-up user's id is sent; the caller's own id is not part of this
			// request.
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestUser.class);  
			}
		} catch (Exception e) {
			System.err.println("[getOtherUserInfo error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能： 原有用户登录
	 * @param username
	 * @param pwd
	 */
	public static RequestUser login(String username,String pwd){
		RequestUser item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "login"),"login");
			Map<String,String> params = new HashMap<String, String>();
			HmacUtil enc = new HmacUtil(); 
			params.put("phone", username);
			// The password leaves in two forms, ApiCrypto.encrypt output as v1 and the
			// HmacUtil.hmacHex digest as v2, while username goes under phone.
			params.put("v1", ApiCrypto.encrypt(pwd));
			params.put("v2", enc.hmacHex(pwd));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestUser.class);  
			}
		} catch (Exception e) {
			System.err.println("[login error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：更新用户信息
	 * @param imgid
	 * @param v1 用户名
	 * @param userid
	 * @param msg
	 * @param msg2
	 * @param sex
	 */
	public static RequestUser updateUser(String imgid,String v1,long userid,String msg,String msg2,int sex){
		RequestUser item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// This call builds its URL from the image base URL with 3 as the selector and sends
			// multipart rather than a plain map.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(3, "", PandaUrls.getImageUrl(), "updateuser"),"updateuser");
			Map<String,String> params = new HashMap<String, String>();
			// v1 and msg2 are Base64-encoded under v1 and v2, while msg and sex are sent as plain
			// text.
			params.put("v1", StringUtils.base64Encode(v1));
			params.put("v2", StringUtils.base64Encode(msg2));
			params.put("userid", String.valueOf(userid));
			params.put("msg", msg);
			params.put("sex", String.valueOf(sex));
			
			Map<String,String> paramsFiles = new HashMap<String, String>();
			// imgid goes in the file map under the key file, so requestMultipart decides how that
			// value becomes an upload part.
			paramsFiles.put("file", imgid);
			
			String retjson = req.requestMultipart(params, paramsFiles);
			// TextUtils.isEmpty rejects both a null and an empty reply before the code search.
			if (!TextUtils.isEmpty(retjson) && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestUser.class);  
			}
		} catch (Exception e) {
			System.err.println("[updateUser error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：注册微博账号
	 * @param head
	 * @param nickName
	 * @param id
	 * @param gender
	 * @param type
	 */
	public static RequestUser regWeiboUser(String head,String nickName,String id,String gender,String type){
		RequestUser item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "regweibouser"),"regweibouser");
			Map<String,String> params = new HashMap<String, String>();
			params.put("imgurl", head);
			// The nickname is Base64-encoded; the head image URL and weibo id are sent as given.
			params.put("username", StringUtils.base64Encode(nickName));
			params.put("weibo_id", id);
			// Only the exact lowercase m maps to sex 1; any other value, such as f or M, maps to
			// 0. A null gender throws inside the try, so the method returns null.
			params.put("sex", gender.equals("m")?"1":"0");
			params.put("type", type);
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestUser.class);  
			}
		} catch (Exception e) {
			System.err.println("[regWeiboUser error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取分享帖子的url
	 * @param userid
	 * @param topicid
	 * @param sort
	 */
	public static String getShareUrl(long userid,long topicid,int sort){
		StringBuilder sb = new StringBuilder();
		sb.append(PandaUrls.getImageUrl());
		sb.append("/panda/share/");
		// The three numbers are joined as decimal text with no separator: userid 12, topicid 345
		// and sort 6 give 123456, which ApiCrypto.encrypt turns into the path segment after
		// /panda/share/. Nothing here is caught, so an exception from encrypt reaches the caller,
		// and no request is made.
		String t = String.valueOf(userid)+ String.valueOf(topicid)+String.valueOf(sort);
		sb.append(ApiCrypto.encrypt(t));
		return sb.toString();
	}
	
	/**
	 * 功能：删除帖子评论
	 * @param userid
	 * @param replyid
	 */
	public static RequestInfo deleteReply(long userid,long replyid){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "delreply"),"delreply");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			params.put("replyid", String.valueOf(replyid));
			
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
				// The local delete runs for any reply containing code, whatever its value, unlike
				// deleteTopic, which waits for 100000. If the delete throws, the method returns
				// null.
				DbManager.getInstance().deleteReply(userid, replyid);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[delReply error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取服务器地址
	 * @param userid 为0时不传
	 */
	public static RequestPandaServerBean getServerAddress(long userid){
		RequestPandaServerBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "server_address"),"server_address");
			Map<String,String> params = new HashMap<String, String>();
			// A userid of 0 leaves the key out, so the server receives an empty parameter map; any
			// other value, negatives included, is sent.
			if (userid != 0) {
				params.put("userid", String.valueOf(userid));
			}
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaServerBean.class); 
			}
		} catch (Exception e) {
			System.err.println("[serverAddress error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取版本更新
	 */
	public static RequestPandaVersionBean getVersion(){
		RequestPandaVersionBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "getversion"),"getversion");
			Map<String,String> params = new HashMap<String, String>();
			// No parameters are sent, and the parsed version bean is returned without being
			// stored.
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson != "" && retjson.indexOf("code") != -1) {
				Gson gson = new Gson();
				item = gson.fromJson(retjson, RequestPandaVersionBean.class);
			}
		} catch (Exception e) {
			System.err.println("[getversion error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：为已注册的手机用户重设密码（找回密码）
	 * @param phone
	 * @param msg
	 * @param v1
	 */
	public static RequestRegisterPhoneUserBaseInfo resetPassword(String phone,String msg,String v1){
		RequestRegisterPhoneUserBaseInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// Parameter handling matches regPhoneUser, including the hmacHex digest of v1, but the
			// action is regphoneuser2.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "regphoneuser2"),"regphoneuser2");
			Map<String,String> params = new HashMap<String, String>();
			HmacUtil enc = new HmacUtil(); 
			params.put("phone", phone);
			params.put("v1", enc.hmacHex(v1));
			params.put("msg", msg);
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestRegisterPhoneUserBaseInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[regPhoneUser2 error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取新浪微博用户的关注列表
	 * @param context
	 * @param index
	 */
	public static RequestSinaSdkBean getSinaFriends(Context context, int index){
		RequestSinaSdkBean retItem = null;
		try {
			// Nothing is requested unless PrefsHelper has Weibo session info, and the token comes
			// from AuthManager rather than from that SessionInfo.
			SessionInfo user = PrefsHelper.getWeiboInfo(context);
			String url = null;
			if (user != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("source", "YOUR_WEIBO_APP_KEY");
				params.put("access_token", AuthManager.getAccessToken(context));
				// uid is filled from getName() and screen_name from getUid().
				params.put("uid", user.getName());
				params.put("screen_name", user.getUid());
				// Each page asks for 30 friends, and index goes straight in as cursor.
				params.put("count", String.valueOf(30));
				params.put("cursor", String.valueOf(index));
				params.put("trim_status","1");
				url = PandaUrls.getOpenApiUrl("https://api.weibo.com") + "/2/friendships/friends.json";
				String t = new PandaRequest(url).buildQuery(params);
				System.out.println(t);
				if (!TextUtils.isEmpty(t)) {
					// This reply comes from the Weibo API, so it is accepted when it contains
					// users rather than code; a reply lacking users yields null.
					if (t != null && t.indexOf("users") != -1) {
						Gson  gson = new Gson();
						retItem = gson.fromJson(t, RequestSinaSdkBean.class);  
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retItem;
	}
	
	/**
	 * 功能：获取用户发现列表
	 */
	public static RequestTopicBean getUserDiscoveryList(long userid,int releation){
		RequestTopicBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_discovery_list"),"user_discovery_list");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			// The releation argument is sent as v1; the discovery list is returned without storage
			// or the time and title rewrite used for friend topics.
			params.put("v1", String.valueOf(releation));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestTopicBean.class);
			}
		} catch (Exception e) {
			System.err.println("[user_discovery_list error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能： 图片上传
	 * @param imgId
	 */
	public static RequestUploadImage uploadImage(String imgId){
		RequestUploadImage item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(3, "", PandaUrls.getImageUrl(), "uploadimg"),"uploadimg");
			Map<String,String> params = new HashMap<String, String>();
			Map<String,String> paramsFiles = new HashMap<String, String>();
			// Only a file part is sent: params stays empty and imgId is placed under the file key.
			paramsFiles.put("file", imgId);
			String retjson = req.requestMultipart(params,paramsFiles);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestUploadImage.class);  
			}
		} catch (Exception e) {
			System.err.println("[uploadImage error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：删除关注
	 * @param userid
	 * @param friendid
	 */
	public static RequestInfo deleteFriend(long userid,long friendid){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "delfriend"),"delfriend");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			params.put("friendid", String.valueOf(friendid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
				// The local follow record for this userid and friendid pair is removed for any
				// reply containing code, and a failure there returns null.
				DbManager.getInstance().deleteFollow(userid, friendid);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[delFriend error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：清除之前的消息
	 * @param userid
	 */
	public static RequestPandaCenterDelBean deleteMessage(long userid){
		RequestPandaCenterDelBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "message_del"),"message_del");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaCenterDelBean.class);
				// The parsed reply is passed to DbManager.deleteMessages for any reply that contains "code". If
				// that call throws, null is returned.
				DbManager.getInstance().deleteMessages(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[RequestPandaCenterDelBean error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取回复的信息
	 * @param userid
	 */
	public static RequestPandaCenterReplyBean getMessageReplies(long userid){
		RequestPandaCenterReplyBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "message_reply"),"message_reply");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaCenterReplyBean.class);  
				// Each message endpoint passes its own constant to saveMessages together with the
				// userid it sent: 3 for replies here, 2 for follow messages and 1 for favour
				// messages.
				DbManager.getInstance().saveMessages(item, userid, 3);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[RequestPandaCenterReplyBean error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取关注好友的帖子列表
	 * @param userid
	 * @param topicid 为0时不传
	 */
	public static RequestTopicBean getMyFriendTopics(long userid,long topicid){
		RequestTopicBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "myfriends"),"myfriends");
			Map<String,String> params = new HashMap<String, String>();
			// A topicid of 0 omits the key, so only userid is sent; any other value is sent
			// alongside it.
			if (topicid != 0) {
				params.put("topicid", String.valueOf(topicid));
			}
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestTopicBean.class);  
				// If Gson yields null, getList() throws, and the catch returns null.
				if (!ListUtils.isEmpty(item.getList())) {
					List<RequestTopic> list = new ArrayList<RequestTopic>();
					for (int i = 0; i < item.getList().size(); i++) {
						RequestTopic topic = item.getList().get(i);
						
						// Each topic's time is replaced with AppUtil.formatRelativeTime output and
						// its title with AppUtil.removeLineBreaks output, in place. The rebuilt
						// list holds the same objects in the same order. This happens before the
						// DbManager.saveTopics call, so that call receives the rewritten values, not the raw
						// server values.
						topic.setTopic_time(AppUtil.formatRelativeTime(topic.getTopic_time()));
						topic.setTopic_title(AppUtil.removeLineBreaks(topic.getTopic_title()));
						list.add(topic);
					}
					item.setList(list);
				}
				// saveTopics runs even when the list is empty, receiving the bean as parsed.
				DbManager.getInstance().saveTopics(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[myFriends error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取关注的消息
	 * @param userid
	 */
	public static RequestPandaCenterReplyBean getFollowMessages(long userid){
		RequestPandaCenterReplyBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "message_guanzhu"),"message_guanzhu");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaCenterReplyBean.class);  
				// Follow messages are stored with the constant 2 and the requesting userid.
				DbManager.getInstance().saveMessages(item, userid, 2);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[RequestPandaCenterReplyBean error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取帖子详情
	 */
	public static RequestTopicBean getTopic(long userid,long topicid){
		RequestTopicBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "gettopic"),"gettopic");
			Map<String,String> params = new HashMap<String, String>();
			params.put("topicid", String.valueOf(topicid));
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestTopicBean.class);  
				// The parsed topic is passed to DbManager.saveTopics. If that call throws, the method returns
				// null instead of the parsed item.
				DbManager.getInstance().saveTopics(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[getReplyTopicInfo error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取点赞的消息
	 * @param userid
	 */
	public static RequestPandaCenterReplyBean getFavourMessages(long userid){
		RequestPandaCenterReplyBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "message_favour"),"message_favour");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaCenterReplyBean.class);  
				// Favour messages are stored with the constant 1 and the requesting userid.
				DbManager.getInstance().saveMessages(item, userid, 1);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[RequestPandaCenterReplyBean error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 获取好友的帖子列表
	 * @param userid
	 * @param topicid 为0时不传
	 */
	public static RequestTopicBean getMyFriend(long userid,long topicid){
		RequestTopicBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// The action is myfriend rather than myfriends. Apart from that, the topicid rule, the
			// in-place time and title rewrite and the saveTopics call all match getMyFriendTopics.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "myfriend"),"myfriend");
			Map<String,String> params = new HashMap<String, String>();
			if (topicid != 0) {
				params.put("topicid", String.valueOf(topicid));
			}
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestTopicBean.class);  
				if (!ListUtils.isEmpty(item.getList())) {
					List<RequestTopic> list = new ArrayList<RequestTopic>();
					for (int i = 0; i < item.getList().size(); i++) {
						RequestTopic topic = item.getList().get(i);
						
						// Time and title are rewritten before storage here too, so the stored and
						// the returned topics both hold the formatted values.
						topic.setTopic_time(AppUtil.formatRelativeTime(topic.getTopic_time()));
						topic.setTopic_title(AppUtil.removeLineBreaks(topic.getTopic_title()));
						list.add(topic);
					}
					item.setList(list);
				}
				DbManager.getInstance().saveTopics(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[myFriend error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取熊猫通消息数量--所有数字
	 */
	public static RequestPandaCenter getMessage(long userid){
		RequestPandaCenter item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// Only the counts bean is returned; unlike the per-kind message calls, nothing is
			// saved.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "message"),"message");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.requestForm(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaCenter.class);  
			}
		} catch (Exception e) {
			System.err.println("[RequestPandaCenter error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取用户点赞和评论列表
	 */
	public static RequestTopicBean getUserClickList(long userid,long topicid){
		RequestTopicBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_click_list"),"user_click_list");
			Map<String,String> params = new HashMap<String, String>();
			// topicid 0 is left out, as in the friend topic calls, but this list is returned
			// without the time and title rewrite and is not stored.
			if (topicid != 0) {
				params.put("topicid", String.valueOf(topicid));
			}
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestTopicBean.class);  
			}
		} catch (Exception e) {
			System.err.println("[user_click_list error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：点赞
	 * @param userid
	 * @param topicid
	 */
	public static RequestInfo favourTopic(long userid,long topicid){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// Favour and unfavour differ only in action name, and neither touches local storage.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_favour"),"user_favour");
			Map<String,String> params = new HashMap<String, String>();
			params.put("topicid", String.valueOf(topicid));
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[my_fans error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能： 获取单个包详情
	 * @param id
	 */
	public static RequestPandaPackage getPackageDetail(long id){
		RequestPandaPackage item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "packageinfo_detail"),"packageinfo_detail");
			Map<String,String> params = new HashMap<String, String>();
			// The package id is sent as packageid.
			params.put("packageid", String.valueOf(id));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestPandaPackage.class);  
				if (item!=null) {
					StringBuffer cj = new StringBuffer();
					// Each of the four lists, cjlist, jslist, djlist and dblist, is joined the
					// same way: at most the first four entries, separated by |. With entries a, b,
					// c, d, e the long branch appends a|, b|, c|, then d and breaks at index 3,
					// giving a|b|c|d. With a and b the short branch gives a|b. A list that
					// ListUtils.isEmpty reports as empty leaves its joined string unset.
					if (!ListUtils.isEmpty(item.getCjlist())) {
						// With exactly four entries both branches give the same a|b|c|d; the break
						// at index 3 is what caps longer lists.
						if (item.getCjlist().size() >= 4) {
							for (int i = 0;i < item.getCjlist().size(); i++) {
								cj.append(item.getCjlist().get(i));
								if (i == 3) {
									break;
								}
								cj.append("|");
							}
						} else {
							for (int i = 0;i < item.getCjlist().size(); i++) {
								cj.append(item.getCjlist().get(i));
								if (i != item.getCjlist().size() - 1) {
									cj.append("|");
								}
							}
						}
						item.setCjStrs(cj.toString());
						Log.d("kkkkk",""+cj.toString().split("|"));
					}
					
					// jslist uses the same four-entry cap and | separator, feeding setJsStrs.
					StringBuffer js = new StringBuffer();
					if (!ListUtils.isEmpty(item.getJslist())) {
						if (item.getJslist().size() >= 4) {
							for (int i = 0;i < item.getJslist().size(); i++) {
								js.append(item.getJslist().get(i));
								if (i == 3) {
									break;
								}
								js.append("|");
							}
						} else {
							for (int i = 0;i < item.getJslist().size(); i++) {
								js.append(item.getJslist().get(i));
								if (i != item.getJslist().size() - 1) {
									js.append("|");
								}
							}
						}
						item.setJsStrs(js.toString());
					}
					// djlist uses the same four-entry cap and | separator, feeding setDjStrs.
					StringBuffer dj = new StringBuffer();
					if (!ListUtils.isEmpty(item.getDjlist())) {
						if (item.getDjlist().size() >= 4) {
							for (int i = 0;i < item.getDjlist().size(); i++) {
								dj.append(item.getDjlist().get(i));
								if (i == 3) {
									break;
								}
								dj.append("|");
							}
						} else {
							for (int i = 0;i < item.getDjlist().size(); i++) {
								dj.append(item.getDjlist().get(i));
								if (i != item.getDjlist().size() - 1) {
									dj.append("|");
								}
							}
						}
						item.setDjStrs(dj.toString());
					}
					// dblist uses the same four-entry cap and | separator, feeding setDbStrs.
					StringBuffer db = new StringBuffer();
					if (!ListUtils.isEmpty(item.getDblist())) {
						if (item.getDblist().size() >= 4) {
							for (int i = 0;i < item.getDblist().size(); i++) {
								db.append(item.getDblist().get(i));
								if (i == 3) {
									break;
								}
								db.append("|");
							}
						} else {
							for (int i = 0;i < item.getDblist().size(); i++) {
								db.append(item.getDblist().get(i));
								if (i != item.getDblist().size() - 1) {
									db.append("|");
								}
							}
						}
						item.setDbStrs(db.toString());
					}
					// singler is set to 1 after all four joined strings are filled and before the
					// item goes to DbManager.savePackage. A reply that parses to null skips this whole block
					// and is returned as null.
					item.setSingler(1);
					DbManager.getInstance().savePackage(item);
				}
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[packageinfoDetail error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：取消赞
	 * @param userid
	 * @param topicid
	 */
	public static RequestInfo unFavourTopic(long userid,long topicid){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// un_user_favour sends the same topicid and userid keys as user_favour.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "un_user_favour"),"un_user_favour");
			Map<String,String> params = new HashMap<String, String>();
			params.put("topicid", String.valueOf(topicid));
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[my_fans error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取帖子的评论
	 * @param topicid
	 */
	public static RequestReplyBean getReplys(long topicid){
		RequestReplyBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "replys"),"replys");
			Map<String,String> params = new HashMap<String, String>();
			params.put("topicid", String.valueOf(topicid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestReplyBean.class); 
				if (item != null) {
					// The caller's topicid is written onto the bean before saveReplies, replacing
					// any value Gson set in that field.
					item.topicid = topicid;
				}
				// saveReplies is called outside the null check, so it receives the item whatever
				// Gson produced.
				DbManager.getInstance().saveReplies(item);
			}
		} catch (Exception e) {
			item = null;
			System.err.println("[replys error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：用户关注
	 * @param currentid
	 * @param friendid
	 */
	public static RequestInfo followUser(long currentid,long friendid){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "guanzhu_user"),"guanzhu_user");
			Map<String,String> params = new HashMap<String, String>();
			// currentid goes out as userid and friendid as friendid, the same keys deleteFriend
			// uses, but no local follow record is written here.
			params.put("userid", String.valueOf(currentid));
			params.put("friendid", String.valueOf(friendid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[guanzhu_user error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取我的关注人列表
	 * @param userid
	 */
	public static RequestRelationBean getMyFollows(long userid){
		RequestRelationBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// The follow list comes back as RequestRelationBean, the same type getMyFans and
			// getRecommendUsers return, and is not stored.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "my_guanzhu"),"my_guanzhu");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestRelationBean.class);  
			}
		} catch (Exception e) {
			System.err.println("[my_guanzhu error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取我的粉丝列表
	 * @param userid
	 */
	public static RequestRelationBean getMyFans(long userid){
		RequestRelationBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			// Fans are requested with only the userid, and the result is returned without storage.
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "my_fans"),"my_fans");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestRelationBean.class);  
			}
		} catch (Exception e) {
			System.err.println("[my_fans error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：点赞的人的信息
	 * @param currentid
	 * @param topicid
	 */
	public static RequestZanBean getFavourDetail(long currentid,long topicid){
		RequestZanBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_favour_detail"),"user_favour_detail");
			Map<String,String> params = new HashMap<String, String>();
			// currentid is sent as userid together with the topic id, and the RequestZanBean is
			// returned without storage.
			params.put("topicid", String.valueOf(topicid));
			params.put("userid", String.valueOf(currentid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestZanBean.class);  
			}
		} catch (Exception e) {
			System.err.println("[guanzhu_user error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：举报
	 * @param currentid
	 * @param topicid
	 */
	public static RequestInfo reportUser(long currentid,long topicid){
		RequestInfo item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_report"),"user_report");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid", String.valueOf(currentid));
			// A report carries only the reporter's id and the topic id; there is no reason field.
			params.put("topicid", String.valueOf(topicid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestInfo.class);  
			}
		} catch (Exception e) {
			System.err.println("[user_report error]" + e.toString());
		}
		return item;
	}
	
	/**
	 * 功能：获取推荐用户列表
	 * @param userid
	 */
	public static RequestRelationBean getRecommendUsers(long userid){
		RequestRelationBean item = null;
		try {
			PandaUrls myUrl = PandaUrls.INSTANCE;
			PandaRequest req = new PandaRequest(PandaUrls.getCurrentUrl(1, PandaUrls.getApiUrl(), "", "user_recommend"),"user_recommend");
			Map<String,String> params = new HashMap<String, String>();
			// Recommendations are requested for this userid alone, and the RequestRelationBean is
			// returned as parsed.
			params.put("userid", String.valueOf(userid));
			String retjson = req.buildQuery(params);
			if (retjson != null && retjson!="" && retjson.indexOf("code") != -1){
				Gson  gson = new Gson();  
				item = gson.fromJson(retjson, RequestRelationBean.class);  
			}
		} catch (Exception e) {
			System.err.println("[my_guanzhu error]" + e.toString());
		}
		return item;
	}

}
