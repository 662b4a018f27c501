/*
 * Holds cache settings: a static directory set through setCacheDir, a 30-entry size limit, and a
 * 30-minute expiry (1,800,000 ms).
 */
package com.util.cache;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * 缓存配置
 * 
 */
public final class CacheConfig {

    private static String cacheDir;

    private static int maxSize = 30;

    private static int expireTime = 30 * 60 * 1000;

    private LinkedList queue = new LinkedList<>();

    private Hashtable<String, String> cache = new Hashtable<>();

    public static void setCacheDir(final String cacheDir) {
        CacheConfig.cacheDir = cacheDir;
    }
}
