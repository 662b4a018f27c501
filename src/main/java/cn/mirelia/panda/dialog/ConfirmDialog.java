/*
 * Bottom-sheet confirmation dialog whose title, button text and cancel behaviour are chosen by an
 * integer type code set in the constructor. onCreate builds the window and fills the views from
 * the type. onClick dismisses on any tap and, for the right button under a listed set of types,
 * calls the static callback. The callback and the loggedOut flag are static, so every
 * ConfirmDialog shares them, and the callback must be set through setCallback before a confirming
 * tap. Type 11 sets loggedOut when it is built and blocks cancelling; a confirming tap clears it.
 */
package cn.mirelia.panda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.BaseUi;

public final class ConfirmDialog extends Dialog implements View.OnClickListener
{
	private Button leftBtn;
	private Button rightBtn;
	private ScrollView scrollView;
	private TextView contentView;
	private FrameLayout backBtn;
	/**
	 * Type code read by onCreate to pick texts and by onClick to decide whether the right button
	 * confirms; codes with no case keep the layout's own texts and a visible left button.
	 */
	private int type;
	/**
	 * True by default; only the four-argument constructor can set it false.
	 */
	private boolean cancelable = true;
	private String content;
	private TextView titleView;
	/**
	 * Shared by all instances; the latest setCallback wins, so a dialog confirms into whatever
	 * callback was set last.
	 */
	public static ConfirmCallback callback;
	/**
	 * Set true when a type 11 dialog is built and reset to false by any confirming tap.
	 */
	public static boolean loggedOut;

	public static final void setCallback(ConfirmCallback callback)
	{
		ConfirmDialog.callback = callback;
	}

	public ConfirmDialog(Context context, int type)
	{
		super(context);
		this.type = type;
	}

	public ConfirmDialog(Context context, int type, String content, boolean cancelable)
	{
		super(context);
		this.type = type;
		this.content = content;
		this.cancelable = cancelable;
	}

	public ConfirmDialog(Context context, String content)
	{
		super(context);
		// This content-only constructor always uses type 15, which puts the content into the
		// title.
		this.type = 15;
		this.content = content;
	}

	@Override
	public final void onClick(View v)
	{
		// Dismiss comes before the switch, so the left, back and right buttons all close the
		// dialog; only btn2 can go further.
		dismiss();
		switch (v.getId())
		{
		case R.id.btn2:
			// Types 4 and 10 are not listed, so their right button only closes the dialog. Any new
			// type that should confirm must be added here as well as in onCreate.
			if (type == 3 || type == 8 || type == 1 || type == 0 || type == 2
				|| type == 11 || type == 9 || type == 12 || type == 15
				|| type == 5)
			{
				loggedOut = false;
				callback.onConfirm();
			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Type 11 is never cancellable, whatever the constructor got; other types follow the
		// cancelable flag.
		if (type != 11 && cancelable)
		{
			setCancelable(true);
			setCanceledOnTouchOutside(true);
		}
		else
		{
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}

		setContentView(R.layout.include_dialog_anim);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle_bottom);
		lp = dialogWindow.getAttributes();

		lp.alpha = 0.97f;
		lp.dimAmount = 0.7f;

		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Full width taken from BaseUi.screenWidth.
		lp.width = BaseUi.screenWidth;
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		titleView = (TextView) findViewById(R.id.title);
		leftBtn = (Button) findViewById(R.id.btn1);
		rightBtn = (Button) findViewById(R.id.btn2);
		backBtn = (FrameLayout) findViewById(R.id.backBtn);

		// Each listed case hides the left button, leaving the right button and, where shown,
		// backBtn.
		switch (type)
		{
		case 0:
			rightBtn.setText("\u786e\u5b9a\u9000\u51fa");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			leftBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(R.string.str_exit_app);
			break;
		case 1:
			rightBtn.setText("\u786e\u5b9a\u5220\u9664");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			leftBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u786e\u5b9a\u5220\u9664\u8be5\u8bc4\u8bba\u5417\uff1f");
			break;
		case 2:
			rightBtn.setText("\u786e\u5b9a\u5220\u9664");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			leftBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u786e\u5b9a\u5220\u9664\u8fd9\u4e2a\u4f5c\u54c1\uff1f");
			break;
		case 3:
			rightBtn.setText("\u786e\u5b9a");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			leftBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u786e\u5b9a\u6e05\u7a7a\u753b\u5e03\u5417\uff1f");
			break;
		case 4:
			backBtn.setVisibility(View.GONE);
			leftBtn.setVisibility(View.GONE);
			rightBtn.setText("\u77e5\u9053\u5566");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u4eb2\uff0c\u753b\u5e03\u4e0a\u5565\u90fd\u6ca1\u6709\u2026");
			break;
		case 5:
			leftBtn.setVisibility(View.GONE);
			rightBtn.setText("\u786e\u5b9a\u5220\u9664");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u8be5\u5305\u5f53\u524d\u6b63\u5728\u4f7f\u7528\uff0c\u5220\u9664\u540e\u5c06\u6062\u590d\u9ed8\u8ba4\u5305\u2026");
			break;
		case 8:
			leftBtn.setVisibility(View.GONE);
			rightBtn.setText("\u786e\u5b9a\u66ff\u6362");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u753b\u5e03\u4e0a\u6709\u76f8\u673a\u7167\u7247\uff0c\u786e\u5b9a\u66ff\u6362\uff1f");
			break;
		case 9:
			leftBtn.setVisibility(View.GONE);
			rightBtn.setText("\u786e\u5b9a\u5347\u7ea7");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			scrollView = (ScrollView) findViewById(R.id.scrollV);
			contentView = (TextView) findViewById(R.id.updateContent);
			scrollView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u68c0\u6d4b\u5230\u6700\u65b0\u7248\u672c\uff0c\u786e\u5b9a\u5347\u7ea7\uff1f");
			// content is parsed as HTML for the scrollable body; only type 9 shows the scroll
			// view.
			Spanned spanned = Html.fromHtml(content);
			contentView.setText(spanned);
			// A non-cancellable type 9 dialog also hides backBtn, so only the right button
			// remains.
			if (!cancelable)
				backBtn.setVisibility(View.GONE);
			break;
		// Type 10 sets no right-button text, so the layout's text stays, and its right button
		// never calls the callback.
		case 10:
			leftBtn.setVisibility(View.GONE);
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			backBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u5f53\u524d\u7248\u672c\u5df2\u662f\u6700\u65b0\u7248\u672c");
			break;
		case 11:
			// The flag is set when the dialog is built, not on click, so it stays true while this
			// dialog is up until a confirming tap.
			loggedOut = true;
			rightBtn.setText("\u786e\u5b9a");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			leftBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u8be5\u8d26\u53f7\u5df2\u4ece\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff1f");
			// Uses smaller title text when AppUtil.isSmallScreen reports a small screen.
			if (AppUtil.isSmallScreen())
				titleView.setTextSize(16);
			break;
		case 12:
			rightBtn.setText("\u786e\u5b9a");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			leftBtn.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u8bbe\u7f6e");
			break;
		case 15:
			leftBtn.setVisibility(View.GONE);
			rightBtn.setText("\u786e\u5b9a\u5220\u9664");
			rightBtn.setTextColor(Color.parseColor("#dc5a50"));
			titleView.setVisibility(View.VISIBLE);
			// Type 15 builds its title around content, so content should be set for this type.
			titleView.setText("\u786e\u5b9a\u5220\u9664\u7d20\u6750\u5305\uff1a" + content + "\uff1f");
			break;
		}

		// Listeners are attached after the switch, so every type, including unlisted codes, gets
		// them.
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}
}
