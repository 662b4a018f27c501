/*
 * Serves both as the Handler of PindaPkgUi and as the UnzipCallback it registers. A request
 * message builds a broadcast to UnZipBroadCast. When ZipFileUtil reports the end of the unzip,
 * onUnzipFinished either posts a failure message or closes the dialog and opens the package.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.mirelia.panda.broadcast.UnZipBroadCast;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.UnzipCallback;
import cn.mirelia.panda.cache.ZipFileUtil;

import com.common.util.MessageUtil;

/**
 * Messages 25 (bundled package) and 32 (downloaded zip) hand the unzip to UnZipBroadCast; when it
 * is done the package opens in the composer. Message 36 reports a failed unzip.
 */
final class PindaPkgHandler extends Handler implements UnzipCallback {
	PindaPkgHandler(PindaPkgUi ui) {
		this.ui = ui;
	}

	final PindaPkgUi ui;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case PindaPkgUi.HANDLE_SHOW_UNZIP_PROGRESS_DIALOG:
		case 32:
			Bundle data = msg.getData();
			Intent intent = new Intent(ui.activity, UnZipBroadCast.class);
			// is_from_asset is true only for HANDLE_SHOW_UNZIP_PROGRESS_DIALOG and false for 32.
			intent.putExtra("is_from_asset", msg.what == PindaPkgUi.HANDLE_SHOW_UNZIP_PROGRESS_DIALOG);
			intent.putExtra("zip_fileStr", data.getSerializable("zip_fileStr"));
			intent.putExtra("out_pathStr", data.getSerializable("out_pathStr"));
			// ZipFileUtil reports the end of the unzip to this listener.
			ZipFileUtil.hasError = false;
			// The reset and the registration come before the broadcast, so the finishing call sees
			// a fresh error flag and reaches this handler.
			AppUtil.unzipListener = this;
			ui.sendBroadcast(intent);
			break;
		case PindaPkgUi.HANDLE_UNZIP_FAILED:
			PindaPkgUi.dismissUnzipDialog(ui);
			MessageUtil.init(ui.activity);
			MessageUtil.show("解压失败");
			break;
		}
	}

	@Override
	public final void onUnzipFinished() {
		// The listener is cleared first, so a later unzip does not call back into this one.
		AppUtil.unzipListener = null;
		if (ZipFileUtil.hasError) {
			// The failure is posted as a message rather than handled inline, so the dialog and the
			// toast run on this handler's thread.
			obtainMessage(PindaPkgUi.HANDLE_UNZIP_FAILED).sendToTarget();
		} else {
			PindaPkgUi.dismissUnzipDialog(ui);
			// Opens the package named by ui.packageName, which must be set before the unzip
			// starts.
			ui.openPackage(ui.packageName);
		}
	}
}
