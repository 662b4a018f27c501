/*
 * Implements ShareListener with one method per target. WeChat targets send a webpage message with
 * a thumbnail through a WXEntryActivity's API, QQ targets pass a Bundle to the app's Tencent
 * instance with the local image path, and Sina goes through WeiboShareTask. Every link is built
 * from the id of the user stored by PrefsHelper, the topic id and the sort.
 */
package cn.mirelia.panda.ui.mainui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.dialog.ShareListener;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.wxapi.WXEntryActivity;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 把一个主题分享到微信好友、朋友圈、新浪微博、QQ或QQ空间。
 * 分享的链接由PandaApi.getShareUrl生成，sort为分享目标（0微信 1朋友圈 2新浪 3QQ 4空间）
 */
final class TopicShareListener implements ShareListener {
	final Context context;
	private final Drawable drawable;
	/**
	 * Local file of the large image; only the QQ and Qzone shares read it.
	 */
	private final String imagePath;
	final RequestTopic topic;

	TopicShareListener(Context context, Drawable drawable, String imagePath, RequestTopic topic) {
		this.context = context;
		this.drawable = drawable;
		this.imagePath = imagePath;
		this.topic = topic;
	}

	private String shareUrl(int sort) {
		return PandaApi.getShareUrl(PrefsHelper.getUser(context).getUserid(), topic.getTopic_id(), sort);
	}

	private void sendToWeixin(int scene, int sort) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl(sort);
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = topic.getTopic_username();
		message.description = topic.getTopic_title();
		// toBitmap renders the drawable at 100x100 whatever its own aspect, then restores its
		// bounds.
		message.setThumbImage(MainUiHelper.toBitmap(drawable, 100, 100));

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, as text, serves as the transaction id that tells
		// requests apart.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = scene;
		// When the listener was created from a WXEntryActivity that one sends; otherwise the
		// static instance is used, which must already exist.
		WXEntryActivity host = context instanceof WXEntryActivity ? (WXEntryActivity) context : WXEntryActivity.instance;
		host.getWxApi().sendReq(req);
	}

	private Bundle qqParams(int sort) {
		Bundle params = new Bundle();
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, topic.getTopic_username());
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, topic.getTopic_title());
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl(sort));
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
		return params;
	}

	@Override
	public final void shareWeixin() {
		sendToWeixin(SendMessageToWX.Req.WXSceneSession, 0);
	}

	@Override
	public final void shareMoments() {
		sendToWeixin(SendMessageToWX.Req.WXSceneTimeline, 1);
	}

	@Override
	public final void shareSina() {
		// 由服务器以用户绑定的新浪账号发出
		new WeiboShareTask(this).execute();
	}

	@Override
	public final void shareQQ() {
		// The context is cast to Activity, so QQ sharing needs the listener to have been created
		// from an activity.
		ApplicationContext.getInstance().getTencent().shareToQQ((Activity) context, qqParams(3), new QqShareListener(context));
	}

	@Override
	public final void shareQzone() {
		Bundle params = qqParams(4);
		// The extra flag asks QQ to open the Qzone share at once; the rest of the bundle is the QQ
		// one built with sort 4.
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		ApplicationContext.getInstance().getTencent().shareToQQ((Activity) context, params, new QqShareListener(context));
	}

	@Override
	public final void cancel() {
	}
}
