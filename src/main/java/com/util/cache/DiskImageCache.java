/*
 * Stores downloaded image streams on external storage under a name hashed from the URL, and reads
 * them back through MemoryCache. setDirectory must run first: it sets the write directory and
 * creates the MemoryCache, and until then getBitmap returns null. MemoryCache and CacheConfig keep
 * the directory in static fields, so the latest setDirectory call on any instance applies to all
 * of them.
 */
package com.util.cache;

import android.graphics.Bitmap;
import android.os.Environment;

import com.util.BitmapFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Cache的默认实现.
 *
 */
public final class DiskImageCache implements ImageCache {
    MemoryCache memoryCache;

    CacheConfig config;

    String directory = "";

    @Override
    public Bitmap getBitmap(final String url, final int options) {
        // MemoryCache.loadBitmap is static and reads the hashed file from disk, passing options on
        // to the decoder.
        return memoryCache == null ? null : memoryCache.loadBitmap(url,
                options);
    }

    @Override
    public void setDirectory(final String cacheDir) {
        this.directory = cacheDir;
        memoryCache = new MemoryCache();
        memoryCache.setCacheDir(cacheDir);
        config = new CacheConfig();
        config.setCacheDir(cacheDir);
    }

    @Override
    public void saveStream(final String url, final InputStream inputStream) {
        final boolean isSDCardExists = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
        // This is the same hash MemoryCache.loadBitmap uses, so a saved URL is found again on
        // lookup.
        final String file = BitmapFilter.hash(url.getBytes());
        boolean s = true;
        FileOutputStream os = null;
        // 放入SDCard
        try {
            // When external storage is not mounted, nothing is written and the stream is not read.
            if (isSDCardExists) {
                s = true;
                final File f = new File(directory);
                if (!(f.exists())) {
                    f.mkdirs();
                }
                final File pf = new File(directory + '/' + file);
                if (!pf.exists()) {
                    pf.createNewFile();
                }
                os = new FileOutputStream(pf);
                final byte[] datas = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1. The input stream is left open
                // for the caller.
                while ((len = inputStream.read(datas)) >= 0) {
                    os.write(datas, 0, len);
                }
                os.close();
            }

        } catch (final IOException e) {
            // Any failure, even after part of the data is written, triggers the cleanup below.
            s = false;
        } catch (Exception ex) {
            s = false;
        }
        // 写入失败时关闭流并删除残留文件
        if (!s) {
            try
            {
                if (null != os) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                final File f = new File(directory + '/' + file);
                if (f.exists()) {
                    f.delete();
                }
            }catch(Exception ex){
                
            }
        }
    }
}
