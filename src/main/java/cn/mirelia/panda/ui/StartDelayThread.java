/*
 * Thread that waits 1.5 seconds, then opens the login-type screen and closes the start screen. An
 * interrupt during the wait skips both steps and only prints the stack trace.
 */
package cn.mirelia.panda.ui;

import com.common.util.IntentLauncher;

final class StartDelayThread extends Thread {
    final StartUi ui;

    StartDelayThread(StartUi ui) {
        this.ui = ui;
    }

    @Override
    public final void run() {
        super.run();
        try {
            Thread.sleep(1500L);
            IntentLauncher.INSCANCE.startActivity(ui.activity, LoginTypeUi.class);
            ui.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
