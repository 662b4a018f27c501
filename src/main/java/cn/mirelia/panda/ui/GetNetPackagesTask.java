/*
 * Background fetch for NetPkgUi; the return value of getPackageInfo is ignored.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import cn.mirelia.panda.http.api.PandaApi;

/**
 * Fetches the package list, which PandaApi stores in the database, then shows the stored list.
 */
final class GetNetPackagesTask extends AsyncTask<Object, Object, Object> {
	GetNetPackagesTask(NetPkgUi ui) {
		this.ui = ui;
	}

	final NetPkgUi ui;

	@Override
	protected final Object doInBackground(Object... params) {
		return PandaApi.getPackageInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs whether or not the fetch succeeded, so the screen always shows what is stored.
		ui.refreshPackages();
	}
}
