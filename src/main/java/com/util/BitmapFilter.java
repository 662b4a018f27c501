/*
 * Static helpers for cached images. hash names a cache file after the MD5 of its key, and
 * decodeFile reads a file with power-of-two downsampling. toRoundCorner masks a bitmap to rounded
 * corners, and getVersionName reads the package version.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存用的工具：缓存文件名、按尺寸解码、圆角
 */
public final class BitmapFilter {

    /**
     * 数据的MD5，小写十六进制，用作缓存文件名
     */
    public static String hash(byte[] data) {
        try {
            // MD5 always yields 16 bytes, so the name is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte into 0..255, so byte -1 becomes 255 and prints as
                // "ff", which is always two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解码图片文件，size 大于0时按2的幂缩小到两边都不小于 size
     */
    public static Bitmap decodeFile(File f, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size and allocates no pixels; an unreadable file reports
        // -1, which leaves scale at 1.
        BitmapFactory.decodeFile(f.getPath(), bounds);
        int scale = 1;
        if (size > 0) {
            // Doubles scale while half the current size still covers size on both sides. For
            // 1000x800 with size 200, scale goes 1, 2, 4 and stops at 4, because 1000/4/2 is 125.
            while (bounds.outWidth / scale / 2 >= size && bounds.outHeight / scale / 2 >= size) {
                scale *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(f.getPath(), options);
    }

    /**
     * 圆角图片
     */
    public static Drawable toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Draws an opaque, anti-aliased rounded rectangle as a mask on the transparent ARGB_8888
        // output.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps bitmap pixels only where the mask was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return new BitmapDrawable(output);
    }

    /**
     * 应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string rather than an exception.
            return "";
        }
    }
}
