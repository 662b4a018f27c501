/*
 * Clears the download and cache directories in the background for the settings screen and reports
 * the outcome. onPreExecute runs first on the UI thread. It picks both directories and sets
 * nothingToClear when neither holds entries. doInBackground calls deleteFileOnExit on both, then
 * checks whether they are left empty. onPostExecute either resets the flag or hides the size text.
 */
package cn.mirelia.panda.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.mirelia.panda.cache.CacheFiles;

import com.common.util.MessageUtil;

import java.io.File;

final class CacheEmptyCheckTask extends AsyncTask {
    File cacheDir;
    File dataDir;
    final SetUi ui;

    CacheEmptyCheckTask(SetUi ui) {
        this.ui = ui;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        CacheFiles.deleteFileOnExit(cacheDir);
        CacheFiles.deleteFileOnExit(dataDir);
        // True comes back only when both paths exist as directories and both list no entries. A
        // missing directory gives false, not empty.
        if ((cacheDir.exists()) && (cacheDir.isDirectory()) && (dataDir.exists()) && (dataDir.isDirectory())) {
            if ((cacheDir.list().length > 0) || (dataDir.list().length > 0))
                return Boolean.valueOf(false);
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean empty = (Boolean) result;
        // UI work is skipped once the screen is finishing. The nothingToClear branch wins over the
        // result and clears the flag for the next run.
        if (!ui.isFinishing())
            if (ui.nothingToClear) {
                ui.nothingToClear = false;
                MessageUtil.init(ui.activity);
                MessageUtil.show("");
            } else if (empty.booleanValue()) {
                ui.cacheSizeText.setVisibility(View.GONE);
                MessageUtil.init(ui.activity);
                MessageUtil.show("");
            }
    }

    @Override
    protected final void onPreExecute() {
        cacheDir = new File(CacheFiles.downloadDir);
        dataDir = new File(CacheFiles.cacheDir);
        if (((cacheDir.exists()) && (cacheDir.list().length > 0)) || ((dataDir.exists()) && (dataDir.list().length > 0))) {
            if (!ui.isFinishing()) {
                MessageUtil.init(ui.activity);
                MessageUtil.show("");
            }
        } else
            ui.nothingToClear = true;
    }
}
