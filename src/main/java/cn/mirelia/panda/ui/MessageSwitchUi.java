/*
 * Shows five push-notification switches, each initialised from a boolean preference and given its
 * own state listener. The home and back buttons close the screen.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.view.SlipSwitch;

import com.common.util.PrefsUtil;

/**
 * 消息推送设置页面
 * 
 */
public class MessageSwitchUi extends BaseUi implements View.OnClickListener
{
	/**
	 * In order, the five switches read the preference keys panda_tj_switch, gz_switch,
	 * reply_switch, zan_switch and sr_switch.
	 */
	private SlipSwitch pandaSwitch;
	private SlipSwitch gzSwitch;
	private SlipSwitch replySwitch;
	private SlipSwitch zanSwitch;
	private SlipSwitch srSwitch;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Falls through on purpose of the switch layout: home sets RESULT_OK and then finishes
		// like back, which finishes without setting a result.
		case R.id.homeBtn:
			setResult(RESULT_OK);
		case R.id.backBtn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_switch);
		TextView titleTv = (TextView) this.findViewById(R.id.title);
		titleTv.setText("消息推送");
		this.findViewById(R.id.homeBtn).setOnClickListener(this);
		this.findViewById(R.id.backBtn).setOnClickListener(this);
		pandaSwitch = (SlipSwitch) this.findViewById(R.id.pandaTjSw);
		// Each switch loads its bitmaps after setChecked so it can draw the stored state. All default to
		// on except sr_switch, which defaults to off.
		pandaSwitch.setChecked(PrefsUtil.getBoolean(activity, "panda_tj_switch", true));
		pandaSwitch.loadBitmaps();
		pandaSwitch.setStateListener(new PandaTjSwitchListener(this));
		gzSwitch = (SlipSwitch) this.findViewById(R.id.gzSw);
		gzSwitch.setChecked(PrefsUtil.getBoolean(activity, "gz_switch", true));
		gzSwitch.loadBitmaps();
		gzSwitch.setStateListener(new GzSwitchListener(this));
		replySwitch = (SlipSwitch) this.findViewById(R.id.plSw);
		replySwitch.setChecked(PrefsUtil.getBoolean(activity, "reply_switch", true));
		replySwitch.loadBitmaps();
		replySwitch.setStateListener(new ReplySwitchListener(this));
		zanSwitch = (SlipSwitch) this.findViewById(R.id.zanSw);
		zanSwitch.setChecked(PrefsUtil.getBoolean(activity, "zan_switch", true));
		zanSwitch.loadBitmaps();
		zanSwitch.setStateListener(new ZanSwitchListener(this));
		srSwitch = (SlipSwitch) this.findViewById(R.id.srSw);
		srSwitch.setChecked(PrefsUtil.getBoolean(activity, "sr_switch", false));
		srSwitch.loadBitmaps();
		srSwitch.setStateListener(new SrSwitchListener(this));
	}
}
