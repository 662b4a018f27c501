/*
 * Bottom dialog with camera and gallery buttons; each click dismisses it and calls
 * CacheFiles.captureImage or pickImage with the dialog's context, so results come back to that
 * activity with request codes 36 or 35. The context must be an Activity.
 */
package cn.mirelia.panda.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.mirelia.panda.R;

/**
 * 文件名：PhotoChoiceDialog.java
 *
 */
public final class PhotoChoiceDialog extends Dialog implements View.OnClickListener {

	/** context **/
	private Context context;

	public PhotoChoiceDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing first covers backBtn too, which has no case and only closes the dialog.
		this.dismiss();
		switch (v.getId()) {
		case R.id.takePhotoBtn:
			CacheFiles.captureImage(context);
			break;
		case R.id.galleryBtn:
			CacheFiles.pickImage(context);
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.include_check_photo);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle_bottom);
		lp = window.getAttributes();
		lp.alpha = 0.97f; // 设置本身透明度
		lp.dimAmount = 0.7f; // 设置黑暗度
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Stretches the dialog to the display width; this cast also needs an Activity.
		lp.width = ((Activity) context)
				.getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(lp);
		// Translucent black window background.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window.setBackgroundDrawable(dw);
		findViewById(R.id.takePhotoBtn).setOnClickListener(this);
		findViewById(R.id.galleryBtn).setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(this);
	}
}
