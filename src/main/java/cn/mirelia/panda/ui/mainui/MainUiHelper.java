/*
 * Static helpers shared by topic screens. Navigation helpers pass the topic to the next activity
 * as an intent extra, and sharing sets a TopicShareListener on ShareDialog before showing it.
 * Saving and the share thumbnails both render through toBitmap, and updateFollowState maps a
 * relation flag to one FollowStateCallback call.
 */
package cn.mirelia.panda.ui.mainui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.widget.ImageView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.dialog.ShareDialog;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.CommentUi;
import cn.mirelia.panda.ui.OpusDetailUi;

import com.common.util.IntentLauncher;
import com.common.util.MessageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.BitmapUtils;

import java.io.File;

/**
 * 主题的公共操作：打开详情、评论、分享、保存图片、显示关注状态
 */
public final class MainUiHelper {

	/**
	 * 打开主题详情，canDelete为true时详情页可删除该主题
	 */
	public static void openTopic(Context context, RequestTopic topic, boolean canDelete) {
		Intent intent = new Intent(context, OpusDetailUi.class);
		// Extras are read by key, so the receiving screen must use these same names.
		intent.putExtra("request_topic", topic);
		intent.putExtra("is_have_delbtn", canDelete);
		IntentLauncher.startActivity(context, intent);
	}

	/**
	 * 打开主题的评论页
	 */
	public static void openComments(Context context, RequestTopic topic) {
		Intent intent = new Intent(context, CommentUi.class);
		intent.putExtra("topic", topic);
		IntentLauncher.startActivity(context, intent);
	}

	/**
	 * 头像边框
	 */
	public static Bitmap getFaceBitmap(Context context, RequestTopic topic) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_title_face);
	}

	/**
	 * 弹出分享框，imagePath为主题大图的本地文件
	 */
	public static void shareTopic(Context context, Drawable drawable, String imagePath, RequestTopic topic) {
		// The listener is set through a static method before the dialog is built, so the dialog
		// acts for this call's topic.
		ShareDialog.setListener(new TopicShareListener(context, drawable, imagePath, topic));
		new ShareDialog(context).show();
	}

	/**
	 * 把图片保存到图片目录，并通知媒体库扫描
	 */
	public static void saveImage(Context context, Drawable drawable, RequestTopic topic) {
		// Drawables with no intrinsic size report -1 and Bitmap.createBitmap rejects sizes below
		// 1, so each side is at least 1; a drawable of -1 by 200 gives a 1x200 bitmap.
		Bitmap bitmap = toBitmap(drawable, Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()));
		new File(CacheFiles.imageDir).mkdirs();
		// Named by topic id, so saving the same topic again targets the same path, e.g. topic 42
		// goes to imageDir/42.jpg.
		String path = CacheFiles.imageDir + "/" + topic.getTopic_id() + ".jpg";
		// saveAsJpeg signals failure with null; no scan is started then.
		if (BitmapUtils.saveAsJpeg(bitmap, path) == null) {
			MessageUtil.init(context);
			MessageUtil.show("图片保存失败");
			return;
		}

		// The connection takes the client in its constructor and the client gets the connection
		// afterwards; connect comes last so the client already holds it when the scanner calls
		// back.
		MediaScanClient client = new MediaScanClient(path);
		MediaScannerConnection scanner = new MediaScannerConnection(context, client);
		client.setScanner(scanner);
		scanner.connect();
		MessageUtil.init(context);
		MessageUtil.show("图片已保存到" + path);
	}

	/**
	 * 把图片画到一张width x height的位图上，不改变图片原来的边界
	 */
	static Bitmap toBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// copyBounds returns a copy, so the drawable's own bounds can be put back after drawing
		// and a view sharing it is not disturbed.
		Rect bounds = drawable.copyBounds();
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		return bitmap;
	}

	/**
	 * 按关系标识显示关注状态
	 */
	public static void updateFollowState(int flag, FollowStateCallback callback) {
		// A flag matching none of the five cases calls nothing, leaving the view as it was.
		switch (flag) {
		case ApplicationContext.RELATION_NOPANDAUSER:
			callback.onInvite();
			break;
		case ApplicationContext.RELATION_MYSELF:
			callback.onSelf();
			break;
		case ApplicationContext.RELATION_YGZ:
			callback.onFollowing();
			break;
		case ApplicationContext.RELATION_NOGZ:
			callback.onNotFollowing();
			break;
		case ApplicationContext.RELATION_XHGZ:
			callback.onMutual();
			break;
		}
	}

	/**
	 * 全屏显示网络图片，返回键关闭
	 */
	public static void openImage(Context context, String url) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dialog.setContentView(imageView);
		ImageLoader.getInstance().displayImage(url, imageView);
		dialog.show();
	}
}
