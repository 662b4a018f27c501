/*
 * Bottom-sheet menu for a topic with save, delete, report and back buttons. Every tap closes it;
 * save and delete go to the static listener set through setListener. Report starts a ReportTask
 * with the current user's id and the topic's id. onCreate shows delete when the current user owns
 * the topic, then hides it again when canDelete is false or the host is PersonalUi.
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
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.wxapi.MainGroupUi;
import cn.mirelia.panda.wxapi.PersonalUi;

public final class MoreDialog extends Dialog implements View.OnClickListener
{
	Context context;
	private RequestTopic topic;
	private boolean canDelete;

	public MoreDialog(Context context, RequestTopic topic, boolean canDelete)
	{
		super(context);
		this.context = context;
		this.topic = topic;
		this.canDelete = canDelete;
	}

	@Override
	public final void onClick(View v)
	{
		dismiss();
		switch (v.getId())
		{
		case R.id.saveBtn:
			listener.onSave();
			break;
		// Back only closes the dialog, which the dismiss above has already done.
		case R.id.backBtn:
			break;
		case R.id.delBtn:
			listener.onDelete();
			break;
		case R.id.jubaoBtn:
			// Sends the user id and the topic id in that order, the order ReportTask reads them.
			new ReportTask(this).execute(new Long[]
			{ MainGroupUi.instance.user.getUserid(), topic.getTopic_id() });
			break;
		}
	}

	/**
	 * Static, so every MoreDialog shares it; the latest setListener wins.
	 */
	public static MoreActionListener listener;

	public static final void setListener(MoreActionListener l)
	{
		listener = l;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.include_more_anim);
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

		if (MainGroupUi.instance.user.getUserid() == this.topic.getTopic_userid())
			findViewById(R.id.delBtn).setVisibility(View.VISIBLE);

		// Runs after the owner check, so it overrides it; otherwise delBtn keeps the layout's
		// visibility.
		if (!canDelete || context instanceof PersonalUi)
			findViewById(R.id.delBtn).setVisibility(View.GONE);

		findViewById(R.id.saveBtn).setOnClickListener(this);
		findViewById(R.id.delBtn).setOnClickListener(this);
		findViewById(R.id.jubaoBtn).setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(this);
	}
}
