/*
 * Shows a feedback form: the next button sends non-empty text to a background submit task, and the
 * back and home buttons close the screen, home also returning RESULT_OK. onCreate wires the
 * keyboard-aware layout to its listener, a text watcher to the feedback box and this activity as
 * click handler for the three title buttons. Every click then lands in onClick, which branches on
 * the view id.
 */
package cn.mirelia.panda.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;
import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.MessageUtil;

/**
 * 意见反馈页面
 */
public class FeedBackUi extends BaseUi implements View.OnClickListener
{
	private KeyboardLayout keyboardLayout;
	
	/**
	 * Built during field initialisation with this activity, but it only takes effect once onCreate
	 * registers it on keyboardLayout.
	 */
	private KeyboardStateListener keyboardListener = new FeedBackLayoutListener(this);

	FrameLayout changeFrame;

	TextView sizeText;

	/** 反馈内容 */
	EditText feedBackEdit;
	/** 联系方式 */
	EditText contactEdit;

	boolean submitting = false;

	/** 文本输入框监听器 */
	TextWatcher textWatcher = new FeedBackTextWatcher(this);

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.backBtn:
			finish();
			break;
		case R.id.homeBtn:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.nextBtn:
			String content = feedBackEdit.getText().toString();
			// An empty box only shows a prompt. Submission also needs a shared MainGroupUi
			// instance that has a user; without one, a non-empty click shows nothing and starts no
			// task.
			if (!TextUtils.isEmpty(content))
			{
				if (null != MainGroupUi.instance && null != MainGroupUi.instance.user)
				{
					// MessageUtil is initialised with this activity before each show, so the toast
					// belongs to the current screen.
					MessageUtil.init(activity);
					MessageUtil.show("您的宝贵意见正在提交中…");
					// 提交到服务器
					new FeedBackSubmitTask(FeedBackUi.this, content).execute();
				}
			} else
			{
				MessageUtil.init(activity);
				MessageUtil.show("请反馈您的宝贵意见…");
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("意见反馈");
		keyboardLayout = (KeyboardLayout) findViewById(R.id.feedBackKb);
		keyboardLayout.setOnKeyboardStateListener(keyboardListener);
		changeFrame = (FrameLayout) findViewById(R.id.changeView);
		sizeText = (TextView) findViewById(R.id.txtSize);
		feedBackEdit = (EditText) findViewById(R.id.feedBackEdt);
		// The watcher is attached to the feedback box only; the contact box has no listener.
		feedBackEdit.addTextChangedListener(textWatcher);
		feedBackEdit.setTextColor(Color.parseColor("#333333"));
		contactEdit = (EditText) findViewById(R.id.lxfsEdt);
		this.findViewById(R.id.homeBtn).setOnClickListener(this);
		this.findViewById(R.id.backBtn).setOnClickListener(this);
		this.findViewById(R.id.nextBtn).setOnClickListener(this);
	}

}
