package cn.mirelia.panda.ui;

import cn.mirelia.panda.dialog.ClearCacheListener;

final class SetUiCallback implements ClearCacheListener {
    final SetUi ui;

    SetUiCallback(SetUi paramSetUi) {
        ui = paramSetUi;
    }

    @Override
    public final void onClear() {
        ui.clearCache();
    }
}
