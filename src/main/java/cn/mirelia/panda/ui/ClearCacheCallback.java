/*
 * Called through onClear by the cache dialog; it runs clearCache on the settings screen.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.dialog.ClearCacheListener;

final class ClearCacheCallback implements ClearCacheListener {
    final SetUi ui;

    ClearCacheCallback(SetUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClear() {
        ui.clearCache();
    }
}
