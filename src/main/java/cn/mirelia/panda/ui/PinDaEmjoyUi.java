/*
 * Final step of a work in progress, where the user checks a thumbnail of the canvas, picks share
 * targets and one of five moods, writes a short text and continues. onCreate snapshots the canvas
 * of the PinDaUi instance, which must already exist, and marks the Sina and QZone toggles
 * according to their authorization state. submit takes the PageData passed in the intent, computes
 * a progress count from it, and returns it with the text and mood as RESULT_OK. The static
 * submitted flag and AuthManager.authHandler are state shared with other classes.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.AuthManager;
import cn.mirelia.panda.data.PageData;
import cn.mirelia.panda.http.view.XmlView;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

import java.util.List;

/**
 * 完成后要提交的页面
 * 
 */
public class PinDaEmjoyUi extends BaseUi {

	/** 从藏板也的的图片 */
	
	private Bitmap thumbnail;

	private ImageView thumbnailImage; //缩略图
	
	ImageView sinaCheck, qzoneCheck; //分享到新浪微博的控件
	
	private ImageView wechatMomentsCheck;// 微信朋友圈

	EditText contentEdit; //感悟输入框

	ImageView face1, face2, face3, face4, face5; //情绪图
	
	/**
	 * Starts at 1 and is sent as a string in submit; the face listener can change it.
	 */
	int moodIndex = 1;
	
	private KeyboardLayout keyboardLayout; //键盘布局
	
	private KeyboardStateListener keyboardListener = new EmojiKeyboardListener(this);
	
	LinearLayout changeView;
	
	RelativeLayout.LayoutParams layoutParams;

	boolean emojiShown; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinda_emjoy);
		keyboardLayout = (KeyboardLayout)findViewById(R.id.publishKb);
		keyboardLayout.setOnKeyboardStateListener(keyboardListener);
		changeView = (LinearLayout) findViewById(R.id.changeView);

		thumbnailImage = (ImageView) findViewById(R.id.thumbnailImg);
		// Reaches into the live PinDaUi instance: its function layout is hidden and its canvas
		// layout is read for the thumbnail.
		PinDaUi.instance.getFunctionLayout().setVisibility(View.GONE);
		/** 设置缩略图 */
		View thumbnailView = PinDaUi.instance.getCanvasLayout();
		// With the drawing cache disabled, getDrawingCache does not rebuild it, so the bitmap it
		// returns is the one made by the explicit buildDrawingCache call after measuring the view
		// at its natural size.
		thumbnailView.setDrawingCacheEnabled(false);
		thumbnailView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		thumbnailView.buildDrawingCache();
		thumbnail = thumbnailView.getDrawingCache();
		thumbnailImage.setImageBitmap(thumbnail);

		/** 绑定分享的checkBox */
		sinaCheck = (ImageView) findViewById(R.id.sinaCb);
		qzoneCheck = (ImageView) findViewById(R.id.qzoneCb);
		wechatMomentsCheck = (ImageView) findViewById(R.id.pyqCb);
		// The instance is prepared with mode 2 before the Sina check and with mode 1 before the QQ
		// check; the icon is switched only when that service is already authorized.
		AuthManager.getInstance(activity, 2);
		if (AuthManager.isSinaAuthorized()) {
			sinaCheck.setImageResource(R.drawable.share_weibo_cl);
		}
		AuthManager.getInstance(activity, 1);
		if (AuthManager.isQqAuthorized()) {
			qzoneCheck.setImageResource(R.drawable.share_qzone_cl);
		}
		
		sinaCheck.setOnClickListener(shareClickListener);
		qzoneCheck.setOnClickListener(shareClickListener);
		
		face1 = (ImageView) findViewById(R.id.face1);
		face2 = (ImageView) findViewById(R.id.face2);
		face3 = (ImageView) findViewById(R.id.face3);
		face4 = (ImageView) findViewById(R.id.face4);
		face5 = (ImageView) findViewById(R.id.face5);
		
		contentEdit = (EditText) findViewById(R.id.id_about_panda);
		contentEdit.setOnTouchListener(new ContentTouchListener(this));
		
		face1.setOnClickListener(faceClickListener);
		face2.setOnClickListener(faceClickListener);
		face3.setOnClickListener(faceClickListener);
		face4.setOnClickListener(faceClickListener);
		face5.setOnClickListener(faceClickListener);
		
		findViewById(R.id.nextBtn).setOnClickListener(nextClickListener);// 点击下一步
		
	}
	
	/**
	 * 重新设置布局的上边距
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Run on every resume, so the negative top margin of 190 dip on changeView is set again
		// each time the screen returns.
		layoutParams = (RelativeLayout.LayoutParams ) changeView.getLayoutParams();
		layoutParams.topMargin = - AppUtil.dipToPx(activity, 190);
	}

	/**
	 * Starts at 2 and grows in submit; since the field is updated in place, each call to submit
	 * adds to the value left by the previous one.
	 */
	int progress = 2;

	/**
	 * 选择消息的情绪
	 */
	private View.OnClickListener faceClickListener = new FaceClickListener(this);

	/**
	 * 在看到分享的页面的时候需要取得权限
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded only while an authorization handler is set, so an authorization
		// flow started from the share toggles can complete.
		if (AuthManager.authHandler != null) {
			AuthManager.authHandler.handleResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 第三方点击事件设置
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	
	public static boolean submitted;
	
	private View.OnClickListener nextClickListener = new NextClickListener(this); // 下一步的

	/**
	 * 提交并返回结果
	 */
	void submit() {
		// Set before anything else, so other classes see the submission even if a later step
		// fails.
		submitted = true;
		// Requires the intent to carry a PageData under "pinda-ui"; the same object is returned
		// unchanged in the result.
		PageData pinDaData = (PageData) getIntent().getSerializableExtra("pinda-ui");
		String primaryPath = pinDaData.getPrimaryPath();
		String secondaryPath = pinDaData.getSecondaryPath();
		List<XmlView> items = pinDaData.getItems();
		int current = progress;
		// The new progress is the old value plus the item count, plus one for a primary path and
		// one for a secondary path. The second condition holds exactly when secondaryPath is set.
		// Example: starting at 2 with 3 items and both paths gives 2 + 3 + 1 + 1 = 7.
		progress = items.size() + current;
		if (primaryPath != null) {
			progress++;
		}
		if (primaryPath == null && secondaryPath != null || primaryPath != null && secondaryPath != null) {
			progress++;
		}
		String content = contentEdit.getText().toString();
		String mood = String.valueOf(moodIndex);
		Intent intent = new Intent();
		intent.putExtra("progress", progress);
		intent.putExtra("pinda-ui", pinDaData);
		intent.putExtra("title", content);
		intent.putExtra("mood", mood);
		intent.putExtra("flag", "0");
		// The caller gets the computed progress, the page data, the typed text as the title, the
		// mood as a string and the flag "0".
		setResult(RESULT_OK, intent);
		finish();
	}

}
