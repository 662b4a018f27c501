package com.util.cache;

import android.graphics.Bitmap;

import com.util.BitmapFilter;
import com.util.DeviceUtils;

import java.io.File;
import java.util.WeakHashMap;

/**
 * 从缓存目录加载图片
 */
public final class MemoryCache extends WeakHashMap<String, Bitmap> {

    /**
     * Cache directory.
     */
    private static String cacheDir;

    /**
     * Loads the {@link Bitmap} by given url and option.
     * 
     * @param url
     *            图片地址
     * @param option
     *            解码选项
     * @return {@link Bitmap}
     */
    public static Bitmap loadBitmap(final String url, final int option) {
        // Returns null for a null URL, unavailable external storage, or a missing file.
        Bitmap bitmap = null;
        if (url != null) {
            // Same hash key as DiskImageCache.saveStream, so both must stay in step.
            final String file = BitmapFilter.hash(url.getBytes());
            if (DeviceUtils.isSdCardMounted()) {
                // cacheDir is static and shared by every instance, and is set through setCacheDir.
                final File f = new File(cacheDir + '/' + file);
                if (f.exists()) {
                    bitmap = BitmapFilter.decodeFile(f, option);
                }
            }
        }
        return bitmap;
    }

    /**
     * Sets the cache directory.
     * 
     * @param cacheDir
     *            缓存目录
     */
    public static void setCacheDir(final String cacheDir) {
        MemoryCache.cacheDir = cacheDir;
    }
}
