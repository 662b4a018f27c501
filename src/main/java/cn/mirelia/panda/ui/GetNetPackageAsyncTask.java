/*
 * Runs one detail request for the requestPackage of NetPkgDetailUi between showing and hiding the
 * loading dialog, then copies the four image lists from the response into that package.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

/**
 * Fetches the preview images of a package not yet in the database, then shows them.
 */
final class GetNetPackageAsyncTask extends AsyncTask<Object, Object, RequestPandaPackage> {
	GetNetPackageAsyncTask(NetPkgDetailUi ui) {
		this.ui = ui;
	}

	final NetPkgDetailUi ui;

	@Override
	protected final void onPreExecute() {
		ui.updateLoadingDialog(true);
	}

	@Override
	protected final RequestPandaPackage doInBackground(Object... params) {
		// Runs off the main thread; the id comes from the screen's requestPackage as it is when
		// the task runs.
		return PandaApi.getPackageDetail(ui.requestPackage.getPackageId());
	}

	@Override
	protected final void onPostExecute(RequestPandaPackage detail) {
		ui.updateLoadingDialog(false);
		// On a null detail the dialog still closes, but the lists stay as they were and loadImages
		// is not called.
		if (detail != null) {
			ui.requestPackage.setCjlist(detail.getCjlist());
			ui.requestPackage.setJslist(detail.getJslist());
			ui.requestPackage.setDjlist(detail.getDjlist());
			ui.requestPackage.setDblist(detail.getDblist());
			ui.loadImages();
		}
	}
}
