package com.util.cache;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Image cache
 *
 */
public interface ImageCache {

    /**
     * Gets the {@link Bitmap}.
     *
     * @param url
     *            the url
     * @param option
     *            the option
     * @return the {@link Bitmap}
     */
    Bitmap getBitmap(String url, int option);

    /**
     * Save stream.
     *
     * @param url
     *            the url
     * @param stream
     *            the stream
     */
    void saveStream(String url, InputStream stream);

    /**
     * Sets the cache directory.
     *
     * @param cacheDir
     *            the cache directory
     */
    void setDirectory(String cacheDir);
}
