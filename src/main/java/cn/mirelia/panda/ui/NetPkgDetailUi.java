/*
 * Shows the details of one downloadable package taken from the intent: its cover, title, size,
 * description, four element counts, and up to four thumbnails in each of four groups (scene, role,
 * prop and text slots). If the database holds a copy of the package with singler equal to 1, that
 * copy replaces the intent's package, its pipe-separated strings become the four image lists, and
 * the images load at once; otherwise GetNetPackageAsyncTask is started with this screen. The
 * action button goes to PkgButtonClickListener. Static fields hold the id and object of the
 * package being downloaded and a ProgressHandler, so code outside this activity can reach the
 * current screen.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.dialog.UnzipDialog;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;

import com.util.ListUtils;
import com.util.cache.ImageCache;
import com.control.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

public class NetPkgDetailUi extends BaseUi {
	public String tag = "NetPkgDetailUi";
	private RemoteImageView packageImage;
	private TextView titleView;
	private TextView sizeView;
	private TextView descView;

	private TextView sceneLabel;
	private TextView roleLabel;
	private TextView propLabel;
	private TextView textLabel;

	private RemoteImageView sceneImage1;
	private RemoteImageView sceneImage2;
	private RemoteImageView sceneImage3;
	private RemoteImageView sceneImage4;

	private RemoteImageView roleImage1;
	private RemoteImageView roleImage2;
	private RemoteImageView roleImage3;
	private RemoteImageView roleImage4;

	private RemoteImageView propImage1;
	private RemoteImageView propImage2;
	private RemoteImageView propImage3;
	private RemoteImageView propImage4;

	private RemoteImageView textImage1;
	private RemoteImageView textImage2;
	private RemoteImageView textImage3;
	private RemoteImageView textImage4;

	/**
	 * Becomes true in onCreate when getIsDown() is 1, which also swaps the button label from the
	 * download text to the second label.
	 */
	boolean isOwned = false;
	Button actionButton;
	private ImageCache cacheManager;
	RequestPandaPackage requestPackage;
	/**
	 * Looked up in DbManager by the intent package's id; only a non-null copy with singler 1 is
	 * used, and then it replaces requestPackage.
	 */
	private RequestPandaPackage cachedPackage;

	UnzipDialog loadingDialog;

	/**
	 * -1 means no download is tracked; onCreate compares it with this package's id to choose
	 * between the button and the progress bar.
	 */
	public static long downloadingPackageId = -1;
	/**
	 * Set by onCreate to this screen's package object when its id equals downloadingPackageId.
	 */
	public static RequestPandaPackage downloadingPackage;
	ProgressBar progressBar;
	/**
	 * Read by onCreate to set the progress bar; on a newly built instance it is 0.
	 */
	int progress;
	static boolean isBusy;

	/**
	 * Reassigned at the end of every onCreate, so it always holds the handler of the most recently
	 * created detail screen.
	 */
	public static Handler progressHandler;

	// Creates the loading dialog on first use, then shows or hides it on the UI thread
	void updateLoadingDialog(boolean show) {
		if (loadingDialog == null) {
			loadingDialog = new UnzipDialog(activity);
		}
		runOnUiThread(new LoadingDialogRunnable(this, show));
	}

	/**
	 * Loads the cover at 80 dp and each thumbnail at 40 dp with the loading placeholder; a slot
	 * with no URL is set INVISIBLE, so it keeps its space and the row stays aligned. A null or
	 * empty list skips its whole group and leaves those four slots as they are. For example, a
	 * role list of two URLs fills slots 1 and 2 and hides slots 3 and 4.
	 */
	final void loadImages() {
		packageImage.loadImage(requestPackage.getPackageLargeimgUrl(), 0,
				AppUtil.dipToPx(activity, 80), cacheManager);
		// Scene slots check only the list size, so a null entry in this list is still passed to
		// loadImage, unlike the other three groups.
		if (!ListUtils.isEmpty(requestPackage.getCjlist())) {
			if (requestPackage.getCjlist().size() > 0) {
				sceneImage1.loadImage(requestPackage.getCjlist().get(0),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				sceneImage1.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getCjlist().size() >= 2) {
				sceneImage2.loadImage(requestPackage.getCjlist().get(1),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				sceneImage2.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getCjlist().size() >= 3) {
				sceneImage3.loadImage(requestPackage.getCjlist().get(2),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				sceneImage3.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getCjlist().size() >= 4) {
				sceneImage4.loadImage(requestPackage.getCjlist().get(3),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				sceneImage4.setVisibility(View.INVISIBLE);
			}
		}
		if (!ListUtils.isEmpty(requestPackage.getJslist())) {
			// A short list or a null entry hides the slot.
			if (requestPackage.getJslist().get(0) != null) {
				roleImage1.loadImage(requestPackage.getJslist().get(0),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				roleImage1.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getJslist().size() > 1
					&& requestPackage.getJslist().get(1) != null) {
				roleImage2.loadImage(requestPackage.getJslist().get(1),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				roleImage2.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getJslist().size() > 2
					&& requestPackage.getJslist().get(2) != null) {
				roleImage3.loadImage(requestPackage.getJslist().get(2),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				roleImage3.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getJslist().size() > 3
					&& requestPackage.getJslist().get(3) != null) {
				roleImage4.loadImage(requestPackage.getJslist().get(3),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				roleImage4.setVisibility(View.INVISIBLE);
			}
		}
		if (!ListUtils.isEmpty(requestPackage.getDjlist())) {
			// Index 0 is safe here because the list was just found non-empty; later slots also
			// check the size before calling get.
			if (requestPackage.getDjlist().get(0) != null) {
				propImage1.loadImage(requestPackage.getDjlist().get(0),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				propImage1.setVisibility(View.INVISIBLE);
			}

			if (requestPackage.getDjlist().size() > 1
					&& requestPackage.getDjlist().get(1) != null) {
				propImage2.loadImage(requestPackage.getDjlist().get(1),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				propImage2.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getDjlist().size() > 2
					&& requestPackage.getDjlist().get(2) != null) {
				propImage3.loadImage(requestPackage.getDjlist().get(2),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				propImage3.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getDjlist().size() > 3
					&& requestPackage.getDjlist().get(3) != null) {
				propImage4.loadImage(requestPackage.getDjlist().get(3),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				propImage4.setVisibility(View.INVISIBLE);
			}
		}
		if (!ListUtils.isEmpty(requestPackage.getDblist())) {
			if (requestPackage.getDblist().get(0) != null) {
				textImage1.loadImage(requestPackage.getDblist().get(0),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				textImage1.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getDblist().size() > 1
					&& requestPackage.getDblist().get(1) != null) {
				textImage2.loadImage(requestPackage.getDblist().get(1),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				textImage2.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getDblist().size() > 2
					&& requestPackage.getDblist().get(2) != null) {
				textImage3.loadImage(requestPackage.getDblist().get(2),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				textImage3.setVisibility(View.INVISIBLE);
			}
			if (requestPackage.getDblist().size() > 3
					&& requestPackage.getDblist().get(3) != null) {
				textImage4.loadImage(requestPackage.getDblist().get(3),
						R.drawable.pinda_loading_net,
						AppUtil.dipToPx(activity, 40), cacheManager);
			} else {
				textImage4.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Built when the field is initialized, so it holds this activity before onCreate runs.
	 */
	private View.OnClickListener buttonClickListener = new PkgButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netpkg_detail);
		cacheManager = ApplicationContext.getInstance().getCacheManager();
		// requestPackage is read from the intent only when the extra is present, and the database
		// lookup uses its id.
		if (getIntent().getSerializableExtra("request_panda_package") != null) {
			requestPackage = (RequestPandaPackage) getIntent()
					.getSerializableExtra("request_panda_package");
			// A stored detail (singler 1) later replaces requestPackage and supplies the image lists.
			cachedPackage = com.data.DbManager.getInstance().getPackage(
					requestPackage.getPackageId());
		}
		packageImage = (RemoteImageView) findViewById(R.id.pkgFmImg);
		titleView = (TextView) findViewById(R.id.pkgTitle);
		sizeView = (TextView) findViewById(R.id.pkgAutor);
		descView = (TextView) findViewById(R.id.pkgDesc);
		actionButton = (Button) findViewById(R.id.pkgBtn);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(buttonClickListener);
		progressBar = (ProgressBar) findViewById(R.id.downProgress);
		progressBar.setVisibility(View.GONE);

		sceneLabel = (TextView) findViewById(R.id.cjTxt);
		roleLabel = (TextView) findViewById(R.id.jsTxt);
		propLabel = (TextView) findViewById(R.id.djTxt);
		textLabel = (TextView) findViewById(R.id.wzTxt);

		sceneImage1 = (RemoteImageView) findViewById(R.id.cjItem1);
		// Four square slots share the width left after 48 dp and 36 dp of gaps; for example, on a
		// 1080 px screen where these come to 144 px and 108 px, each slot is (1080 - 144 - 108) /
		// 4 = 207 px, and the integer division drops any remainder.
		int itemWidth = (BaseUi.screenWidth
				- AppUtil.dipToPx(activity, 16 * 3) - AppUtil.dipToPx(activity,
				12 * 3))
				/ (4);
		// Width and height are both set to itemWidth, so every one of the sixteen thumbnails is
		// the same square.
		ViewGroup.LayoutParams params = sceneImage1.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		sceneImage1.setLayoutParams(params);

		sceneImage2 = (RemoteImageView) findViewById(R.id.cjItem2);
		params = sceneImage2.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		sceneImage2.setLayoutParams(params);

		sceneImage3 = (RemoteImageView) findViewById(R.id.cjItem3);
		params = sceneImage3.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		sceneImage3.setLayoutParams(params);

		sceneImage4 = (RemoteImageView) findViewById(R.id.cjItem4);
		params = sceneImage4.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		sceneImage4.setLayoutParams(params);

		roleImage1 = (RemoteImageView) findViewById(R.id.jsItem1);
		params = roleImage1.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		roleImage1.setLayoutParams(params);

		roleImage2 = (RemoteImageView) findViewById(R.id.jsItem2);
		params = roleImage2.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		roleImage2.setLayoutParams(params);

		roleImage3 = (RemoteImageView) findViewById(R.id.jsItem3);
		params = roleImage3.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		roleImage3.setLayoutParams(params);

		roleImage4 = (RemoteImageView) findViewById(R.id.jsItem4);
		params = roleImage4.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		roleImage4.setLayoutParams(params);

		propImage1 = (RemoteImageView) findViewById(R.id.djItem1);
		params = propImage1.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		propImage1.setLayoutParams(params);

		propImage2 = (RemoteImageView) findViewById(R.id.djItem2);
		params = propImage2.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		propImage2.setLayoutParams(params);

		propImage3 = (RemoteImageView) findViewById(R.id.djItem3);
		params = propImage3.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		propImage3.setLayoutParams(params);

		propImage4 = (RemoteImageView) findViewById(R.id.djItem4);
		params = propImage4.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		propImage4.setLayoutParams(params);

		textImage1 = (RemoteImageView) findViewById(R.id.wzItem1);
		params = textImage1.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		textImage1.setLayoutParams(params);

		textImage2 = (RemoteImageView) findViewById(R.id.wzItem2);
		params = textImage2.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		textImage2.setLayoutParams(params);

		textImage3 = (RemoteImageView) findViewById(R.id.wzItem3);
		params = textImage3.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		textImage3.setLayoutParams(params);

		textImage4 = (RemoteImageView) findViewById(R.id.wzItem4);
		params = textImage4.getLayoutParams();
		params.width = itemWidth;
		params.height = itemWidth;
		textImage4.setLayoutParams(params);

		// Title, size, description, button and counts are filled from the intent's package before
		// the stored copy can replace it, so they never show the stored copy's values.
		titleView.setText(requestPackage.getPackageTitle());
		sizeView.setText(requestPackage.getPackageSize() + " M");
		descView.setText(requestPackage.getPackageDesc());
		actionButton.setText("下载");
		// An isDown value of 1 marks the package as owned: the button shows the second label and
		// isOwned is set.
		if (requestPackage.getIsDown() == 1) {
			isOwned = true;
			actionButton.setText("拼搭");
		}

		// The counts come from the element number fields, not from the list sizes, so they can
		// differ from the number of thumbnails shown.
		sceneLabel.setText("场景（" + requestPackage.getElement_cj_num() + "）个");
		roleLabel.setText("角色（" + requestPackage.getElement_js_num() + "）个");
		propLabel.setText("道具（" + requestPackage.getElement_dj_num() + "）个");
		textLabel.setText("文字（" + requestPackage.getElement_db_num() + "）个");

		// While this package is being downloaded, the button is hidden and the progress bar shows
		// the current progress instead.
		if (downloadingPackageId != -1
				&& downloadingPackageId == requestPackage.getPackageId()) {
			actionButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			downloadingPackage = requestPackage;
		}

		// The stored strings are split on a literal '|', and String.split drops trailing empty
		// parts, so "a|b|" gives two URLs, a and b.
		if (cachedPackage != null && cachedPackage.getSingler() == 1) {
			requestPackage = cachedPackage;
			List<String> cjList = new ArrayList<String>();
			String[] cjStrs = requestPackage.getCjStrs().split("\\|");
			for (int i = 0; i < cjStrs.length; i++) {
				cjList.add(cjStrs[i]);
			}
			requestPackage.setCjlist(cjList);

			List<String> jsList = new ArrayList<String>();
			String[] jsStrs = requestPackage.getJsStrs().split("\\|");
			for (int i = 0; i < jsStrs.length; i++) {
				jsList.add(jsStrs[i]);
			}
			requestPackage.setJslist(jsList);

			List<String> djList = new ArrayList<String>();
			String[] djStrs = requestPackage.getDjStrs().split("\\|");
			for (int i = 0; i < djStrs.length; i++) {
				djList.add(djStrs[i]);
			}
			requestPackage.setDjlist(djList);

			List<String> dbList = new ArrayList<String>();
			String[] dbStrs = requestPackage.getDbStrs().split("\\|");
			for (int i = 0; i < dbStrs.length; i++) {
				dbList.add(dbStrs[i]);
			}
			requestPackage.setDblist(dbList);
			// The stored copy is used directly; only without it is the network task started.
			loadImages();
		} else {
			new GetNetPackageAsyncTask(this).execute();
		}
		progressHandler = new ProgressHandler(this);
	}
}
