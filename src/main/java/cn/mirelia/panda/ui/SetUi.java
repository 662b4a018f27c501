/*
 * Hosts the settings list. onClick sends each row to Navigator, the update check, the clear-cache
 * dialog or the logout confirmation. Cache size is computed on create through CacheFiles with
 * CacheSizeListener, and clearing goes through CacheEmptyCheckTask. Both the home button and a
 * child screen's OK result for request 65 finish this screen with RESULT_OK, so a home action
 * travels up the stack.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.dialog.ClearCacheDialog;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.helper.Navigator;
import cn.mirelia.panda.helper.UpdateChecker;

/**
 * 设置：个人资料、分享绑定、消息开关、关于、意见反馈、检查更新、清除缓存、退出登录
 */
public class SetUi extends BaseUi implements View.OnClickListener {
	/** 检查更新 */
	TextView updateButton;
	/** 缓存大小 */
	TextView cacheSizeText;
	/** 没有可清除的缓存 */
	boolean nothingToClear;

	/**
	 * 清除缓存
	 */
	void clearCache() {
		new CacheEmptyCheckTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		// Binds Navigator to this activity before any open call, because the open methods are
		// static and take no context.
		Navigator.getInstance(this);
		switch (v.getId()) {
		case R.id.homeBtn:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.userDataRl:
			Navigator.openUserData();
			break;
		case R.id.shareBindRl:
			Navigator.openShareBind();
			break;
		case R.id.msgSwitchRl:
			Navigator.openMessageSwitch();
			break;
		case R.id.aboutRl:
			Navigator.openAbout();
			break;
		case R.id.feedBackRl:
			Navigator.openFeedBack();
			break;
		case R.id.updateBtn:
			// The button is disabled before the check. The callback is registered before
			// checkVersion runs, so the answer has somewhere to go.
			updateButton.setEnabled(false);
			UpdateChecker.setCallback(new PandaVersionCallback(this));
			UpdateChecker.getInstance(this).checkVersion(false);
			break;
		case R.id.clearCacheRl:
			ClearCacheDialog dialog = new ClearCacheDialog(this);
			dialog.show();
			dialog.setListener(new ClearCacheCallback(this));
			break;
		case R.id.logoutBtn:
			new ConfirmDialog(this, 0).show();
			ConfirmDialog.setCallback(new LogoutDialogCallback(this));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 子页面点首页按钮时一并返回
		if (requestCode == 65 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		updateButton = (TextView) findViewById(R.id.updateBtn);
		cacheSizeText = (TextView) findViewById(R.id.cacheSizeTxt);
		// One listener serves all nine views; a view left out of this list never reaches onClick.
		int[] ids = { R.id.homeBtn, R.id.userDataRl, R.id.shareBindRl, R.id.msgSwitchRl, R.id.aboutRl, R.id.feedBackRl, R.id.updateBtn,
				R.id.clearCacheRl, R.id.logoutBtn };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		CacheFiles.setSizeListener(new CacheSizeListener(this));
		// The listener is set before the calculation starts, so the computed size is delivered to
		// this screen.
		CacheFiles.calculateCacheSize();
	}
}
