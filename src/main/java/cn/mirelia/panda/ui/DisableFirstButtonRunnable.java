/*
 * Runnable that disables the share-bind screen's first button, turns its text colour to #cccccc
 * and clears its label.
 */
package cn.mirelia.panda.ui;

import android.graphics.Color;

final class DisableFirstButtonRunnable implements Runnable {
    final ShareBindUi ui;

    DisableFirstButtonRunnable(ShareBindUi ui) {
        this.ui = ui;
    }

    @Override
    public final void run() {
        ui.firstButton.setEnabled(false);
        ui.firstButton.setTextColor(Color.parseColor("#cccccc"));
        ui.firstButton.setText("");
    }
}
