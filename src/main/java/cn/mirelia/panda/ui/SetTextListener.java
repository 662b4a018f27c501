package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.SizeListener;

final class SetTextListener implements SizeListener {
    final SetUi ui;

    SetTextListener(SetUi paramSetUi) {
        ui = paramSetUi;
    }

    @Override
    public final void onSizeCalculated(String paramString) {
        ui.runOnUiThread(new ShowTextRunnable(this, paramString));
    }
}
