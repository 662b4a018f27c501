// Stand-in for OpenCV's Android camera view base (org.opencv.android.CameraBridgeViewBase), which
// the desktop OpenCV package lacks. Same names as the real class; a view starts as soon as it is
// enabled (no surface is created here), hands each frame to its listener and draws the result
// when a canvas can be had.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {

	public static final int CAMERA_ID_ANY = -1;
	public static final int CAMERA_ID_BACK = 99;
	public static final int CAMERA_ID_FRONT = 98;

	protected int mCameraIndex = CAMERA_ID_ANY;
	protected int mFrameWidth;
	protected int mFrameHeight;

	private CvCameraViewListener2 mListener;
	private boolean mEnabled;
	private boolean mStarted;
	private Bitmap mCacheBitmap;

	public CameraBridgeViewBase(Context context, int cameraId) {
		super(context);
		mCameraIndex = cameraId;
	}

	public CameraBridgeViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface CvCameraViewListener2 {
		public void onCameraViewStarted(int width, int height);

		public void onCameraViewStopped();

		public Mat onCameraFrame(CvCameraViewFrame inputFrame);
	}

	public interface CvCameraViewFrame {
		public Mat rgba();

		public Mat gray();
	}

	public void setCvCameraViewListener(CvCameraViewListener2 listener) {
		mListener = listener;
	}

	public void setCameraIndex(int cameraIndex) {
		mCameraIndex = cameraIndex;
	}

	public void enableView() {
		mEnabled = true;
		if (!mStarted && connectCamera(getWidth(), getHeight())) {
			mStarted = true;
			if (mListener != null) {
				mListener.onCameraViewStarted(mFrameWidth, mFrameHeight);
			}
		}
	}

	public void disableView() {
		mEnabled = false;
		if (mStarted) {
			mStarted = false;
			disconnectCamera();
			if (mListener != null) {
				mListener.onCameraViewStopped();
			}
		}
	}

	protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
		if (!mStarted) {
			return;
		}
		Mat modified = mListener != null ? mListener.onCameraFrame(frame) : frame.rgba();
		if (modified == null || modified.empty()) {
			return;
		}
		if (mCacheBitmap == null || mCacheBitmap.getWidth() != modified.cols()
				|| mCacheBitmap.getHeight() != modified.rows()) {
			mCacheBitmap = Bitmap.createBitmap(modified.cols(), modified.rows(), Bitmap.Config.ARGB_8888);
		}
		Utils.matToBitmap(modified, mCacheBitmap);
		Canvas canvas = getHolder().lockCanvas();
		if (canvas != null) {
			// Draws the bitmap unscaled at the top-left corner. OpenCV's class centres it on the
			// canvas and scales it when a scale is set.
			canvas.drawBitmap(mCacheBitmap, 0, 0, null);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	protected abstract boolean connectCamera(int width, int height);

	protected abstract void disconnectCamera();
}
