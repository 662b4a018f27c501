/*
 * Camera screen that runs each preview frame through OpenCV in the selected mode, and also turns a
 * picked gallery image into the same two-tone cartoon style before sending it to cropping.
 * onCameraViewStarted allocates the shared Mats, onCameraFrame reuses them on every frame and
 * onCameraViewStopped releases them, so frame handling relies on the start callback running first.
 * The first cartoon frame loads two grayscale background images into backgroundMat and
 * backgroundMat2, and the gallery path in onActivityResult uses both of them. A list click or an
 * options menu item sets the mode, and onCameraFrame reads it once per frame. Button taps go to
 * separate listener classes, each built with this activity.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.model.Counter;
import cn.mirelia.panda.ui.view.CartoonCMView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class CartoonCmUi extends cn.mirelia.panda.ui.BaseUi implements AdapterView.OnItemClickListener, CvCameraViewListener2 {

	/**
	 * Values for mode. onItemClick maps counters 1 to 4 onto CARTOON, GRAY, RGBA and MOBILE, and
	 * only onOptionsItemSelected can select FEATURES.
	 */
	private static final int VIEW_MODE_GRAY = 0;
	private static final int VIEW_MODE_RGBA = 1;
	private static final int VIEW_MODE_CARTOON = 2;
	private static final int VIEW_MODE_MOBILE = 6;
	private static final int VIEW_MODE_FEATURES = 5;
	private static final String TAG = "OCVSample::Activity";

	/**
	 * onOptionsItemSelected compares these by reference to choose a mode.
	 */
	private MenuItem grayItem;
	private MenuItem edgeItem;
	private MenuItem cartoonItem;
	private MenuItem featureItem;
	
	private CartoonCMView cameraView;
	private FrameLayout topLayout;
	/**
	 * computeLayoutParams sizes horizontalLayout and bottomLayout so they share the height left
	 * around a square preview.
	 */
	private FrameLayout bottomLayout;
	private LinearLayout horizontalLayout;
	
	/**
	 * onCreate hides maskView2 and maskView3, so only maskView1 shows at first.
	 */
	ImageView maskView1, maskView2, maskView3;

	/**
	 * The Mat that onCameraFrame returns for display. onCameraViewStarted allocates it as CV_8UC4,
	 * and in gray and features modes it is replaced by the frame's own rgba() Mat.
	 */
	private Mat grayMat;
	/**
	 * Working canvas for the cartoon composite. Threshold layers, backgrounds and outlines are
	 * copied into it before it is expanded to RGBA.
	 */
	private Mat edgeMat;
	/**
	 * Holds the single-channel gray frame in most modes. The cartoon thresholds overwrite its
	 * contents in place.
	 */
	private Mat rgbaMat;
	/**
	 * Per-frame background mask cloned from edgeMat. When it is non-null, cloneMat also exists, so
	 * every release site frees both under this one check.
	 */
	private Mat thresholdMat;
	/**
	 * Grayscale pattern images loaded on the first cartoon frame. On a size mismatch they are
	 * resized in place to the frame size, and they are kept until onDestroy.
	 */
	public Mat backgroundMat;
	public Mat backgroundMat2;
	/**
	 * Copy of the gray input taken before any thresholding, used for the equalised outline pass.
	 */
	private Mat cloneMat;
	public static boolean initialized = false;
	/**
	 * onCameraFrame copies this into a local at its start, so one frame is processed in a single
	 * mode even if the field changes partway through.
	 */
	public int mode = VIEW_MODE_CARTOON;
	String imagePath = "";

	/**
	 * Bound to the looper of the thread that constructs the activity, so runnables posted by
	 * setImagePath run there.
	 */
	private Handler handler = new Handler();
	private boolean busy = false;

	public native void FindFeatures(long matAddrRgba, long matAddrGray);
	/**
	 * Latest frame passed to onCameraFrame, stored before the mode switch.
	 */
	public CvCameraViewFrame frame;

	public CartoonCmUi() {
		Log.i(TAG, "Instantiated new " + this.getClass());
	}  
	
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	        Log.i(TAG, "called onCreate");
	        super.onCreate(savedInstanceState);
	        
	        // Loads the OpenCV native libraries. onResume repeats this before it enables the
	        // camera.
	        OpenCVLoader.initDebug();
	        // Keeps the display on while this screen is in front.
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        setContentView(R.layout.cartooncm_view);
	        
	        topLayout = (FrameLayout)findViewById(R.id.topLl);
	        topLayout.measure(0, 0);
	        cameraView = (CartoonCMView) findViewById(R.id.cartooncm_surface_view);
	        // Sends camera start, stop and each frame to this activity's CvCameraViewListener2
	        // callbacks.
	        cameraView.setCvCameraViewListener(this);
	        
	        horizontalLayout = (LinearLayout) findViewById(R.id.hlvFl);
			// measure(0, 0) gives the strip a measured height before layout. computeLayoutParams
			// reads that height, so this must come before the call below.
			horizontalLayout.measure(0, 0);

			horizontalLayout.setLayoutParams( computeLayoutParams(true));
			
			bottomLayout = (FrameLayout)findViewById(R.id.bottomFl);
			bottomLayout.setLayoutParams(computeLayoutParams(false));

			maskView1 = (ImageView) findViewById(R.id.zhezhao1);
			maskView2 = (ImageView) findViewById(R.id.zhezhao2);
			maskView2.setVisibility(View.GONE);
			maskView3 = (ImageView) findViewById(R.id.zhezhao3);
			maskView3.setVisibility(View.GONE);

			findViewById(R.id.takePhoto).setOnClickListener(new CartoonCaptureClickListener(this));
			findViewById(R.id.pzch).setOnClickListener(new CartoonSwitchCameraClickListener(this));
			findViewById(R.id.preview).setOnClickListener(new CartoonPickImageClickListener(this));
			cameraView.setOnClickListener(new CartoonFocusClickListener(this));
			findViewById(R.id.fifter1).setOnClickListener(new ShowPanelOneClickListener(this));
			findViewById(R.id.fifter2).setOnClickListener(new ShowPanelTwoClickListener(this));
			findViewById(R.id.fifter3).setOnClickListener(new ShowPanelThreeClickListener(this));
	    }
	    

	  /**
	   * Takes the screen height, subtracts a square preview of screenWidth and the strip height
	   * plus 4dp, and halves what remains. The top strip gets that half plus 4dp and the bottom
	   * panel the half minus 4dp, both at full width. Example: a 1920 by 1080 screen with a 200px
	   * strip and 4dp = 8px gives (1920-1080-208)/2 = 316, so the top is 324 and the bottom 308.
	   * It changes and returns the view's existing LayoutParams object.
	   */
	  private android.view.ViewGroup.LayoutParams computeLayoutParams(boolean isTop) {
			int linearheight=horizontalLayout.getMeasuredHeight();
			int heightTemp =screenHeight-screenWidth-( linearheight+ AppUtil.dipToPx(activity,4f));
			heightTemp=heightTemp/2;
			ViewGroup.LayoutParams params;
			if(isTop){
				params=horizontalLayout.getLayoutParams();
				params.height = heightTemp    + AppUtil.dipToPx(activity,4f);
			} else{
				params=bottomLayout.getLayoutParams();
				params.height = heightTemp    - AppUtil.dipToPx(activity,4f);
			}
			params.width = screenWidth;
			return params;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Both backgrounds are created together on the first cartoon frame, so one null check
			// covers both. The thresholdMat check below covers cloneMat the same way.
			if(backgroundMat!=null){
				
				backgroundMat.release();
				backgroundMat2.release();
			}
			if(thresholdMat!=null){
				
				thresholdMat.release();
				cloneMat.release();
			}
			// Stops the camera so no more frames arrive.
			if (cameraView != null)
				cameraView.disableView();
		}

		/**
		 * 相机停止，释放图像数据
		 */
		@Override
		public final void onCameraViewStopped()
		{
			// Releases the three buffers allocated in onCameraViewStarted. The next start
			// allocates fresh ones.
			grayMat.release();
			rgbaMat.release();
			edgeMat.release();
			if(thresholdMat!=null){
				
				thresholdMat.release();
				cloneMat.release();
			}
		}

		/**
		 * 处理每一帧相机画面，按当前模式返回结果
		 */
		@Override
		public final Mat onCameraFrame(CvCameraViewFrame inputFrame) { 
			frame=inputFrame;
			final int viewMode = mode;
			switch (viewMode) {
			case VIEW_MODE_GRAY:
				// The frame's own RGBA Mat becomes the output unchanged. For the front camera it
				// is first mirrored around the vertical axis.
				grayMat = inputFrame.rgba();
				if(cameraView.getState()==CartoonCMView.CAMERA_ID_FRONT){
					Core.flip(grayMat, grayMat, 1);
				}
				break;
			case VIEW_MODE_RGBA:
				// The gray frame is expanded to four channels in grayMat, so this mode shows a
				// colourless picture.
				rgbaMat = inputFrame.gray();
				if(cameraView.getState()==CartoonCMView.CAMERA_ID_FRONT){
					Core.flip(rgbaMat, rgbaMat, 1);
				}
				Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_GRAY2RGBA, 4);
				break;
			case VIEW_MODE_FEATURES:
				grayMat = inputFrame.rgba();
				rgbaMat = inputFrame.gray();
				// rgbaMat, the gray frame, goes in as the first address and grayMat, the RGBA
				// frame, as the second. grayMat is what this method returns.
				FindFeatures(rgbaMat.getNativeObjAddr(), grayMat.getNativeObjAddr());
				break;
			case VIEW_MODE_CARTOON:
				// Both backgrounds are decoded and converted to gray only once, on the first
				// cartoon frame, and are reused until onDestroy.
				if(backgroundMat==null){
					
					backgroundMat = new Mat();
					Bitmap bg0 = BitmapFactory.decodeResource(getResources(), R.drawable.cartoonbghdpi);

					Utils.bitmapToMat(bg0, backgroundMat);
					Imgproc.cvtColor(backgroundMat, backgroundMat, Imgproc.COLOR_RGBA2GRAY, 4);
					
					backgroundMat2 = new Mat();
					Bitmap bg02 = BitmapFactory.decodeResource(getResources(), R.drawable.cartoonbghdpi2);
					
					Utils.bitmapToMat(bg02, backgroundMat2);
					Imgproc.cvtColor(backgroundMat2, backgroundMat2, Imgproc.COLOR_RGBA2GRAY, 4);
				}
				
				// The single-channel frame is mirrored for the front camera, as in the other
				// modes.
				rgbaMat = inputFrame.gray();
				if(cameraView.getState()==CartoonCMView.CAMERA_ID_FRONT){
					Core.flip(rgbaMat, rgbaMat, 1);
				}
				// Taken before the thresholds write back into rgbaMat. The steps from equalizeHist
				// on work from cloneMat. The last frame's copies are released first.
				if (thresholdMat != null) {
					thresholdMat.release();
					cloneMat.release();
				}
				cloneMat = rgbaMat.clone();
				
				// Pixels above 70 become 100 and the rest become 0, which gives a mid-grey layer.
				// For example, 85 becomes 100 and 60 becomes 0.
				Imgproc.threshold(rgbaMat, edgeMat, 70.0, 100.0, Imgproc.THRESH_BINARY);

				// A copy of this layer becomes the background mask.
				thresholdMat = edgeMat.clone();
				
				// rgbaMat becomes a highlight mask, set to 255 where the input was above 110.
				Imgproc.threshold(rgbaMat, rgbaMat, 110.0, 255.0, Imgproc.THRESH_BINARY);
				// grayMat becomes the inverse of that mask: 0 on highlights and 255 elsewhere.
				Imgproc.threshold(rgbaMat, grayMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
				// Highlight pixels turn white in edgeMat, on top of the 100 layer.
				rgbaMat.copyTo(edgeMat, rgbaMat);
				// Copies grayMat's 0 into the mask on highlight pixels. That leaves thresholdMat
				// non-zero only for inputs above 70 and at most 110.
				grayMat.copyTo(thresholdMat, rgbaMat);
				// Runs only when backgroundMat and thresholdMat differ in rows or cols, so the
				// background is changed only on a mismatch.
				if (backgroundMat.rows()!=thresholdMat.rows()||backgroundMat.cols()!=thresholdMat.cols()) {
					Imgproc.resize(backgroundMat, backgroundMat, thresholdMat.size());
					
				}
				// The pattern fills only that mid-tone band. For example, an input of 90 takes the
				// pattern, 50 stays black and 200 stays white.
				backgroundMat.copyTo(edgeMat, thresholdMat);
				
				// Spreads the contrast of the saved copy before the outline thresholds.
				Imgproc.equalizeHist(cloneMat, cloneMat);

				// grayMat becomes 255 where the equalised value is 128 or below, so it marks the
				// dark regions.
				Imgproc.threshold(cloneMat, grayMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
				// A 2x2 rectangular erosion shrinks the dark regions.
				Imgproc.erode(grayMat, grayMat, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(2.0, 2.0)));
				// cloneMat becomes 255 wherever the eroded dark mask is 0.
				Imgproc.threshold(grayMat, cloneMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
				// Writes 0 into edgeMat wherever the eroded mask is 0, which covers pixels above
				// 128 after equalisation and pixels removed by erosion. Pixels still inside the
				// mask keep the values set above.
				grayMat.copyTo(edgeMat, cloneMat);
				// The composite is expanded to RGBA in grayMat, the Mat returned for display.
				Imgproc.cvtColor(edgeMat, grayMat, Imgproc.COLOR_GRAY2RGBA, 4);
				break;
			case VIEW_MODE_MOBILE:
				rgbaMat = inputFrame.gray();
				if(cameraView.getState()==CartoonCMView.CAMERA_ID_FRONT){
					// OpenCV treats any positive flip code as a mirror around the vertical axis,
					// the same as 1.
					Core.flip(rgbaMat, rgbaMat, 4);
				}
				Imgproc.cvtColor(rgbaMat, grayMat, Imgproc.COLOR_GRAY2RGBA, 3);
				break;

			// For any other mode value, grayMat returns whatever it held from the previous frame.
			default:
				break;
			}

			return grayMat;
		}
		/**
		 * 相机初始化
		 */
		@Override
		public final void onCameraViewStarted(int width, int height) {
			// The frame paths write into these without creating them, so they must exist before
			// the first onCameraFrame.
			grayMat = new Mat(height, width, CvType.CV_8UC4);
			edgeMat = new Mat(height, width, CvType.CV_8UC4);
			rgbaMat = new Mat(height, width, CvType.CV_8UC1);
		}
		
		public final void setImagePath(String imagePath){
			this.imagePath = imagePath;
			// The dialog runnable is posted, not run, so it executes on the handler's thread after
			// the current message finishes.
			handler.post(new ShowDialogRunnable(this));
			
		}
		
		public final void switchCamera()
		{
			cameraView.switchCamera(this);
		}
		public final void autoFocus()
		{
			cameraView.autoFocus(this);
		}
		
		public final void saveCapture(){
			String fileName = "ct_";
			String date = "";

			// The file name is the prefix ct_, the current local time as yyyyMMdd_HHmmss, and
			// .jpg. The camera view takes the picture under that name.
			SimpleDateFormat sdfb = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date dateb = new Date();  
			date = sdfb.format(dateb);

			String name = fileName+date+".jpg";
			cameraView.takePicture(this, name);
		}
		
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
			Counter counter = (Counter) parent.getAdapter().getItem(position);
				 
			int count = counter.getCount();
		// The clicked Counter's value picks the mode: 1 cartoon, 2 gray, 3 RGBA, 4 mobile. Any
		// other value leaves the mode as it was.
		switch (count) {
		case 1:
			mode = VIEW_MODE_CARTOON;
			break;
		case 2:
			mode = VIEW_MODE_GRAY;
			break;
		case 3:
			mode = VIEW_MODE_RGBA;
			break;
		case 4:
			mode = VIEW_MODE_MOBILE;
			break;
		default:
			break;
		}
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			Log.i(TAG, "called onOptionsItemSelected; selected item: " + item);
			// An item that matches none of the four keeps the current mode, and the event is still
			// reported as handled.
			if (item == grayItem)
				mode = VIEW_MODE_GRAY;
			else if (item == edgeItem)
				mode = VIEW_MODE_RGBA;
			else if (item == cartoonItem)
				mode = VIEW_MODE_CARTOON;
			else if (item == featureItem)
				mode = VIEW_MODE_FEATURES;
			return true;
		}
		@Override
		public void onPause() {
			super.onPause();
			// The camera is stopped while paused, and onResume turns it on again.
			if (cameraView != null)
				cameraView.disableView();
		}
		@Override
		public void onResume()
		{
			super.onResume();
			// The libraries are loaded again before enableView so the camera view starts with
			// OpenCV available.
			OpenCVLoader.initDebug();
			cameraView.enableView();
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode, data);
			// Only successful results are handled. Request codes 37 and 35 take separate paths,
			// and any other code is ignored.
			if (resultCode == RESULT_OK) {
			
				if(requestCode == 37){
					
					// Decodes crop_pic.jpg from the photo directory and re-encodes it at JPEG
					// quality 50 as crop_pic_new.jpg. That path is returned to the caller under
					// file_name.
					Bitmap bitmap = BitmapFactory.decodeFile(new  File(CacheFiles.takePhotoDir,"crop_pic.jpg").toString());
					String resultPath = new  File(CacheFiles.takePhotoDir,"crop_pic_new.jpg").toString();
					
					try {
						FileOutputStream fOut =  new  FileOutputStream(resultPath); 
						// A failed decode writes nothing, but the result path is still returned
						// below.
						if(bitmap != null){
							if(bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut)){
								fOut.flush();
								fOut. close();
								bitmap.recycle();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
					Intent intent= new Intent();
					intent.putExtra("file_name",resultPath); 
					//设置resultCode，onActivityResult()才能接收到返回结果
					setResult(RESULT_OK, intent); 
					//销毁当前Activity
					finish();
				}else
				// 从相册或系统自带的选择图片程序返回时
				if (requestCode == 35) {
					
						Uri uri = data.getData();
						Cursor cursor = null;
						try {
							// If the query throws, cursor stays null and the path is parsed from
							// the URI text instead.
							cursor = getContentResolver().query(uri, null, null, null, null);
						} catch (Exception e) {
						}
						if(mode == VIEW_MODE_CARTOON){
							
							String picPath = "";
							if (cursor == null) {
								picPath = uri.toString();
								if (picPath.startsWith("file:")) {
									picPath = picPath.replaceFirst("file://", "");
								} else if (picPath.startsWith("content://")) {
									picPath = picPath.replaceFirst("content://", "");
									picPath = picPath.substring(picPath.indexOf('/'));
								}
							} else {
								// With a cursor, the path is column 1 of the first row.
								cursor.moveToFirst();
								picPath = cursor.getString(1);
							}
							
							File file = new File(picPath);
							if (file.exists()) {
								// The EXIF orientation is read from the file now and applied to
								// the finished image before it is written.
								int rotation = getExifRotation(picPath);
								BitmapFactory.Options options = new BitmapFactory.Options();
								// Files over 3 MiB decode at a quarter of each dimension and files
								// over 1 MiB at half. For example, a 2 MiB file gets inSampleSize
								// 2, and a 500 KiB file decodes at full size.
								if(file.length()>3*1024*1024){
									options.inSampleSize = 4;
								}else if(file.length()>1*1024*1024){
									options.inSampleSize = 2;
								}
								options.inJustDecodeBounds = false;  
								Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);
								Mat picMat = new Mat();
								// Decodes into the shared rgbaMat, so onCameraViewStarted must have run.
								// backgroundMat and backgroundMat2 must also exist, which only a
								// processed cartoon frame guarantees.
								Utils.bitmapToMat(bitmap,rgbaMat );
								bitmap.recycle();
								// Converts to one channel, the same input the live cartoon path
								// starts from.
								Imgproc.cvtColor(rgbaMat, rgbaMat, Imgproc.COLOR_RGBA2GRAY, 1);
								cloneMat = rgbaMat.clone();
								
								// The first pass repeats the live mask steps, but fills the band
								// above 70 and at most 110 with backgroundMat2.
								Imgproc.threshold(rgbaMat, edgeMat, 70.0, 100.0, Imgproc.THRESH_BINARY);

								thresholdMat = edgeMat.clone();
								
								Imgproc.threshold(rgbaMat, rgbaMat, 110.0, 255.0, Imgproc.THRESH_BINARY);
								Imgproc.threshold(rgbaMat, picMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
								rgbaMat.copyTo(edgeMat, rgbaMat);
								picMat.copyTo(thresholdMat, rgbaMat);
								if (backgroundMat2.rows()!=thresholdMat.rows()||backgroundMat2.cols()!=thresholdMat.cols()) {
									Imgproc.resize(backgroundMat2, backgroundMat2, thresholdMat.size());
									
								}
								backgroundMat2.copyTo(edgeMat, thresholdMat);
									
								// The second pass starts again from cloneMat, taken above before
								// rgbaMat was overwritten.
								Imgproc.threshold(cloneMat, rgbaMat, 92.0, 100.0, Imgproc.THRESH_BINARY);

								// The second mask is 100 above 92, with highlights above 110
								// zeroed. backgroundMat then covers the band above 92 and at most
								// 110, so backgroundMat2 remains only above 70 and at most 92.
								thresholdMat = rgbaMat.clone();
								Imgproc.threshold(cloneMat, rgbaMat, 110.0, 255.0, Imgproc.THRESH_BINARY);
							
								Imgproc.threshold(rgbaMat, picMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
								picMat.copyTo(thresholdMat, rgbaMat);
								if (backgroundMat.rows()!=thresholdMat.rows()||backgroundMat.cols()!=thresholdMat.cols()) {
									Imgproc.resize(backgroundMat, backgroundMat, thresholdMat.size());
									
								}
								backgroundMat.copyTo(edgeMat, thresholdMat);
								
								// The outline pass from onCameraFrame, with picMat in place of
								// grayMat and rgbaMat in place of cloneMat.
								Imgproc.equalizeHist(cloneMat, rgbaMat);

								Imgproc.threshold(rgbaMat, picMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
							
								Imgproc.erode(picMat, picMat, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(2.0, 2.0)));
								Imgproc.threshold(picMat, rgbaMat, 128.0, 255.0, Imgproc.THRESH_BINARY_INV);
								picMat.copyTo(edgeMat, rgbaMat);
								
								File storageDir = new File(CacheFiles.takePhotoDir);
								File newfile = new File(storageDir, "crop_pic" + ".jpg");
		
								String takePhotoPath = newfile.toString();
								
								// The EXIF rotation picks which transpose and flip sequence runs before
								// writing. 0 or any other value writes the image as it is.
								if(rotation == 90){
									Core.transpose(edgeMat, edgeMat);
									Core.flip(edgeMat, edgeMat, 1);
								} else if(rotation == 180){
									Core.flip(edgeMat, edgeMat, -1);
								} else if(rotation == 270){
									Core.flip(edgeMat, edgeMat, -1);
									Core.transpose(edgeMat, edgeMat);
									
									Core.flip(edgeMat, edgeMat, 1);
								}
								
								MatOfInt ioFormat = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 90);
								// Writes the composite at JPEG quality 90 as crop_pic.jpg, the
								// file that the request code 37 path later reads back.
								Imgcodecs.imwrite(takePhotoPath, edgeMat, ioFormat);
								
								// Releases picMat and the shared buffers used above, including
								// those onCameraViewStarted allocated.
								picMat.release();
								if (edgeMat != null){
									edgeMat.release();
									}
								if (rgbaMat != null){
									rgbaMat.release();
									}
								if (thresholdMat != null){
									thresholdMat.release();
									}
								if (cloneMat != null){
									cloneMat.release();
									}
								
								// Hands the written file to CacheFiles.cropImage with 1080 and
								// 1080.
								CacheFiles.cropImage(Uri.fromFile(newfile), activity, 1080, 1080);
							}
						}else if(mode == VIEW_MODE_RGBA){
							
							// The path lookup and size sampling match the cartoon branch. Here the
							// image is only converted to gray, rotated by EXIF and written as
							// crop_pic.jpg.
							String picPath = "";
							if (cursor == null) {
								picPath = uri.toString();
								if (picPath.startsWith("file:")) {
									picPath = picPath.replaceFirst("file://", "");
								} else if (picPath.startsWith("content://")) {
									picPath = picPath.replaceFirst("content://", "");
									picPath = picPath.substring(picPath.indexOf('/'));
								}
							} else {
								cursor.moveToFirst();
								picPath = cursor.getString(1);
							}
							
							File file = new File(picPath);
							if (file.exists()) {
								int rotation = getExifRotation(picPath);
								BitmapFactory.Options options = new BitmapFactory.Options();
								if(file.length()>3*1024*1024){
									options.inSampleSize = 4;
								}else if(file.length()>1*1024*1024){
									options.inSampleSize = 2;
								}
								options.inJustDecodeBounds = false;  
								Bitmap bitmap = BitmapFactory.decodeFile(picPath,options);
								Mat picMat = new Mat();
								Utils.bitmapToMat(bitmap,rgbaMat );
								bitmap.recycle();
								Imgproc.cvtColor(rgbaMat, rgbaMat, Imgproc.COLOR_RGBA2GRAY, 1);
								File storageDir = new File(CacheFiles.takePhotoDir);
								File newfile = new File(storageDir, "crop_pic" + ".jpg");
		
								String takePhotoPath = newfile.toString();
								
								if(rotation == 90){
									Core.transpose(rgbaMat, rgbaMat);
									Core.flip(rgbaMat, rgbaMat, 1);
								} else if(rotation == 180){
									Core.flip(rgbaMat, rgbaMat, -1);
								} else if(rotation == 270){
									Core.flip(rgbaMat, rgbaMat, -1);
									Core.transpose(rgbaMat, rgbaMat);
									
									Core.flip(rgbaMat, rgbaMat, 1);
								}
								
								MatOfInt ioFormat = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 90);
								Imgcodecs.imwrite(takePhotoPath, rgbaMat, ioFormat);
								
								picMat.release();
								if (rgbaMat != null){
									rgbaMat.release();
									}
								
								CacheFiles.cropImage(Uri.fromFile(newfile), activity, 1080, 1080);
							}
						}else{
							// Any other mode skips processing and sends the picked file itself to
							// cropping.
							String picPath = "";
							if (cursor == null) {
								picPath = uri.toString();
								if (picPath.startsWith("file:")) {
									picPath = picPath.replaceFirst("file://", "");
								} else if (picPath.startsWith("content://")) {
									picPath = picPath.replaceFirst("content://", "");
									picPath = picPath.substring(picPath.indexOf('/'));
								}
							} else {
								cursor.moveToFirst();
								picPath = cursor.getString(1);
							}
							
							File file = new File(picPath);
							if (file.exists()) {
								
									CacheFiles.cropImage(Uri.fromFile(file), activity, 1080, 1080);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
							
				}
			}
		}
		  /**
		   * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
		   * ROTATE_270 gives 270. Any other tag, a missing tag (read as NORMAL) or a read failure
		   * gives 0.
		   */
		  private static int getExifRotation(String imgPath){  
		        try{  
		            ExifInterface exif = new ExifInterface(imgPath);  
		            // 读取图片中相机方向信息  
		            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,  
		                    ExifInterface.ORIENTATION_NORMAL);  
		            int degree = 0;  
		            switch (ori) {  
		            case ExifInterface.ORIENTATION_ROTATE_90:  
		                degree = 90;  
		                break;
		            case ExifInterface.ORIENTATION_ROTATE_180:  
		                degree = 180;  
		                break;  
		            case ExifInterface.ORIENTATION_ROTATE_270:  
		                degree = 270;  
		                break;  
		            }  
		            return degree;  
		        } catch (Exception e){  
		            e.printStackTrace();  
		        }  
		        return 0;  
		    }  

}
