package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.IndexChangeListener;

final class FeedBackLayoutListener implements IndexChangeListener {
    FeedBackLayoutListener(FeedBackUi ui) {
        this.ui = ui;

    }

    final FeedBackUi ui;

    @Override
    public final void onIndexChanged(int index) {
        // -3 lifts the top of changeFrame 60dp above its parent and -2 puts it back at 0. Left,
        // right and bottom stay, and other indexes are ignored.
        switch (index) {
            case -3:
                ui.changeFrame.layout(ui.changeFrame.getLeft(), -AppUtil.dipToPx(ui.activity, 60.0F), ui.changeFrame.getRight(), ui.changeFrame.getBottom());
                break;
            case -2:
                ui.changeFrame.layout(ui.changeFrame.getLeft(), 0, ui.changeFrame.getRight(), ui.changeFrame.getBottom());
        }
    }
}
