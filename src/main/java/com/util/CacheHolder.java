package com.util;

import com.util.cache.ImageCache;

/**
 * 进行默认缓存设置
 *
 */
public final class CacheHolder {

    private static ImageCache cache = null;// 设置默认的缓存实现

    private static ImageCache fallbackCache = null;// 默认的兜底实现

    /**
     * Sets the cache.
     * 
     * @param cache
     *            默认的缓存实现
     */
    public static void setCache(final ImageCache cache) {
        // The field is static, so one cache is shared process-wide and a later call replaces the
        // earlier one.
        CacheHolder.cache = cache;
    }

}
