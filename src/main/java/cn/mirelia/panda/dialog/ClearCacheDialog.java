/*
 * Centered dialog for clearing a cache. The cancel and clear buttons both close it, and only the
 * clear button then calls the listener. That listener must be set through setListener before a
 * click arrives.
 */
package cn.mirelia.panda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.mirelia.panda.R;

public final class ClearCacheDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	
	public ClearCacheDialog(Context context)
	{
		super(context, R.style.dialog);
		this.context = context;
	}

	@Override
	public final void onClick(View v)
	{
		// Dismisses first, so either button closes the dialog; only clearBtn goes on to notify the
		// listener.
		dismiss();
		switch (v.getId())
		{
		case R.id.clearBtn:
			listener.onClear();
			break;
		}
	}

	/**
	 * Public field and setter write the same reference; the last value written is the one onClick
	 * calls.
	 */
	public ClearCacheListener listener;

	public final void setListener(ClearCacheListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		setContentView(R.layout.include_dialog_clear_cache);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is five sixths of the display width, e.g. 1080 px gives 900; the context must be
        // an Activity for this cast.
        p.width = 5 * ((Activity)context).getWindowManager().getDefaultDisplay().getWidth() / 6;   
        dialogWindow.setAttributes(p);
        
		findViewById(R.id.cancelBtn).setOnClickListener(this);
		findViewById(R.id.clearBtn).setOnClickListener(this);
	}
}
