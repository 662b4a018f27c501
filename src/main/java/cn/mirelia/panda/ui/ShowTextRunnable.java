package cn.mirelia.panda.ui;

import android.view.View;

final class ShowTextRunnable implements Runnable {
    final CacheSizeListener outer;
    private final String paramString;

    ShowTextRunnable(CacheSizeListener listener, String paramString) {
        outer = listener;
        this.paramString = paramString;
    }

    @Override
    public final void run() {
        outer.ui.cacheSizeText.setVisibility(View.VISIBLE);
        if ("".equals(this.paramString))
            outer.ui.cacheSizeText.setVisibility(View.GONE);
        outer.ui.cacheSizeText.setText(this.paramString);
    }
}
