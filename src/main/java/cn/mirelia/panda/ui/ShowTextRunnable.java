/*
 * Shows a cache size string on the settings screen's size text. The view is made visible, hidden
 * again if the string is empty, and its text is set either way.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class ShowTextRunnable implements Runnable {
    final CacheSizeListener listener;
    private final String size;

    ShowTextRunnable(CacheSizeListener listener, String size) {
        this.listener = listener;
        this.size = size;
    }

    @Override
    public final void run() {
        listener.ui.cacheSizeText.setVisibility(View.VISIBLE);
        if ("".equals(this.size))
            listener.ui.cacheSizeText.setVisibility(View.GONE);
        listener.ui.cacheSizeText.setText(this.size);
    }
}
