/*
 * Updates NetPkgDetailUi from download messages and writes the finished package through DbManager.
 */
package cn.mirelia.panda.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.data.DbManager;

/**
 * Message 1 carries the download progress in percent; message 2 ends the download: if it succeeded
 * (obj true), the package is marked downloaded in the database and the button offers it to the composer.
 */
final class ProgressHandler extends Handler {
	ProgressHandler(NetPkgDetailUi ui) {
		this.ui = ui;
	}

	final NetPkgDetailUi ui;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The unboxing requires obj to be an Integer; for example, 45 sets the bar to 45.
			ui.progress = (Integer) msg.obj;
			ui.progressBar.setProgress(ui.progress);
			break;
		case 2:
			// Boolean.TRUE.equals treats a null or non-Boolean obj as a failure.
			boolean done = Boolean.TRUE.equals(msg.obj);
			if (done && NetPkgDetailUi.downloadingPackage != null) {
				NetPkgDetailUi.downloadingPackage.setIsDown(1);
				NetPkgDetailUi.downloadingPackage.setDowntime(System.currentTimeMillis());
				DbManager.getInstance().updatePackage(NetPkgDetailUi.downloadingPackage);
			}
			// The static id becomes -1 whether or not the download succeeded.
			NetPkgDetailUi.downloadingPackageId = -1;
			// A failed download leaves isOwned false, so the next tap on the button starts the
			// download again.
			ui.isOwned = done;
			ui.progressBar.setVisibility(View.GONE);
			ui.actionButton.setVisibility(View.VISIBLE);
			if (done) {
				ui.actionButton.setText("拼搭");
			}
			break;
		}
	}
}
