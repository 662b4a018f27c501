/*
 * Thread that waits three seconds. Unless the ad was opened meanwhile, it opens MainGroupUi with
 * the current user and trend list, then finishes the ad screen.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.IntentLauncher;

import java.io.Serializable;

final class AdLoadThread extends Thread {
	final SystemAdUi ui;

	AdLoadThread(SystemAdUi ui) {
		this.ui = ui;
	}

	@Override
	public final void run() {
		super.run();
		try {
			// 广告展示3秒，期间点开广告则不进入首页
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the home-screen check below still runs.
			e.printStackTrace();
		}
		if (!ui.adOpened) {
			Intent intent = new Intent(ui.activity, MainGroupUi.class);
			intent.putExtra("user_info", ui.currentUser);
			Bundle bundle = new Bundle();
			// The cast requires the trend list object to be Serializable, or it throws
			// ClassCastException.
			bundle.putSerializable("trend_list", (Serializable) ui.trendList);
			intent.putExtras(bundle);
			IntentLauncher.startActivity(ui.activity, intent);
			ui.finish();
		}
	}
}
