/*
 * Handler bound to MainUi that turns any received message into a pull-to-refresh start on its
 * list, so posting a message triggers a reload.
 */
package cn.mirelia.panda.wxapi;

import android.os.Handler;
import android.os.Message;

final class RefreshDelayHandler extends Handler {
    final MainUi mainUi;

    RefreshDelayHandler(MainUi mainUi) {
        super();
        this.mainUi = mainUi;
    }

    /**
     * Every message calls refreshList.startRefresh(500L), whatever its what value.
     */
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.mainUi.refreshList.startRefresh(500L);
    }
}
