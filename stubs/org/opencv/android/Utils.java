// Stand-in for OpenCV's Android helper org.opencv.android.Utils (native on Android): converts
// between android.graphics.Bitmap and an RGBA Mat of type CV_8UC4 in Java.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class Utils {

	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		// getPixels yields unpremultiplied colours; OpenCV's version copies the bitmap's
		// premultiplied bytes as they are.
		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] rgba = new byte[pixels.length * 4];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			rgba[i * 4] = (byte) (p >> 16);
			rgba[i * 4 + 1] = (byte) (p >> 8);
			rgba[i * 4 + 2] = (byte) p;
			rgba[i * 4 + 3] = (byte) (p >>> 24);
		}
		mat.create(height, width, CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}

	public static void matToBitmap(Mat mat, Bitmap bmp) {
		Mat rgba = new Mat();
		if (mat.channels() == 1) {
			Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
		} else if (mat.channels() == 3) {
			Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
		} else {
			mat.copyTo(rgba);
		}
		int width = rgba.cols();
		int height = rgba.rows();
		byte[] bytes = new byte[width * height * 4];
		rgba.get(0, 0, bytes);
		rgba.release();
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (bytes[i * 4 + 3] & 0xff) << 24 | (bytes[i * 4] & 0xff) << 16
					| (bytes[i * 4 + 1] & 0xff) << 8 | (bytes[i * 4 + 2] & 0xff);
		}
		// Sizes are unchecked here; OpenCV's version asserts that the Mat and bitmap match.
		bmp.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
