/*
 * Capture button of the cartoon camera screen. It builds two single-channel gray Mats from
 * drawable backgrounds on first use and stores them on the screen for reuse. It then calls
 * saveCapture.
 */
package cn.mirelia.panda.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.mirelia.panda.R;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Loads the two cartoon backgrounds on the first click only, then saves a capture on every click.
 */
final class CartoonCaptureClickListener implements View.OnClickListener
{
	CartoonCaptureClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		// Only backgroundMat is checked because both mats are always filled together, so
		// backgroundMat2 is set whenever backgroundMat is.
		if (ui.backgroundMat == null)
		{
			ui.backgroundMat = new Mat();
			Bitmap bitmap = BitmapFactory.decodeResource(ui.getResources(), R.drawable.cartoonbghdpi);
			// bitmapToMat yields a four-channel RGBA Mat, which is why the conversion below uses
			// COLOR_RGBA2GRAY.
			Utils.bitmapToMat(bitmap, ui.backgroundMat);
			// Converting in place replaces the Mat's data with one gray channel; the last argument
			// asks for one output channel.
			Imgproc.cvtColor(ui.backgroundMat, ui.backgroundMat, Imgproc.COLOR_RGBA2GRAY, 1);

			ui.backgroundMat2 = new Mat();
			Bitmap bitmap2 = BitmapFactory.decodeResource(ui.getResources(), R.drawable.cartoonbghdpi2);
			Utils.bitmapToMat(bitmap2, ui.backgroundMat2);
			Imgproc.cvtColor(ui.backgroundMat2, ui.backgroundMat2, Imgproc.COLOR_RGBA2GRAY, 1);
		}
		// saveCapture runs on every click, after both gray backgrounds exist.
		ui.saveCapture();
	}
}
