/*
 * Clears the stored is_first_pkg flag off the main thread, then refreshes the PindaPkgUi grid on
 * the main thread once the write has returned.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;

import com.common.util.PrefsUtil;

/**
 * On the first visit with packages stored, marks the visit done and refreshes the package grid.
 */
final class FirstPackageTask extends AsyncTask<Object, Object, Object> {
	FirstPackageTask(PindaPkgUi ui) {
		this.ui = ui;
	}

	final PindaPkgUi ui;

	@Override
	protected final Object doInBackground(Object... params) {
		// Once this is false, the flag no longer reads as a first visit.
		PrefsUtil.putBoolean(ui.activity, "is_first_pkg", false);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ui.refreshAdapter();
	}
}
