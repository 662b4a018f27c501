// Stand-in for OpenCV's Android camera view (org.opencv.android.JavaCameraView) and, in
// CameraDevice, for the device camera (android.hardware.Camera) it drives. The device serves the
// JPEG picture that a test or the start example sets with setPicture(): one preview frame each
// time the preview starts, and the picture itself to takePicture's callback, both posted to the
// main looper as a camera would call back.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase implements Camera.PreviewCallback {

	private static byte[] picture = new byte[0];

	protected CameraDevice mCamera;

	private JavaCameraFrame mFrame;

	public JavaCameraView(Context context, int cameraId) {
		super(context, cameraId);
	}

	public JavaCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The JPEG bytes the camera serves from now on.
	 */
	public static void setPicture(byte[] jpeg) {
		picture = jpeg;
	}

	@Override
	protected boolean connectCamera(int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
		mFrameWidth = options.outWidth > 0 ? options.outWidth : width;
		mFrameHeight = options.outHeight > 0 ? options.outHeight : height;
		mFrame = new JavaCameraFrame();
		mCamera = new CameraDevice();
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
		return true;
	}

	@Override
	protected void disconnectCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera = null;
		}
		if (mFrame != null) {
			mFrame.release();
			mFrame = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Preview data is decoded as a JPEG here. OpenCV's JavaCameraView treats the preview
		// buffer as NV21 and converts it to RGBA and gray without decoding.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null || mFrame == null) {
			return;
		}
		Utils.bitmapToMat(bitmap, mFrame.mRgba);
		bitmap.recycle();
		Imgproc.cvtColor(mFrame.mRgba, mFrame.mGray, Imgproc.COLOR_RGBA2GRAY);
		deliverAndDrawFrame(mFrame);
	}

	private static class JavaCameraFrame implements CvCameraViewFrame {
		final Mat mRgba = new Mat();
		final Mat mGray = new Mat();

		@Override
		public Mat rgba() {
			return mRgba;
		}

		@Override
		public Mat gray() {
			return mGray;
		}

		void release() {
			mRgba.release();
			mGray.release();
		}
	}

	/**
	 * The members of android.hardware.Camera that the views call; the Camera argument of each
	 * callback is null.
	 */
	public static class CameraDevice {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Camera.PreviewCallback previewCallback;
		private boolean previewing;

		public final void setPreviewCallback(Camera.PreviewCallback callback) {
			previewCallback = callback;
		}

		public final void startPreview() {
			previewing = true;
			final byte[] data = picture;
			handler.post(new Runnable() {
				@Override
				public void run() {
					Camera.PreviewCallback callback = previewCallback;
					if (previewing && callback != null && data.length > 0) {
						callback.onPreviewFrame(data, null);
					}
				}
			});
		}

		public final void stopPreview() {
			previewing = false;
		}

		public final void autoFocus(final Camera.AutoFocusCallback callback) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Always reports that focus succeeded; android.hardware.Camera reports whether
					// it did.
					callback.onAutoFocus(true, null);
				}
			});
		}

		public final void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
				final Camera.PictureCallback jpeg) {
			previewing = false;
			final byte[] data = picture;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (shutter != null) {
						shutter.onShutter();
					}
					// `raw` is never called here. android.hardware.Camera also calls it, with null
					// data when no raw image is available.
					if (jpeg != null) {
						jpeg.onPictureTaken(data, null);
					}
				}
			});
		}
	}
}
