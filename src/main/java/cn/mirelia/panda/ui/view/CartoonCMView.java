/*
 * Camera preview view, built on OpenCV's JavaCameraView, that takes a still picture and saves it
 * as a square 720 by 720 image for a CartoonCmUi. takePicture stores the ui and file name, pauses
 * preview callbacks and requests a JPEG. onPictureTaken restarts the preview, decodes the bytes
 * and processes them by ui.mode (0 colour, 1 gray, any other value a layered tone image using the
 * ui's two background mats). It then writes the file under CacheFiles.takePhotoDir, returns its
 * path as the ui's result, asks the media scanner to index it and finishes the ui. The ui sits in
 * a static field that each public action reassigns.
 */
package cn.mirelia.panda.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.ui.CartoonCmUi;

import java.io.File;

import org.opencv.android.JavaCameraView;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class CartoonCMView extends JavaCameraView implements Camera.PictureCallback {

	/**
	 * Static, so every instance shares the last CartoonCmUi passed to autoFocus, takePicture or
	 * switchCamera; onPictureTaken reads mode and the background mats from it.
	 */
	public static CartoonCmUi ui = null;
	private String tempName;
	/**
	 * Bare file name, joined with CacheFiles.takePhotoDir when the picture is saved.
	 */
	public String fileName = "";
	private Camera.AutoFocusCallback autoFocusCallback;
	private int state = 1;

	public CartoonCMView(Context context) {
		super(context, CAMERA_ID_ANY);
	}

	public CartoonCMView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * The camera index: 98 front, 99 back, -1 any.
	 */
	public final int getState() {
		return mCameraIndex;
	}

	public final void autoFocus(final CartoonCmUi cartoonCmUi) {
		ui = cartoonCmUi;

		// The callback gets this view, and a new one is made on every call.
		autoFocusCallback = new CartoonAutoFocusCallback(this);
		// Any exception from the focus request, including one from a null mCamera, is dropped.
		try {
			mCamera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
		}
	}

	public final void takePicture(final CartoonCmUi cartoonCmUi, final String PhotoPath) {
		ui = cartoonCmUi;
		fileName = PhotoPath;

		ui.setImagePath("请稍后......");

		Log.i("Sample::Tutorial3View", "Taking picture");
		ui = cartoonCmUi;
		tempName = "";
		fileName = PhotoPath;
		// Frames stop reaching the preview callback while the still is taken; onPictureTaken sets
		// this view back as the callback.
		mCamera.setPreviewCallback(null);
		// Only the JPEG callback is given, so onPictureTaken receives compressed JPEG bytes.
		mCamera.takePicture(null, null, this);
	}

	@SuppressLint("NewApi")
	public final void switchCamera(final CartoonCmUi cartoonCmUi) {
		ui = cartoonCmUi;
		// Camera.getNumberOfCameras needs API level 9, so older devices get a status text and keep
		// their camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			if (Camera.getNumberOfCameras() < 2) {
				ui.setImagePath("只有一个摄像头！");
				return;
			}
		} else {
			ui.setImagePath("切换失败！");
			return;
		}
		// The camera is closed and reopened around setCameraIndex so the new index takes effect.
		disableView();

		// The default CAMERA_ID_ANY counts as back, so the first switch goes to the front camera.
		if (mCameraIndex == CAMERA_ID_ANY || mCameraIndex == CAMERA_ID_BACK) {
			setCameraIndex(CAMERA_ID_FRONT);
		} else {
			setCameraIndex(CAMERA_ID_BACK);
		}
		enableView();
		ui.setImagePath("前后摄像头切换！");

	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Mat matTemp = new Mat();
		Mat mRgba = new Mat();
		Mat mGray = new Mat();

		// The preview stops once a picture is taken, so it is restarted here before the slow
		// processing.
		mCamera.startPreview();
		mCamera.setPreviewCallback(this);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// Bigger JPEGs decode smaller: 2,000,000 bytes gives inSampleSize 2, half width and
			// height, and under 1,500,000 bytes the default of 1 decodes full size.
			if (data.length >= (3200 * 1000)) {
				options.inSampleSize = 3;
			} else if (data.length >= (1500 * 1000)) {
				options.inSampleSize = 2;
			}

			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
					options);
			System.out.println("pic size:" + data.length + "pic:"
					+ bitmap.getHeight() + "|" + bitmap.getWidth());
			// Mode 0 keeps colour: the RGBA frame is cropped, resized, rotated and written as BGR.
			if (ui.mode == 0) {
				Utils.bitmapToMat(bitmap, mRgba);
				bitmap.recycle();

				int width = mRgba.cols();
				int height = mRgba.rows();

				// Center square crop: a 1280 by 720 frame gives cropSize 720 and a rect starting
				// at x 280, y 0.
				int cropSize = Math.min(width, height);

				// 从中间裁剪出正方形区域
				Rect subMatRect = new Rect(
						(width - cropSize) / 2, (height - cropSize) / 2,
						cropSize, cropSize);
				Mat dst = mRgba.submat(subMatRect);
				
				// Resizing to 720 by 720 fixes the output size whatever the camera resolution.
				Imgproc.resize(dst, dst, new Size(720.0, 720.0));
				
				Mat mIntermediateMat = dst.clone();



				File file = new File(CacheFiles.takePhotoDir);
				String saveFileStr = new File(file, fileName).toString();

				// Transpose then flip code 1 turns the image 90 degrees clockwise; flip code -1
				// instead gives a 90 degree counterclockwise turn mirrored left to right.
				Core.transpose(mIntermediateMat, mIntermediateMat);
				Build build = new Build();
				// HTC matches anywhere in the model name, the other names only at its start.
				// build.MODEL reads the same static field as Build.MODEL. The -1 argument applies
				// only when mCameraIndex is CAMERA_ID_FRONT.
				if (mCameraIndex == CAMERA_ID_FRONT
						&& (build.MODEL.indexOf("HTC") != -1
								|| Build.MODEL.indexOf("SM") == 0
								|| Build.MODEL.indexOf("SCH") == 0
								|| Build.MODEL.indexOf("HUAWEI") == 0
								|| Build.MODEL.indexOf("Lenovo") == 0|| Build.MODEL.indexOf("MI") == 0)) {
					Core.flip(mIntermediateMat, mIntermediateMat, -1);
				} else {
					Core.flip(mIntermediateMat, mIntermediateMat, 1);
				}
				// imwrite takes channels in BGR order, so the RGBA data is converted first.
				Imgproc.cvtColor(mIntermediateMat, mIntermediateMat, Imgproc.COLOR_RGBA2BGR, 3);

				Imgcodecs.imwrite(saveFileStr, mIntermediateMat);

				if (mIntermediateMat != null) {
					mIntermediateMat.release();
				}
				mRgba.release();
				mGray.release();
				if (dst != null) {
					dst.release();
				}

				// The full saved path goes back as the ui's result under the file_name extra.
				Intent resultIntent = new Intent();
				resultIntent.putExtra("file_name", saveFileStr);
				ui.setResult(ui.RESULT_OK, resultIntent);

				// The scan broadcast lets the media store pick up the new file.
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(saveFileStr));
				intent.setData(uri);
				ui.sendBroadcast(intent);

				ui.finish();
			} else if (ui.mode == 1) {
				// Mode 1 converts to gray first, then crops, rotates and writes like mode 0 but
				// with JPEG quality 100.
				Utils.bitmapToMat(bitmap, mGray);
				bitmap.recycle();
				Imgproc.cvtColor(mGray, mGray, Imgproc.COLOR_RGBA2GRAY, 1);

				int width = mGray.cols();
				int height = mGray.rows();

				int cropSize = Math.min(width, height);

				Rect subMatRect = new Rect(
						(width - cropSize) / 2, (height - cropSize) / 2,
						cropSize, cropSize);
				Mat dst = mGray.submat(subMatRect);
				
				Imgproc.resize(dst, dst, new Size(720.0, 720.0));
								
				Mat mIntermediateMat = dst.clone();
				File file = new File(CacheFiles.takePhotoDir);
				String saveFileStr = new File(file, fileName).toString();

				Core.transpose(mIntermediateMat, mIntermediateMat);

				Build build = new Build();

				if (mCameraIndex == CAMERA_ID_FRONT
						&& (build.MODEL.indexOf("HTC") != -1
								|| Build.MODEL.indexOf("SM") == 0
								|| Build.MODEL.indexOf("SCH") == 0
								|| Build.MODEL.indexOf("HUAWEI") == 0
								|| Build.MODEL.indexOf("Lenovo") == 0 || Build.MODEL.indexOf("MI") == 0)) {
					Core.flip(mIntermediateMat, mIntermediateMat, -1);
				} else {

					Core.flip(mIntermediateMat, mIntermediateMat, 1);
				}

				MatOfInt mParams = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 100);

				Imgcodecs.imwrite(saveFileStr, mIntermediateMat, mParams);

				if (mIntermediateMat != null) {
					mIntermediateMat.release();
				}
				mRgba.release();
				mGray.release();
				if (dst != null) {
					dst.release();
				}

				Intent resultIntent = new Intent();
				resultIntent.putExtra("file_name", saveFileStr);
				ui.setResult(ui.RESULT_OK, resultIntent);

				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(saveFileStr));
				intent.setData(uri);
				ui.sendBroadcast(intent);

				ui.finish();
			} else {
				// Any other mode builds the image from band masks over the gray frame before
				// cropping.
				Utils.bitmapToMat(bitmap, mGray);
				bitmap.recycle();
				Imgproc.cvtColor(mGray, mGray, Imgproc.COLOR_RGBA2GRAY, 1);
				Mat mGrayCopy = mGray.clone();

				// mRgba becomes 100 where gray is above 70, else 0, and its copy seeds the mask
				// for ui.backgroundMat2.
				Imgproc.threshold(mGray, mRgba, 70.0, 100.0, Imgproc.THRESH_BINARY);
				Mat mTempMatrgb =mRgba.clone();
				Imgproc.threshold(mGray, mGray, 110.0, 255.0, Imgproc.THRESH_BINARY);
				Imgproc.threshold(mGray, matTemp, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
		
				
				// Pixels above 110 are set to 255 in mRgba, giving 0, 100 or 255 by band.
				mGray.copyTo(mRgba, mGray);

				// Zeroing the mask where gray is above 110 leaves it nonzero only for gray 71 to
				// 110.
				matTemp.copyTo(mTempMatrgb, mGray);
				


				// The background is resized in place to the frame size when they differ, so the
				// masked copy lines up; the ui's mat stays resized for later shots.
				if (ui.backgroundMat2.rows() != mTempMatrgb.rows()
						|| ui.backgroundMat2.cols() != mTempMatrgb
								.cols()) {
					Imgproc.resize(ui.backgroundMat2,
							ui.backgroundMat2, mTempMatrgb
									.size());
				}

				// ui.backgroundMat2 is copied into mRgba only where the mask is nonzero, gray 71
				// to 110.
				ui.backgroundMat2.copyTo(mRgba, mTempMatrgb);

				// Same masking with 92 as lower bound: the mask ends nonzero only for gray 93 to
				// 110, where ui.backgroundMat is copied over.
				Imgproc.threshold(mGrayCopy, mGray, 92.0, 100.0, Imgproc.THRESH_BINARY);
				Mat mTempMatmt = mGray.clone();
				Imgproc.threshold(mGrayCopy, mGray, 110.0, 255.0, Imgproc.THRESH_BINARY);
				Imgproc.threshold(mGray, matTemp, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);

				matTemp.copyTo(mTempMatmt, mGray);

				if (ui.backgroundMat.rows() != mTempMatmt.rows()
						|| ui.backgroundMat.cols() != mTempMatmt
								.cols()) {
					Imgproc.resize(ui.backgroundMat,
							ui.backgroundMat, mTempMatmt
									.size());
				}

				ui.backgroundMat.copyTo(mRgba, mTempMatmt);

				// Equalizes the gray copy, marks its darker part (at most 128) as 255, shrinks
				// that region with a 2 by 2 erosion, and inverts it into mGray.
				Imgproc.equalizeHist(mGrayCopy, mGray);
				Imgproc.threshold(mGray, matTemp, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
				Imgproc.erode(matTemp, matTemp, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(2.0, 2.0)));

				Imgproc.threshold(matTemp, mGray, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);

				// matTemp is 0 wherever mGray is 255, so this writes 0 into mRgba at every pixel
				// outside the eroded dark region.
				matTemp.copyTo(mRgba, mGray);

				// Crop, resize and rotate then follow mode 0, and the file is written with JPEG
				// quality 90.
				int width = mRgba.cols();
				int height = mRgba.rows();

				int cropSize = Math.min(width, height);

				Rect subMatRect = new Rect(
						(width - cropSize) / 2, (height - cropSize) / 2,
						cropSize, cropSize);
				Mat dst = mRgba.submat(subMatRect);
				
				Imgproc.resize(dst, dst, new Size(720.0, 720.0));
								
				Mat mIntermediateMat = dst.clone();


				File file = new File(CacheFiles.takePhotoDir);
				String saveFileStr = new File(file, fileName).toString();


				Core.transpose(mIntermediateMat, mIntermediateMat);
				Build build = new Build();
				if (mCameraIndex == CAMERA_ID_FRONT
						&& (build.MODEL.indexOf("HTC") != -1
								|| Build.MODEL.indexOf("SM") == 0
								|| Build.MODEL.indexOf("SCH") == 0
								|| Build.MODEL.indexOf("HUAWEI") == 0
								|| Build.MODEL.indexOf("Lenovo") == 0|| Build.MODEL.indexOf("MI") == 0)) {

					Core.flip(mIntermediateMat, mIntermediateMat, -1);
				} else {
					Core.flip(mIntermediateMat, mIntermediateMat, 1);
				}

				MatOfInt mParams = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 90);

				Imgcodecs.imwrite(saveFileStr, mIntermediateMat, mParams);

				if (mIntermediateMat != null) {
					mIntermediateMat.release();
				}
				mRgba.release();
				mGray.release();
				if (mTempMatmt != null) {
					mTempMatmt.release();
				}
				if (mGrayCopy != null) {
					mGrayCopy.release();
				}
				if (dst != null){
					dst.release();
				}


				Intent resultIntent = new Intent();
				resultIntent.putExtra("file_name", saveFileStr);
				ui.setResult(ui.RESULT_OK, resultIntent);

				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(saveFileStr));
				intent.setData(uri);
				ui.sendBroadcast(intent);

				ui.finish();
			}

		} catch (Exception e) {
			// On any exception the error is only logged, and the ui gets no result and is not
			// finished.
			Log.e("PictureDemo", "Exception in photoCallback", e);
		}
	}
}
