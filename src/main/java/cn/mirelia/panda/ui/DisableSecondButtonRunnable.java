/*
 * Runnable that disables the share-bind screen's second button, turns its text colour to #cccccc
 * and clears its label.
 */
package cn.mirelia.panda.ui;

import android.graphics.Color;

final class DisableSecondButtonRunnable implements Runnable {
    final ShareBindUi ui;

    DisableSecondButtonRunnable(ShareBindUi ui) {
        this.ui = ui;
    }

    @Override
    public final void run() {
        ui.secondButton.setEnabled(false);
        ui.secondButton.setTextColor(Color.parseColor("#cccccc"));
        ui.secondButton.setText("");
    }
}
