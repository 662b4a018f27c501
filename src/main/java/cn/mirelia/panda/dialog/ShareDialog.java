/*
 * Bottom-sheet share menu with five target buttons and a back button. Any tap closes it; then, if
 * the static listener is set, the tapped button picks the ShareListener method, and back or any
 * unknown id calls cancel. The listener is shared by all instances and set through setListener.
 */
package cn.mirelia.panda.dialog;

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

public final class ShareDialog extends Dialog implements View.OnClickListener
{
	private Context context;

	public ShareDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public final void onClick(View v)
	{
		dismiss();

		// With no listener set, a tap only closes the dialog.
		if (listener != null)
			switch (v.getId())
			{
			case R.id.wxBtn:
				listener.shareWeixin();
				break;
			case R.id.pyqBtn:
				listener.shareMoments();
				break;
			case R.id.sinaBtn:
				listener.shareSina();
				break;
			case R.id.qqBtn:
				listener.shareQQ();
				break;
			case R.id.qqZoneBtn:
				listener.shareQzone();
				break;
			case R.id.backBtn:
				listener.cancel();
				break;
			// Unmatched ids also cancel, so a set listener gets exactly one call per tap.
			default:
				listener.cancel();
				break;
			}
	}

	public static ShareListener listener;

	public static final void setListener(ShareListener l)
	{
		listener = l;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An outside tap closes the dialog without going through onClick, so listener.cancel is
		// not called then.
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.include_sharer_anim);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle_bottom);
		lp = dialogWindow.getAttributes();

		lp.alpha = 0.97f;
		lp.dimAmount = 0.7f;

		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Full display width; the context must be an Activity.
		lp.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		findViewById(R.id.wxBtn).setOnClickListener(this);
		findViewById(R.id.pyqBtn).setOnClickListener(this);
		findViewById(R.id.sinaBtn).setOnClickListener(this);
		findViewById(R.id.qqBtn).setOnClickListener(this);
		findViewById(R.id.qqZoneBtn).setOnClickListener(this);

		findViewById(R.id.backBtn).setOnClickListener(this);
	}
}
