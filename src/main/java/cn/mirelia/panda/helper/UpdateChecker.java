/*
 * Coordinates version checks through a singleton whose static context is also read by
 * VersionCheckTask, UpdateAction and ApkUpdateThread. checkDaily or checkVersion runs
 * VersionCheckTask, which reports to the static callback, so setCallback must come first.
 * handleVersion decides whether to show the update dialog. Confirming that dialog reaches
 * startDownload.
 */
package cn.mirelia.panda.helper;

import android.content.Context;
import android.text.TextUtils;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.bean.db.RequestPandaVersion;
import cn.mirelia.panda.ui.SetUi;

import com.common.util.MessageUtil;
import com.common.util.PrefsUtil;

public final class UpdateChecker {
	private static UpdateChecker instance;
	static Context context;
	public static VersionCallback callback;
	/**
	 * Starts true and is cleared by the first daily check, so a process performs at most one daily
	 * check even if the stored day is never updated.
	 */
	public static boolean checkedToday = true;

	public synchronized static UpdateChecker getInstance(Context context) {
		UpdateChecker.context = context;
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	public static void setCallback(VersionCallback callback) {
		UpdateChecker.callback = callback;
	}

	private void showUpdateDialog(RequestPandaVersion bean, boolean flag) {
		// Type 9 is used when a newer version exists and type 10 when the app is already current.
		// An is_update of 1 makes the dialog impossible to dismiss.
		int type = flag ? 9 : 10;
		boolean cancelable = bean.getIs_update() == 1 ? false : true;
		new ConfirmDialog(context, type, bean.getDescription(), cancelable)
				.show();
		ConfirmDialog.setCallback(new UpdateAction(this, bean));
	}

	public final void checkDaily() {
		// "day_app_time" is written only by VersionCheckTask after a successful daily fetch.
		long time = PrefsUtil.getLong(context, "day_app_time");
		boolean checkDaily = AppUtil.isBeforeToday(time);
		if (checkDaily && checkedToday) {
			checkedToday = false;
			checkVersion(true);
		}
	}

	public final void handleVersion(RequestPandaVersion bean) {
		if (bean == null || TextUtils.isEmpty(bean.getVersioncode())) {
			return;
		}
		if (!AppUtil.isNumeric(bean.getVersioncode())) {
			MessageUtil.init(context);
			MessageUtil.show("版本号配置错误");
		} else {
			// If the installed code is 12, a server code of "12" counts as latest and shows a
			// type-10 dialog only inside SetUi. A code of "13" shows the type-9 dialog anywhere.
			boolean latest = AppUtil.getVersionCode(context) >= Integer
					.valueOf(bean.getVersioncode());
			if (latest) {
				if (context instanceof SetUi) {
					showUpdateDialog(bean, false);
				}
			} else {
				showUpdateDialog(bean, true);
			}
		}
	}

	public final synchronized void startDownload(String version) {
		new ApkUpdateThread(this, version).start();
	}

	public final void checkVersion(boolean dayCheck) {
		new VersionCheckTask(this, dayCheck).execute();
	}

}
