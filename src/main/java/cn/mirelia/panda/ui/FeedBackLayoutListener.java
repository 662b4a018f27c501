package cn.mirelia.panda.ui;

import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.ui.view.KeyboardLayout;
import cn.mirelia.panda.ui.view.KeyboardStateListener;

final class FeedBackLayoutListener implements KeyboardStateListener {
    FeedBackLayoutListener(FeedBackUi ui) {
        this.ui = ui;

    }

    final FeedBackUi ui;

    @Override
    public final void onKeyboardStateChanged(int state) {
        // SHOW lifts the top of changeFrame 60dp above its parent and HIDE puts it back at 0. Left,
        // right and bottom stay, and other states are ignored.
        switch (state) {
            case KeyboardLayout.KEYBOARD_STATE_SHOW:
                ui.changeFrame.layout(ui.changeFrame.getLeft(), -AppUtil.dipToPx(ui.activity, 60.0F), ui.changeFrame.getRight(), ui.changeFrame.getBottom());
                break;
            case KeyboardLayout.KEYBOARD_STATE_HIDE:
                ui.changeFrame.layout(ui.changeFrame.getLeft(), 0, ui.changeFrame.getRight(), ui.changeFrame.getBottom());
        }
    }
}
