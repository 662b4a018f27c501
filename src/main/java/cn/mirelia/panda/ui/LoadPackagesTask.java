/*
 * Shows the loading layout of PindaPkgUi and runs the package fetch in the background, then
 * replaces ui.packages with the database copy and redraws.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.mirelia.panda.http.api.PandaApi;

import com.data.DbManager;

/**
 * With no packages stored yet, fetches the list (PandaApi stores it) and shows it.
 */
final class LoadPackagesTask extends AsyncTask<Object, Object, Object> {
	LoadPackagesTask(PindaPkgUi ui) {
		this.ui = ui;
	}

	final PindaPkgUi ui;

	@Override
	protected final void onPreExecute() {
		ui.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return PandaApi.getPackageInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The list comes from DbManager, not from the fetch result, so a failed fetch still shows
		// whatever is stored, possibly nothing.
		ui.packages = DbManager.getInstance().getPackages();
		ui.showPackages();
	}
}
