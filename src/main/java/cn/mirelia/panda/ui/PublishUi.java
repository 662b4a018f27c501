/*
 * Lets the user finish a publish: it shows a thumbnail of PinDaUi's canvas, takes a title, a mood
 * from five faces and up to three share targets. The listeners built from this instance update
 * those fields. submit packs everything into a result Intent, including a progress step count, and
 * finishes. Weibo authorization results come back through onActivityResult to shareHandler.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.view.XmlView;
import cn.mirelia.panda.data.PageData;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;
import com.util.BitmapUtils;
import cn.mirelia.panda.cache.CacheFiles;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.util.List;

public class PublishUi extends BaseUi {
	public String logTag = "PublishUi";
	//底部滚动布局
	private KeyboardLayout keyboardLayout;
	LinearLayout changeLayout;
	RelativeLayout.LayoutParams changeLayoutParams;
	private ImageView thumbnailImg;
	//三个可选分享
	ImageView sinaCheckBox,qzoneCheckBox,pyqCheckBox;
	//五个心情级别按钮
	ImageView face1View, face2View, face3View, face4View, face5View;
	EditText titleEdit;
	Bitmap thumbnail;
	//分享授权
	AuthInfo authInfo;
	SsoHandler shareHandler;
	//标记
	boolean pendingFlag;
	/**
	 * This is static and set to true by submit, so it stays readable after this activity finishes.
	 */
	public static boolean published;
	//分享状态
	boolean shareToSina, shareToPyq, shareToQzone;
	//默认心情
	int moodLevel = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to the SSO handler so Weibo authorization can complete; nothing is
		// forwarded until shareHandler is assigned.
		super.onActivityResult(requestCode, resultCode, data);
		if(shareHandler != null){
			shareHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_pinda_emjoy);

		//分享授权信息
		authInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		//底部滚动Layout
		keyboardLayout = (KeyboardLayout) findViewById(R.id.publishKb);
		keyboardLayout.setOnKeyboardStateListener(keyboardListener);
		changeLayout = (LinearLayout) findViewById(R.id.changeView);
		//缩略图
		thumbnailImg = (ImageView) findViewById(R.id.thumbnailImg);
		// PinDaUi.instance must be set when this screen starts, since it is dereferenced here with
		// no null check. The overlay is hidden before the preview is captured.
		PinDaUi.instance.getFunctionLayout().setVisibility(View.GONE);
		View thumProvider = PinDaUi.instance.getCanvasLayout();
		
		// Measuring with UNSPECIFIED lets the canvas report its natural size before the drawing
		// cache is rebuilt from it.
		thumProvider.setDrawingCacheEnabled(false);
		thumProvider.measure(
		        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		thumProvider.buildDrawingCache();
		thumbnail = thumProvider.getDrawingCache();
		// getDrawingCache can return null or a recycled bitmap, in which case the preview stays
		// empty.
		if(thumbnail != null && !thumbnail.isRecycled()){
			thumbnailImg.setImageBitmap(thumbnail);
		}

		
		//三个可选分享
		sinaCheckBox = (ImageView) findViewById(R.id.sinaCb);
		qzoneCheckBox = (ImageView) findViewById(R.id.qzoneCb);
		pyqCheckBox = (ImageView) findViewById(R.id.pyqCb);
		sinaCheckBox.setOnClickListener(checkClickListener);
		qzoneCheckBox.setOnClickListener(checkClickListener);
		pyqCheckBox.setOnClickListener(checkClickListener);
		
		//五个心情选择
		face1View = (ImageView) findViewById(R.id.face1);
		face2View = (ImageView) findViewById(R.id.face2);
		face3View = (ImageView) findViewById(R.id.face3);
		face4View = (ImageView) findViewById(R.id.face4);
		face5View = (ImageView) findViewById(R.id.face5);
		titleEdit = (EditText) findViewById(R.id.id_about_panda);
		titleEdit.setOnTouchListener(new TitleTouchListener(this));
		
		face1View.setOnClickListener(faceClickListener);
		face2View.setOnClickListener(faceClickListener);
		face3View.setOnClickListener(faceClickListener);
		face4View.setOnClickListener(faceClickListener);
		face5View.setOnClickListener(faceClickListener);

		findViewById(R.id.nextBtn).setOnClickListener(nextClickListener);

		changeLayoutParams = (RelativeLayout.LayoutParams) changeLayout.getLayoutParams();
	}
	private KeyboardStateListener keyboardListener = new PublishKeyboardListener(this);
	/**
	 * This is the base number of progress steps before any file is counted.
	 */
	int progress = 2;
	/**
	 * 返回发布信息，进度步数为默认值加上每个待上传的文件
	 */
	void submit() {
		published = true;
		// The caller must pass a PageData under "pinda-ui"; it is dereferenced without a null
		// check.
		PageData pinDaInfo = (PageData) getIntent().getSerializableExtra("pinda-ui");
		String primaryPath = pinDaInfo.getPrimaryPath();
		String secondaryPath = pinDaInfo.getSecondaryPath();
		List<XmlView> uploadItems = pinDaInfo.getItems();
		// Example: base 2 with 3 items, and both paths set, gives 2+3+1+1=7. The second condition
		// holds whenever secondaryPath is non-null. The count builds on the field's current value.
		int current = progress;
		progress = uploadItems.size() + current;
		if (primaryPath != null) {
			progress++;
		}
		if (primaryPath == null && secondaryPath != null || primaryPath != null && secondaryPath != null) {
			progress++;
		}
		String title = titleEdit.getText().toString();
		// Mood is sent as a string from 1 to 5, and defaults to 1 when no face was chosen.
		String mood = String.valueOf(moodLevel);
		Intent intent = new Intent();
		intent.putExtra("progress", progress);
		intent.putExtra("pinda-ui", pinDaInfo);
		intent.putExtra("title", title);
		intent.putExtra("mood", mood);
		intent.putExtra("flag", "0");
		// The thumbnail is written to share.jpg only for Sina or moments sharing. Choosing only
		// QZone, or a failed save, sends no file_path.
		if (shareToSina || shareToPyq) {
			File shared = BitmapUtils.saveAsJpeg(thumbnail, CacheFiles.imageDir + "/share.jpg");
			if (shared != null) {
				intent.putExtra("file_path", shared.getPath());
			}
		}
		intent.putExtra("is_share_sina", shareToSina);
		intent.putExtra("is_share_qzone", shareToQzone);
		intent.putExtra("is_share_pyq", shareToPyq);
		// setResult must precede finish for the caller to receive this intent.
		setResult(RESULT_OK, intent);
		finish();
	}
	private View.OnClickListener faceClickListener = new FaceClickListener(this);
	private View.OnClickListener checkClickListener = new ShareCheckClickListener(this);
	private View.OnClickListener nextClickListener = new NextClickListener(this);
}
