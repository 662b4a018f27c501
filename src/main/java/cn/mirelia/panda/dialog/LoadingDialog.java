/*
 * Centered progress dialog whose title text depends on which screen created it. onCreate sizes the
 * window to two thirds of the display width. It then checks the context's class against a fixed
 * series of screens and sets the matching title. A context that matches none keeps the layout's
 * title, and the context must be an Activity because of the width cast.
 */
package cn.mirelia.panda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.LoginByPhoneUi;
import cn.mirelia.panda.ui.LoginTypeUi;
import cn.mirelia.panda.ui.RegisterSetHeadUi;
import cn.mirelia.panda.ui.RegisterUi;
import cn.mirelia.panda.ui.UserDataUi;
import cn.mirelia.panda.wxapi.FriendUi;

public final class LoadingDialog extends Dialog
{

	private Context context;

	public LoadingDialog(Context context)
	{
		super(context, R.style.dialog);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Taps outside do not close it; cancelling with the back key is left at the Dialog
		// default.
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.include_dialog_loading);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Two thirds of the display width, e.g. 1080 px gives 720.
		p.width = 2 * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 3;
		dialogWindow.setAttributes(p);

		// Checks run in order and the first match sets the title.
		if (context instanceof FriendUi)
			((TextView) findViewById(R.id.title)).setText("\u5339\u914d\u901a\u8baf\u5f55\uff0c\u7a0d\u540e\u2026");
		else if (context instanceof LoginByPhoneUi)
			((TextView) findViewById(R.id.title)).setText("\u6b63\u5728\u767b\u5f55\uff0c\u7a0d\u540e\u2026");
		else if (context instanceof RegisterSetHeadUi)
			((TextView) findViewById(R.id.title)).setText("\u5904\u7406\u4e2d\uff0c\u7a0d\u540e\u2026");
		else if (context instanceof LoginTypeUi)
			((TextView) findViewById(R.id.title)).setText("\u7b2c\u4e09\u65b9\u8d26\u53f7\u767b\u5f55\u4e2d\uff0c\u7a0d\u540e\u2026");
		else if (context instanceof UserDataUi)
			((TextView) findViewById(R.id.title)).setText("\u6b63\u5728\u63d0\u4ea4\uff0c\u7a0d\u540e\u2026");
		else if (context instanceof RegisterUi)
			((TextView) findViewById(R.id.title)).setText("\u5904\u7406\u4e2d\uff0c\u7a0d\u540e\u2026");
	}
}
