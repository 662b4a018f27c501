/*
 * Static helpers that turn Android bitmaps into other forms: a circular crop made with a
 * PorterDuff mask, the bitmap behind an ImageView, a BitmapDrawable wrapper, JPEG or PNG files,
 * and images decoded from the app's assets. No method keeps state. Both save methods follow the
 * same flow: delete any existing file, compress into memory, then write the bytes. They report
 * failure by returning null.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap 工具类
 */
public final class BitmapUtils {

    /**
     * 圆角，圆形
     *
     * @param bitmap 源位图
     * @return 以较短边为直径裁成的圆形位图
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int x, y, wh;
        int width = bitmap.getWidth(); // 获取位图的宽
        int height = bitmap.getHeight(); // 获取位图的高
        // Picks the square source region. A portrait or square image uses its top width-by-width
        // square, and a landscape image is centred horizontally.
        if (width <= height) {
            x = 0;
            y = 0;
            wh = width;
        } else {
            // For a 200x100 bitmap, x = 50 and wh = 100, so src below becomes (50, 0, 150, 100),
            // the middle 100x100 square.
            x = (width - height) / 2;
            y = 0;
            wh = height;
        }

        Bitmap output = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);// 创建边长为较短边的正方形位图
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect(x, y, width - x, wh);
        Rect dst = new Rect(0, 0, wh, wh);
        RectF rectF = new RectF(dst);
        // A radius of half the side turns the rounded rectangle into a full circle. wh / 2 is
        // integer division, so wh = 101 gives 50.
        float roundPx = wh / 2;// 圆角半径
        paint.setAntiAlias(true);// 设置画笔无锯齿
        // Leaves the output fully transparent, so pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
        // Only the paint's full alpha matters here. SRC_IN later takes its colour from the source
        // bitmap, so this grey never shows.
        paint.setColor(0xff424242);// 通过位图展现出圆形
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        // Keeps bitmap pixels only where the circle is already opaque, and scales src onto dst.
        // The Xfermode is set after the circle is drawn, so the circle itself is drawn normally.
        canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并bitmap和已经draw了的Circle
        return output;
    }

    /**
     * 获取ImageView当前显示的Bitmap
     * 
     * @param view 显示BitmapDrawable的ImageView
     * @return 该Drawable中的Bitmap
     */
    public static Bitmap getViewBitmap(ImageView view) {

        // The view's drawable must be a BitmapDrawable; any other drawable type makes the cast
        // throw ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) view.getDrawable();
        return bd.getBitmap();
    }

    /**
     * to Drawable from bitmap
     * 
     * @param c 上下文
     * @param bitmap 位图
     * @return 包装该位图的BitmapDrawable
     */
    public static BitmapDrawable toDrawable(Context c, Bitmap bitmap) {
        // The Resources argument sets the drawable's target density from the device display.
        return new BitmapDrawable(c.getResources(), bitmap);
    }

    /**
     * save Bitmap to JPEG
     * 
     * @param bm 位图
     * @param path 文件路径
     * @return 保存的文件，保存失败时为null
     */
    public static File saveAsJpeg(Bitmap bm, String path) {
        File file = null;
        try {
            file = new File(path);
            // Any existing file at path is deleted and a new empty one is created before writing.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Encodes at quality 95 into memory first, so the whole image is held as a byte array
            // before the file stream is opened.
            bm.compress(Bitmap.CompressFormat.JPEG, 95, os);
            byte[] buffer = os.toByteArray();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(buffer);
            }

        } catch (FileNotFoundException e) {

            // Errors are printed, and null is returned in place of the File.
            e.printStackTrace();
            file = null;
        } catch (IOException e) {

            e.printStackTrace();
            file = null;
        }
        return file;

    }

    /**
     * save Bitmap to PNG
     * 
     * @param bm 位图
     * @param path 文件路径
     * @return 保存的文件，保存失败时为null
     */
    public static File saveAsPng(Bitmap bm, String path) {
        File file = null;
        try {
            file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100.
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] buffer = os.toByteArray();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(buffer);
            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            file = null;
        } catch (IOException e) {

            e.printStackTrace();
            file = null;
        }
        return file;

    }

    /**
     * 读取assets中的图片
     *
     * @param c 上下文
     * @param name assets中的文件名
     * @return 位图，读取失败时为null
     */
    public static Bitmap loadAssetBitmap(Context c, String name) {
        try {
            // A missing asset name throws IOException, which the catch turns into null.
            // decodeStream itself returns null for data it cannot decode.
            InputStream in = c.getAssets().open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
