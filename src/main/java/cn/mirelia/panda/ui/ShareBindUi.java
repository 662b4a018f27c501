/*
 * Binds Weibo or QQ accounts. A click records which row was tapped, registers success and error
 * callbacks with AuthManager and starts that row's authorization. Success disables the matching
 * button on the UI thread, failure shows a toast, and rows that are already authorized are
 * disabled on create. Activity results are forwarded to AuthManager's handler.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AuthManager;

import com.common.util.MessageUtil;

/**
 * 分享绑定：第一行新浪微博，第二行QQ
 */
public class ShareBindUi extends BaseUi implements View.OnClickListener {
	TextView firstButton, secondButton;
	/** 正在绑定的一行 */
	private boolean bindingFirst;

	void onBindSuccess() {
		// Posted through runOnUiThread so the button change happens on the UI thread wherever the
		// callback runs; bindingFirst selects the row that was clicked last.
		runOnUiThread(bindingFirst ? new DisableFirstButtonRunnable(this) : new DisableSecondButtonRunnable(this));
	}

	void onBindError() {
		MessageUtil.init(activity);
		MessageUtil.show(R.string.tip_shouq_fail);
	}

	@Override
	public void onClick(View v) {
		bindingFirst = v == firstButton;
		AuthManager.addCallback(new ShareBindSuccessCallback(this));
		AuthManager.addCallback(new ShareBindErrorCallback(this));
		if (bindingFirst) {
			AuthManager.getInstance(activity, 2).authorizeSina();
		} else {
			AuthManager.getInstance(activity, 1).authorizeQq();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// While the handler is null, the result is dropped.
		if (AuthManager.authHandler != null)
			AuthManager.authHandler.handleResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_bind);
		firstButton = (TextView) findViewById(R.id.firstBtn);
		secondButton = (TextView) findViewById(R.id.secondBtn);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(new BackClickListener(this));
		// getInstance runs before each authorization check, with 2 for the first row and 1 for the
		// second, the same arguments onClick uses.
		AuthManager.getInstance(activity, 2);
		if (AuthManager.isSinaAuthorized()) {
			new DisableFirstButtonRunnable(this).run();
		}
		AuthManager.getInstance(activity, 1);
		if (AuthManager.isQqAuthorized()) {
			new DisableSecondButtonRunnable(this).run();
		}
	}
}
