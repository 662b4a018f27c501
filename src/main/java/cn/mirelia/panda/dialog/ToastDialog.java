/*
 * Dialog used as a timed toast. onCreate builds an untitled, transparent, undimmed window near the
 * top of the screen that holds a single white TextView. It then starts a DismissThread that closes
 * the dialog after 1.5 seconds.
 */
package cn.mirelia.panda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.mirelia.panda.R;

public final class ToastDialog extends Dialog {

	private String 	message;
	/**
	 * Must be an Activity: it is cast here to read the display width, and again in DismissThread
	 * for the finishing check.
	 */
	Context context;
	public ToastDialog(Context context, String message) {
		super(context, R.style.toast_dialog);
		this.context = context;
		this.message = message;
	}
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Window window = getWindow();
		lp.dimAmount = 0f;
		lp.y = 110;
		// Two thirds of the display width, e.g. a 1080-pixel display gives 720.
		lp.width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
		lp.height = 20;
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setAttributes(lp);
	    
		TextView toast_text = new TextView(context);
		toast_text.setTextSize(16f);
		toast_text.setTextColor(0xffffffff);
		toast_text.setText(message);
		

		setContentView(toast_text);
		
		new DismissThread(this).start();

	}
	
}
