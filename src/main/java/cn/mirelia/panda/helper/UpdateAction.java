/*
 * Confirm handler attached to the update dialog that UpdateChecker shows. It reports an empty
 * download address, and it shows tip_upgrade_downing when UpdateApkService.getStatus() returns 1.
 * Otherwise it passes the address to UpdateChecker.startDownload, which runs ApkUpdateThread.
 */
package cn.mirelia.panda.helper;

import android.text.TextUtils;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.ConfirmCallback;
import cn.mirelia.panda.http.bean.db.RequestPandaVersion;
import cn.mirelia.panda.service.UpdateApkService;

import com.common.util.MessageUtil;

final class UpdateAction extends ConfirmCallback {
	final UpdateChecker owner;
	private final RequestPandaVersion version;

	UpdateAction(UpdateChecker updateChecker, RequestPandaVersion bean) {
		this.owner = updateChecker;
		this.version = bean;
	}

	@Override
	public final void onConfirm() {
		if (TextUtils.isEmpty(version.getUrl())) {
			MessageUtil.init(UpdateChecker.context);
			MessageUtil.show(R.string.tip_downurl_isnull);
			return;
		}
		if (UpdateApkService.getStatus() == 1) {
			MessageUtil.init(UpdateChecker.context);
			MessageUtil.show(R.string.tip_upgrade_downing);
		} else {
			owner.startDownload(version.getUrl());
		}
	}
}
