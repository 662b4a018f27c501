/*
 * Posts the computed cache size text to the settings screen's UI thread through ShowTextRunnable,
 * since views may change only there.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.SizeListener;

final class CacheSizeListener implements SizeListener {
    final SetUi ui;

    CacheSizeListener(SetUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onSizeCalculated(String size) {
        ui.runOnUiThread(new ShowTextRunnable(this, size));
    }
}
