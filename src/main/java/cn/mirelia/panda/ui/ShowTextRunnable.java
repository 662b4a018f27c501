package cn.mirelia.panda.ui;

final class ShowTextRunnable implements Runnable {
    final CacheSizeListener outer;
    private final String paramString;

    ShowTextRunnable(CacheSizeListener listener, String paramString) {
        outer = listener;
        this.paramString = paramString;
    }

    @Override
    public final void run() {
        outer.ui.cacheSizeText.setVisibility(0);
        if ("".equals(this.paramString))
            outer.ui.cacheSizeText.setVisibility(8);
        outer.ui.cacheSizeText.setText(this.paramString);
    }
}
