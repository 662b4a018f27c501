/*
 * When the package is owned, returns it to the caller of NetPkgDetailUi. Otherwise records it in
 * the static download fields that ProgressHandler reads, and starts FileDownloadTask.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.view.View;

import cn.mirelia.panda.helper.FileDownloadTask;

/**
 * An owned package goes back to the composer; otherwise its 1080 zip is downloaded, with the
 * progress bar in place of the button.
 */
final class PkgButtonClickListener implements View.OnClickListener {
	PkgButtonClickListener(NetPkgDetailUi ui) {
		this.ui = ui;
	}

	final NetPkgDetailUi ui;

	@Override
	public final void onClick(View v) {
		if (ui.isOwned) {
			Intent intent = new Intent();
			intent.putExtra("request_panda_package", ui.requestPackage);
			ui.setResult(NetPkgDetailUi.RESULT_OK, intent);
			ui.finish();
		} else {
			// These fields are static, so they outlive this screen; ProgressHandler later marks
			// this package downloaded and resets the id to -1.
			NetPkgDetailUi.downloadingPackageId = ui.requestPackage.getPackageId();
			NetPkgDetailUi.downloadingPackage = ui.requestPackage;
			ui.actionButton.setVisibility(View.GONE);
			ui.progressBar.setVisibility(View.VISIBLE);
			ui.progressBar.setProgress(0);
			new FileDownloadTask(ui.activity, ui.requestPackage.getPackageUrl1080(),
					ui.requestPackage.getPackageName() + ".zip").execute();
		}
	}
}
