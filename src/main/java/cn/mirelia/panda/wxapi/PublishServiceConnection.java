package cn.mirelia.panda.wxapi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.mirelia.panda.service.PublishBinder;
import cn.mirelia.panda.service.PublishTopicService;

/**
 * Connects MainUi to the publish service; the binder must be a PublishBinder.
 */
final class PublishServiceConnection implements ServiceConnection {
    final MainUi mainUi;

    PublishServiceConnection(MainUi mainUi) {
        this.mainUi = mainUi;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The listener is set statically on PublishTopicService, not on this instance, and before
        // the publish thread starts, which reports to it.
        PublishTopicService.setListener(new CreateTopicListener(this));
        this.mainUi.publishService = ((PublishBinder) service).startPublish();
    }

    /**
     * Nothing is cleared on disconnect, so publishService keeps its last value.
     */
    public final void onServiceDisconnected(ComponentName name) {
    }
}
