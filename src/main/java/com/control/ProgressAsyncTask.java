/*
 * Base for tasks that show a LoadingDialog while they run. The dialog is created in onPreExecute
 * and dismissed in onPostExecute just before onResult.
 */
package com.control;

import android.app.Activity;
import android.os.AsyncTask;

import cn.mirelia.panda.dialog.LoadingDialog;

/**
 * 执行期间显示加载对话框的AsyncTask，结果交给 onResult
 */
public abstract class ProgressAsyncTask extends AsyncTask<Object, Object, Object> {

	protected final Activity activity;
	private LoadingDialog loadingDialog;

	public ProgressAsyncTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 在UI线程收到 doInBackground 的结果
	 */
	public abstract void onResult(Object result);

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// No dialog is shown for a finishing activity, so loadingDialog stays null; onResult still
		// runs.
		if (!activity.isFinishing()) {
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Subclasses that override onPreExecute or onPostExecute must call super to keep the
		// dialog handling.
		onResult(result);
	}
}
