/*
 * Runs the assembly screen: a square canvas that layers a scene, an optional photo, and movable
 * image or text elements picked from a horizontal gallery. onCreate rebuilds a PageData draft from
 * shared preferences and wires one click listener to each button. It then starts loading the item
 * list and restores the saved elements onto the canvas. Gallery clicks and activity results go
 * through onPandaItemSelected or onActivityResult, which add elements or change the scene while
 * keeping the canvas tag name and label in step with the draft's primary and secondary paths.
 * onDestroy saves the draft and recycles decoded bitmaps; reset empties the canvas and the stored
 * draft.
 */
package cn.mirelia.panda.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.CacheFiles;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.cache.ZipFileUtil;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.dialog.UnzipDialog;
import cn.mirelia.panda.helper.SystemDialogWatcher;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.model.LabeledCode;
import cn.mirelia.panda.data.PageData;
import cn.mirelia.panda.ui.adapter.ImageListAdapter;
import cn.mirelia.panda.ui.view.HSuperImageView;
import cn.mirelia.panda.ui.view.HorizontalListView;
import cn.mirelia.panda.ui.view.PinDaFrameLayout;

import com.util.BitmapUtils;
import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.control.RemoteImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼搭界面
 */
public class PinDaUi extends BaseUi implements AdapterView.OnItemClickListener {
	
	/**
	 * onCreate sets this before it hands PinDaUi.instance to AppUtil.unzipPackageAsync.
	 */
	public static PinDaUi instance;				//当前界面实例
	
	/**
	 * Replaced on each onCreate by a new PinDaHandler bound to that screen.
	 */
	public static Handler uiHandler;			//界面消息处理
	
	/**
	 * Assigned at the end of onCreate; request 24 in onActivityResult forwards the chosen package
	 * to it.
	 */
	public static PackageCallback packageCallback;	//素材包选择回调
	
	/**
	 * Shared by every screen instance. Each new element view takes the current value as its id,
	 * and the counter is then incremented, so ids rise from 1000 and this class never hands out
	 * the same one twice.
	 */
	public static int viewIdCounter = 1000;		//元素视图ID
	
	private TextView titleView;					//标题
	
	private RemoteImageView iconView;			//素材包图标
	
	private FrameLayout canvasLayout;			//画布
	
	private LinearLayout functionLayout;		//功能按钮布局
	
	ImageView phoneImageView;					//手机相片
	
	ImageView sceneImageView;					//场景相片
	
	PinDaFrameLayout elementCanvas;				//界面画布
	
	private FrameLayout nextButtonLayout;		//下一步按钮
	
	private ImageView showElementView;			//显示拼图按钮
	
	/**
	 * Scene bitmap decoded from the draft's primary path in restoreDraft, kept so recycleBitmaps
	 * can free it.
	 */
	private Bitmap cachedBitmap;				//缓存的bitmap
	
	/**
	 * Element bitmaps decoded in restoreDraft, keyed by thumbnail path; recycleBitmaps frees every
	 * value.
	 */
	private HashMap<String, Bitmap> cachedBitmaps = new HashMap<String, Bitmap>();
	
	HorizontalListView imageGalleryView;		//横向列表
	
	ImageListAdapter elementAdapter;			//图片适配器
	
	List<LabeledCode> pindaList;				//图片样式列表
	
	String selectedPackage;
	
	int elementType = 1;
	
	UnzipDialog loadingDialog;				//加载对话框
	
	/**
	 * draft is the working copy: onCreate reads it, the scene setters change it and saveDraft
	 * persists it.
	 */
	PageData draftInfo, draft;					//草稿信息
	
	private SystemDialogWatcher dialogWatcher;	//系统对话框监听
	
	/**
	 * One instance serves every button registered in onCreate.
	 */
	private View.OnClickListener buttonClickListener = new PinDaButtonClickListener(this);
	
	/**
	 * Each call starts a new PinDaLoadThread; onCreate passes 0x1.
	 */
	void startLoadThread(int which) {
		new PinDaLoadThread(this, which).start();
	}
	
	/**
	 * Branches on the item code. Code 1 is a scene, but the xiangji label opens the camera screen
	 * instead. Code 4 with label wenzi opens the text editor. Every other item becomes a new
	 * movable image element.
	 */
	private void onPandaItemSelected(LabeledCode pandaInfo) {
		// 如果点击的是场景
		if (pandaInfo.getCode() == 1) {
			// 如果场景是相机拍照
			if (pandaInfo.getLabel().equals("xiangji")) {
				// 0x25 equals 37, so the photo comes back through case 37 of onActivityResult.
				Intent intent = new Intent(this.activity, CartoonCmUi.class);
				IntentLauncher.INSCANCE.startActivityForResult(this.activity, intent, 0x25);
			} else {
				// 记录当前有新场景
				this.sceneImageView.setTag(true);
				
				// 如果点击同一背景
				if (!TextUtils.isEmpty(this.elementCanvas.getTagName()) 
						&&this.elementCanvas.getTagName().equals(pandaInfo.getLabel())) {
					// 取消场景
					this.setSelectedImage(null);
					// Tapping the scene already shown toggles it off: the tag returns to false so
					// isCanvasEmpty can report empty again, and the view shows the white drawable.
					this.sceneImageView.setTag(false);
					this.draft.setPrimaryPath(null);
					this.sceneImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.white));
				} else {
					// If the draft already holds a photo path, the choice is deferred to confirm
					// dialog 8, whose ElementDialogCallback receives this item.
					if (!TextUtils.isEmpty(this.draft.getSecondaryPath())) {
						new ConfirmDialog(this.activity, 8).show();
						ConfirmDialog.setCallback(new ElementDialogCallback(this, pandaInfo));
					} else {
						// setScene(null) also clears the scene path and draft.primaryPath, so it
						// must run before the new path is stored.
						this.setScene(null);
						// The chosen label becomes both the canvas tag name and the draft's
						// primary path, and the photo view is emptied so only the scene shows.
						this.setSelectedImage(pandaInfo.getLabel());
						
						this.phoneImageView.setImageDrawable(null);
						
						// The label is turned into a file path by ZipFileUtil.resolveImagePath
						// before decoding.
						Bitmap bm = BitmapFactory.decodeFile(ZipFileUtil.resolveImagePath(pandaInfo.getLabel()));
						this.sceneImageView.setImageDrawable(BitmapUtils.toDrawable(this.activity, bm));
					}
				}
			}
		} else if (pandaInfo.getCode() == 4 && pandaInfo.getLabel().equals("wenzi")) {
			// Request 0x13 brings the entered text lines back into the 0x13 case of
			// onActivityResult.
			Intent intent = new Intent(this.activity, AddTextUi.class);
			IntentLauncher.INSCANCE.startActivityForResult(this.activity, intent, 0x13);
		} else {
			String path = ZipFileUtil.resolveImagePath(pandaInfo.getLabel());
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			
			HSuperImageView imageView = new HSuperImageView(this.activity, bitmap);
			// Only code 4 items are made editable.
			if (pandaInfo.getCode() == 4) {
				imageView.editable = true;
			}
			imageView.setTag(pandaInfo.getLabel());
			imageView.setId(viewIdCounter);
			
			// Small bitmaps keep full size and larger ones are shrunk. With screenWidth 1080 the
			// limit is 1080 / 2 - 20 = 520, so a 400 px image gets scale 1 and an 800 px image
			// gets 0.6. Both are placed at (360, 360), a third of the width by integer division.
			if (Math.max(imageView.sourceBitmap.getWidth(), 
					imageView.sourceBitmap.getHeight()) < PinDaUi.screenWidth / 2 - 20) {
				imageView.setTransform(
						new PointF(PinDaUi.screenWidth / 3,
						PinDaUi.screenWidth / 3), 0, 1f);
			} else {
				imageView.setTransform(
						new PointF(PinDaUi.screenWidth / 3,
						PinDaUi.screenWidth / 3), 0, 0.6F);
			}
			
			// The id is consumed, so the next element gets a fresh one.
			viewIdCounter++;
			// New elements are selected with true before being added; restored ones use false.
			this.elementCanvas.select(imageView, true);
			
			this.elementCanvas.addView(imageView);
			
			// Left unlocked after adding, while restored elements stay locked.
			imageView.setLocked(false);
			imageView.setDeleteListener(new ElementDeleteListener(this, imageView));
			imageView.setSelectListener(new ElementSelectListener(this, imageView));
		}
	}
	
	/**
	 * A null package leaves title and icon unchanged. The sucaiyl package shows a bundled cover
	 * drawable; any other loads its image URL through the app cache manager, passing pinda_loading
	 * and a 10 dp value.
	 */
	void showPackageInfo(RequestPandaPackage packageInfo) {
		if (packageInfo != null) {
			this.titleView.setText(packageInfo.getPackageTitle());
			if (packageInfo.getPackageName().equals("sucaiyl")) {
				this.iconView.setImageResource(R.drawable.sucaiyl_fm);
			} else {
				this.iconView.loadImage(packageInfo.getPackageImageUrl(), R.drawable.pinda_loading, 
						AppUtil.dipToPx(this.activity, 10), ApplicationContext.getInstance().getCacheManager());
			}
		}
	}
	
	// 在UI线程中刷新拼搭样式列表
	void updatePandaList(List list) {
		// Posts a PandaListRunnable, so the list can be handed over from any thread and is applied
		// on the UI thread.
		this.runOnUiThread(new PandaListRunnable(this, list));
	}
	
	/**
	 * Keeps the canvas scene and the draft's primary path in step. An empty path clears both.
	 */
	void setSelectedImage(String path) {
		if (!TextUtils.isEmpty(path)) {
			this.elementCanvas.setTagName(path);
			this.draft.setPrimaryPath(path);
		} else {
			this.elementCanvas.setTagName(null);
			this.draft.setPrimaryPath(null);
		}
	}
	
	/**
	 * Sets the photo layer. A non-empty url replaces any package scene by clearing the tag name
	 * and primary path, then stores the url as the canvas label, which saveDraft copies to the
	 * secondary path. An empty url clears the label, the tag name and both draft paths.
	 */
	final void setScene(String url) {
		if (!TextUtils.isEmpty(url)) {
			this.elementCanvas.setTagName(null);		//清除掉图片路径
			this.draft.setPrimaryPath(null);				//清除掉草稿中保存的图片路径
			this.elementCanvas.setLabel(url);
		} else {
			this.elementCanvas.setLabel(null);
			this.draft.setPrimaryPath(null);
			this.elementCanvas.setTagName(null);
			this.draft.setSecondaryPath(null);
		}
	}
	
	// 画布为空时只提示，否则弹出确认对话框
	void showClearDialog() {
		if (this.isCanvasEmpty()) {
			new ConfirmDialog(this.activity, 4).show();
		} else {
			new ConfirmDialog(this.activity, 3).show();
			ConfirmDialog.setCallback(new ClearDialogCallback(this));
		}
	}
	
	// 释放bitmap资源
	private void recycleBitmaps() {
		// 释放缓存bitmap
		if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
			// The isRecycled checks let this run twice, as reset and onDestroy both call it.
			this.cachedBitmap.recycle();
		}
		
		// 释放生成的bitmap
		if (this.cachedBitmaps != null && this.cachedBitmaps.size() > 0) {
			Log.d("缓存bitmap个数：", String.valueOf(this.cachedBitmaps.size()));
			
			for (Bitmap bitmap : this.cachedBitmaps.values()) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		// Requests a collection once the pixel memory has been released.
		System.gc();
	}
	
	/**
	 * Writes the canvas into draft and persists it. An empty canvas returns early, so a stored
	 * draft is not overwritten by an empty one.
	 */
	final void saveDraft() {
		if (this.isCanvasEmpty()) {
			return;
		}
		
		// imgCount holds the canvas width, imgPage the height and imgSize the left padding.
		int imgCount = this.elementCanvas.getWidth();
		int imgPage = this.elementCanvas.getHeight();
		int imgSize = this.elementCanvas.getPaddingLeft();
		
		this.draft.setCanvasWidth(imgCount);
		this.draft.setCanvasHeight(imgPage);
		this.draft.setPadding(imgSize);
		// The image size is fixed at 1080 for every saved draft.
		this.draft.setImageSize(1080);
		
		// Paths are copied only when set; an empty tag name or label leaves whatever the draft
		// already holds.
		if (!TextUtils.isEmpty(this.elementCanvas.getTagName())) {
			this.draft.setPrimaryPath(this.elementCanvas.getTagName());
		}
		
		if (!TextUtils.isEmpty(this.elementCanvas.getLabel())) {
			this.draft.setSecondaryPath(this.elementCanvas.getLabel());
		}
		
		// Element views are serialised through toXmlViews into the draft's items.
		this.draft.setItems(this.elementCanvas.toXmlViews());
		
		//保存草稿
		PrefsHelper.saveDraft(this.activity, this.draft);
	}
	
	/**
	 * Needed for the BitmapDrawable(String) constructor used below for the photo path.
	 */
	@SuppressWarnings("deprecation")
	private void restoreDraft() {
		// 恢复草稿信息
		if (!TextUtils.isEmpty(this.draft.getPrimaryPath())) {			// 显示本地场景文件
			this.cachedBitmap = BitmapFactory.decodeFile(ZipFileUtil.resolveImagePath(this.draft.getPrimaryPath()));
			this.sceneImageView.setImageDrawable(BitmapUtils.toDrawable(this.activity, this.cachedBitmap));
		}
		if (!TextUtils.isEmpty(this.draft.getSecondaryPath())) {				// 显示网络场景图片
			// The secondary path is a file path loaded directly by BitmapDrawable.
			this.phoneImageView.setImageDrawable(new BitmapDrawable(this.draft.getSecondaryPath()));
		}
		
		List<String> xmlView = this.draft.getSavedViews();
		if (!ListUtils.isEmpty(xmlView)) {
			// The canvas is cleared first so restored elements do not stack on existing ones.
			this.elementCanvas.removeAllViews();
			
			// Each entry is "/"-separated: [0] name, [1] angle, [2] scale, [3] x, [4] y, [5]
			// mirror (1 means flipped). Text entries add [6] size, [7] colour and [8] text.
			for (String s : xmlView) {
				String[] str = s.split("/");
				
				Log.d("@@@@@", str.toString());
				
				// Takes everything two characters past the first '+'. For "x+ a.png" the '+' is at
				// index 1, so the name starts at index 3 and reads "a.png".
				String imgUrl = str[0].substring(str[0].indexOf("+") + 2, str[0].length());
				float angle = Float.valueOf(str[1]);
				float scale = Float.valueOf(str[2]);
				float newPosition_x = Float.valueOf(str[3]);
				float newPosition_y = Float.valueOf(str[4]);
				// Every entry needs at least six fields; a shorter one throws on the array index.
				Integer mirror = Integer.valueOf(str[5]);
				
				// The image check runs first, so an entry containing both words is restored as an
				// image; entries with neither word are skipped.
				if (s.contains("image")) {
					// Images are reloaded from the thumbnail path CacheFiles derives from the
					// stored name. An entry whose file cannot be decoded is dropped.
					String newUrl = CacheFiles.getThumbnailPath(imgUrl);
					Bitmap bitmap = BitmapFactory.decodeFile(ZipFileUtil.resolveImagePath(newUrl));
					
					if (bitmap != null) {
						cachedBitmaps.put(newUrl, bitmap);
						HSuperImageView imageView = new HSuperImageView(this.activity, bitmap);
						
						// Names containing _db_ are made editable.
						if (newUrl.contains("_db_")) {
							imageView.editable = true;
						}
						
						imageView.setTag(newUrl);
						imageView.setId(viewIdCounter);
						
						if (mirror == 1) {
							imageView.flipped = true;
						} else {
							imageView.flipped = false;
						}
						
						imageView.setTransform(new PointF(newPosition_x, newPosition_y), angle, scale);
						
						viewIdCounter++;
						//添加到元素集合
						this.elementCanvas.select(imageView, false);
						this.elementCanvas.addView(imageView);
						
						// Restored elements are added locked, unlike new ones, which are unlocked
						// after addView.
						imageView.setLocked(true);
						imageView.setDeleteListener(new ElementDeleteListener(this, imageView));
						imageView.setSelectListener(new ElementSelectListener(this, imageView));
					}
				} else if (s.contains("text")) {
					Integer textSize = Integer.valueOf(str[6]);
					Integer textColor = Integer.valueOf(str[7]);
					String textValue = String.valueOf(str[8]);
					
					// 文字中含有"/"时，取第8个"/"之后的全部内容
					if (str.length > 9) {
						int start = 0;
						for (int end = 0; end < s.length(); end++) {
							char chart = s.charAt(end);
							
							if (chart == '/') {
								start++;
							}
							
							if (start == 8) {
								start = end + 1;
								break;
							}
						}
						
						textValue = s.substring(start);
					}
					
					// Each line of the text becomes one list entry for the text view.
					String[] textList = textValue.split("\n");
					
					ArrayList<String> newTextList = new ArrayList<String>();
					for (String t : textList) {
						newTextList.add(t);
					}
					
					HSuperImageView imageView = new HSuperImageView(this.activity, newTextList, textSize, textColor);
					// Text elements carry an empty tag instead of an image path.
					imageView.setTag("");
					if (mirror == 1) {
						imageView.flipped = true;
					} else {
						imageView.flipped = false;
					}
					imageView.setId(viewIdCounter);
					viewIdCounter++;
					imageView.setTransform(new PointF(newPosition_x, newPosition_y), angle, scale);
					
					this.elementCanvas.select(imageView, false);
					this.elementCanvas.addView(imageView);
					
					imageView.setLocked(true);
					imageView.setDeleteListener(new ElementDeleteListener(this, imageView));
					imageView.setSelectListener(new ElementSelectListener(this, imageView));
				}
			}
		}
	}
	
	/**
	 * The canvas counts as empty only when both draft paths and the saved items are empty, both
	 * image-view tags are false and the canvas has no children. Both tags must hold a Boolean,
	 * which onCreate and reset set, or the unboxing throws.
	 */
	final boolean isCanvasEmpty() {
		return TextUtils.isEmpty(this.draft.getPrimaryPath()) 
				&& TextUtils.isEmpty(this.draft.getSecondaryPath())
				&& ListUtils.isEmpty(this.draft.getItems())
				&&!(Boolean) this.phoneImageView.getTag()
				&&!(Boolean) this.sceneImageView.getTag()
				&& this.elementCanvas.getChildCount() <= 0;
	}
	
	/**
	 * 显示对话框
	 * @param isShow
	 */
	public final void showLoading(boolean isShow) {
		// The dialog is created on the calling thread at the first call and reused after that;
		// ShowLoadingRunnable shows or hides it on the UI thread.
		if (this.loadingDialog == null) {
			this.loadingDialog = new UnzipDialog(PinDaUi.this.activity);
		}
		
		//无论何时都是在UI线程显示
		this.runOnUiThread(new ShowLoadingRunnable(this, isShow));
	}
	
	/**
	 * 获取界面画布
	 * @return
	 */
	public final FrameLayout getCanvasLayout() {
		this.canvasLayout.invalidate();
		return this.canvasLayout;
	}
	
	/**
	 * 获取功能按钮面板
	 * @return
	 */
	public final LinearLayout getFunctionLayout() {
		this.functionLayout.invalidate();
		return this.functionLayout;
	}
	
	/**
	 * 重置界面
	 */
	public final void reset() {
		// Returns the screen to its empty state: tags false, default phone frame, no scene, no
		// elements and no paths. It then clears the stored draft.
		this.sceneImageView.setTag(false);
		this.phoneImageView.setTag(false);
		
		this.phoneImageView.setImageResource(R.drawable.corner_pinda_phone_canvas);
		this.sceneImageView.setImageDrawable(null);
		
		this.elementCanvas.removeAllViews();
		this.elementCanvas.setTagName(null);
		this.elementCanvas.setLabel(null);
		draft.setPrimaryPath(null);
		draft.setSecondaryPath(null);
		draft.setItems(null);
		
		// 清除缓存草稿
		PrefsHelper.clearDraft(activity);
		
		// Bitmaps are recycled last, after the views that drew them have been emptied or removed.
		this.recycleBitmaps();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only successful results are handled; cancelled ones leave the screen untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 24:
				// Request 24 hands the picked package to packageCallback.
				RequestPandaPackage requestPanda = (RequestPandaPackage) data.getSerializableExtra("request_panda_package");
				PinDaUi.packageCallback.onPackageSelected(requestPanda);
				break;
			case 37:
				// 清空场景
				this.sceneImageView.setImageDrawable(null);
				// The scene view is cleared even if no file comes back. With a file,
				// setSelectedImage(null) and setScene make the photo the only background, and the
				// phone tag marks the canvas as non-empty.
				if (data != null && data.getSerializableExtra("file_name") != null) {
					String filePath = (String) data.getSerializableExtra("file_name");
					setSelectedImage(null);
					setScene(filePath);
					
					Drawable imageDrawable = new BitmapDrawable(filePath);
					this.phoneImageView.setImageDrawable(imageDrawable);
					this.phoneImageView.setTag(true);
					
					// setScene only sets the url on the canvas, so the draft's secondary path is set here.
					draft.setSecondaryPath(filePath);
				}
				break;
			case 0x13:
				// Text result from AddTextUi. A missing position, size or colour falls back to 0,
				// and a size of 0 becomes 30.
				if (data != null && data.getSerializableExtra("add_text") != null) {
					@SuppressWarnings("unchecked")
					ArrayList<String> textList = (ArrayList<String>) data.getSerializableExtra("add_text");
					
					int cx = data.getIntExtra("cx", 0);
					int cy = data.getIntExtra("cy", 0);
					
					int tfontsize = data.getIntExtra("fontsize", 0);
					int tcolor = data.getIntExtra("colorv", 0);
					
					// A missing fontsfxs gives scale 1 and a missing fontjd gives angle 0.
					float tzoomvalue = data.getFloatExtra("fontsfxs", 1);
					float tangel = data.getFloatExtra("fontjd", 0);
					
					if (tfontsize == 0) {
						tfontsize = 30;
					}
					
					HSuperImageView imageView = new HSuperImageView(this.activity, textList, tfontsize, tcolor);
					imageView.setTag("");
					imageView.setLocked(true);
					imageView.setId(viewIdCounter);
					viewIdCounter++;
					
					//获取新生成bitmap的尺寸
					int wh = Math.max(imageView.sourceBitmap.getWidth(), 
							imageView.sourceBitmap.getHeight());
					
					// A position of (0, 0) means none was sent, so placement follows the image
					// size rule, with 0.5 for large text. Otherwise the editor's position, angle
					// and scale are kept.
					if (cx == 0 && cy == 0) {
						if (wh < PinDaUi.screenWidth / 2 - 20) {
							imageView.setTransform(
									new PointF(PinDaUi.screenWidth / 3,
											PinDaUi.screenWidth / 3), 0, 1f);
						} else {
							imageView.setTransform(
									new PointF(PinDaUi.screenWidth / 3,
											PinDaUi.screenWidth / 3), 0, 0.5F);
						}
					} else {
						imageView.setTransform(new PointF(cx, cy), tangel, tzoomvalue);
					}
					
					this.elementCanvas.select(imageView, true);
					this.elementCanvas.addView(imageView);
					
					imageView.setLocked(false);
					imageView.setDeleteListener(new ElementDeleteListener(this, imageView));
					imageView.setSelectListener(new ElementSelectListener(this, imageView));
				}
				break;
			case 0x26:
				// Request 0x26 returns an item chosen elsewhere and replays it as a gallery click.
				if (data.getSerializableExtra("pinda_info") != null) {
					onPandaItemSelected((LabeledCode) data.getSerializableExtra("pinda_info"));
				}
				break;
			case 0x40:
				// Request 0x40 passes its data on as this screen's own result and closes the
				// screen.
				this.setResult(RESULT_OK, data);
				
				this.finish();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PinDaUi.instance = this;
		PinDaUi.uiHandler = new PinDaHandler(this);
		
		this.setContentView(R.layout.activity_pinda);
		
		//读取草稿信息
		Context context = this.activity;
		PageData savedDraft;
		if (context != null) {
			savedDraft = new PageData();
			// Reads the draft keys directly; a missing key keeps PageData's default.
			SharedPreferences prefs = context.getSharedPreferences("com_mirelia_panda_DRAFTINFO", Context.MODE_APPEND);
			savedDraft.setPrimaryPath(prefs.getString("ground_name", savedDraft.getPrimaryPath()));
			savedDraft.setSecondaryPath(prefs.getString("ground_pass", savedDraft.getSecondaryPath()));
			savedDraft.setCanvasHeight(prefs.getInt("canvas_height", savedDraft.getCanvasHeight()));
			savedDraft.setCanvasWidth(prefs.getInt("canvas_width", savedDraft.getCanvasWidth()));
			savedDraft.setPadding(prefs.getInt("padding", savedDraft.getPadding()));
			savedDraft.setImageSize(prefs.getInt("image_style", savedDraft.getImageSize()));
			
			// 依次读取xmlView0、xmlView1……直到为空
			List<String> pages = new ArrayList<String>();
			int index = 0;
			while (true) {
				// The first empty or missing key ends the list, so entries after a gap are not
				// read.
				String value = prefs.getString("xmlView" + index, "");
				if (TextUtils.isEmpty(value)) {
					break;
				}
				pages.add(value);
				index++;
			}
			savedDraft.setSavedViews(pages);
		} else {
			savedDraft = null;
		}
		// draft is non-null from here on.
		draft = savedDraft;
		if (draft == null) {
			draft = new PageData();
		}
		
		// Must be non-null, as it is compared with equals below.
		this.selectedPackage = SessionCleaner.getSelectedPackage(activity);
		
		this.pindaList = new ArrayList<LabeledCode>();
		
		//注册接口
		this.dialogWatcher = new SystemDialogWatcher(this);
		// The watcher's listener is a DraftSaveListener for this screen; onDestroy unregisters the
		// watcher.
		this.dialogWatcher.setListener(new DraftSaveListener(this));
		this.dialogWatcher.register();
		
		this.titleView = (TextView) findViewById(R.id.pindaTit);
		this.iconView = (RemoteImageView) findViewById(R.id.pindaIcon);
		
		this.canvasLayout = (FrameLayout) findViewById(R.id.canvas);
		this.canvasLayout.setPadding(0, 0, 0, 0);
		
		// Makes the canvas square: with screenWidth 1080 and dipToPx(20) returning 60, both sides
		// are 1020.
		ViewGroup.LayoutParams layout = this.canvasLayout.getLayoutParams();
		//调整画布的大小
		layout.width = (BaseUi.screenWidth -AppUtil.dipToPx(this.activity, 20));
		layout.height = (BaseUi.screenWidth -AppUtil.dipToPx(this.activity, 20));
		this.canvasLayout.setLayoutParams(layout);
		
		this.functionLayout = (LinearLayout) findViewById(R.id.funtionLl);
		
		this.phoneImageView = (ImageView) findViewById(R.id.pinDaImg);
		// Tags start false because isCanvasEmpty unboxes them.
		this.phoneImageView.setTag(false);
		
		this.sceneImageView = (ImageView) findViewById(R.id.sceneCanvas);
		this.sceneImageView.setTag(false);
		
		this.elementCanvas = (PinDaFrameLayout) findViewById(R.id.elementCanvas);
		this.elementCanvas.setOnClickListener(new CanvasClickListener(this));
		
		this.nextButtonLayout = (FrameLayout) findViewById(R.id.nextBtn);
		this.nextButtonLayout.setOnClickListener(this.buttonClickListener);
		
		this.showElementView = (ImageView) findViewById(R.id.showElement);
		this.showElementView.setOnClickListener(this.buttonClickListener);
		
		this.imageGalleryView = (HorizontalListView) findViewById(R.id.imageGly);
		
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.imageGalleryView.getLayoutParams();
		params.gravity = Gravity.CENTER;
		// The gallery is 65 dp high on small screens and 81 dp otherwise, with 6 dp side margins.
		if (AppUtil.isSmallScreen()) {
			params.height = AppUtil.dipToPx(this.activity, 65);
		} else {
			params.height = AppUtil.dipToPx(this.activity, 81);
		}
		
		params.setMargins(AppUtil.dipToPx(this.activity, 6), 
				0, AppUtil.dipToPx(this.activity, 6), 0);
		this.imageGalleryView.setLayoutParams(params);
		this.imageGalleryView.setOnItemClickListener(this);
		
		this.findViewById(R.id.sceneRb).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.figureRb).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.propRb).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.textRb).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.rotateBtn).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.upBtn).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.downBtn).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.dustbinBtn).setOnClickListener(this.buttonClickListener);
		this.findViewById(R.id.cutPkgBtn).setOnClickListener(buttonClickListener);
		this.findViewById(R.id.netPkgBtn).setOnClickListener(buttonClickListener);
		
		// "sucaiyl" is the sample package. It is unzipped first, behind the loading
		// dialog, if it isn't there yet.
		if (selectedPackage.equals("sucaiyl")) {
			RequestPandaPackage requestPanda = new RequestPandaPackage(123491L, "sucaiyl", "素材样例");
			if (AppUtil.isPackageNotDownloaded(requestPanda)) {
				this.showLoading(true);
				AppUtil.unzipPackageAsync(PinDaUi.instance, requestPanda, new PackageLoadCallback(this));
			} else {
				// The package is already present, so loading starts right away.
				this.startLoadThread(0x1);
			}
		} else {
			this.startLoadThread(0x1);
		}
		
		// A null lookup leaves the title and icon as laid out.
		this.showPackageInfo(com.data.DbManager.getInstance().getPackage(this.selectedPackage));
		
		// 恢复草稿信息
		this.restoreDraft();
		
		// packageCallback is replaced on each creation.
		packageCallback = new PackageCallbackImpl(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//注销监听
		this.dialogWatcher.unregister();
		
		// Teardown order: the watcher is unregistered and the item list dropped. The draft is then
		// saved while the canvas still holds its views, and only after that are bitmaps recycled.
		if (this.pindaList != null) {
			this.pindaList.clear();
			this.pindaList = null;
		}
		
		// 保存草稿
		this.saveDraft();
		
		//清除bitmap缓存
		this.recycleBitmaps();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The adapter item is cast to LabeledCode and handled like any other selection.
		LabeledCode pandaInfo = (LabeledCode) adapter.getAdapter().getItem(position);
		this.onPandaItemSelected(pandaInfo);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Child 3 of the canvas frame is shown again on every resume, so the canvas layout must
		// hold at least four children.
		this.canvasLayout.getChildAt(3).setVisibility(View.VISIBLE);
		this.functionLayout.setVisibility(View.VISIBLE);
	}
	
}
