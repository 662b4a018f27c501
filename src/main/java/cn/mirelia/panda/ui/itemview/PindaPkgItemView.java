/*
 * Shows one downloadable material package row and drives the download started from it. bind stores
 * the list and package, then posts PkgBindRunnable to the UI thread, so the context must be an
 * Activity. startDownload swaps the icon for a progress bar, records the package and this row's
 * views in static fields and registers PkgDownloadCallback with Downloader, so only one download
 * is tracked across all rows at a time. updateProgress pushes the shared progress value into that
 * bar, and refreshState restores the icon when the download ends.
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.Downloader;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.listview.NetPkgListView;

import com.util.cache.ImageCache;
import com.control.RemoteImageView;

public class PindaPkgItemView extends LinearLayout {

	Context context;
	PkgViewHolder holder;
	public RequestPandaPackage pandaPackage;
	ImageCache cacheManager;
	NetPkgListView listView;
	/**
	 * Holds -1 until a download starts, then the id of the package being downloaded.
	 */
	public static long downloadingId = -1;
	public static RequestPandaPackage downloadingPackage;
	/**
	 * The static bar, icon, progress and flag are shared by every row rather than owned by one.
	 */
	static ProgressBar downloadProgressBar;
	static ImageView downloadImage;
	static int progress;
	static boolean downloading;
	private View.OnClickListener clickListener = new PkgDownloadClickListener(
			this);

	/**
	 * Does nothing before any download starts or after refreshState has cleared the bar.
	 */
	public static void updateProgress() {
		if (downloadProgressBar != null) {
			downloadProgressBar.setProgress(progress);
		}
	}

	// 切换为进度条并开始下载该素材包
	static void startDownload(PindaPkgItemView view) {
		view.holder.downPkg.setVisibility(View.GONE);
		view.holder.downProgress.setVisibility(View.VISIBLE);
		downloadingId = view.pandaPackage.getPackageId();
		downloadProgressBar = view.holder.downProgress;
		downloadingPackage = view.pandaPackage;
		downloadImage = view.holder.downPkg;
		Downloader.listener = new PkgDownloadCallback(view);
		// Fetches the 1080 URL and names the file after the package, so a package called "forest"
		// is saved as "forest.zip".
		Downloader.getInstance(view.context).download(
				view.pandaPackage.getPackageUrl1080(),
				view.pandaPackage.getPackageName() + ".zip");
	}

	/**
	 * Requires a prior bind and startDownload, since listView and the static download fields are
	 * dereferenced. An isDown of 1 shows the done icon and disables the button. The download is
	 * over then, so its row views and callback are let go: a closed screen is not kept by them.
	 */
	public final void refreshState() {
		listView.refresh();
		downloadProgressBar.setVisibility(View.GONE);
		downloadImage.setVisibility(View.VISIBLE);
		this.holder.downPkg.setImageResource(R.drawable.package_down);
		downloadImage.setEnabled(true);
		if (downloadingPackage.getIsDown() == 1) {
			this.holder.downPkg.setImageResource(R.drawable.package_ok);
			downloadImage.setEnabled(false);
		}
		downloadProgressBar = null;
		downloadImage = null;
		Downloader.listener = null;
	}

	public PindaPkgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	public final void bind(NetPkgListView netPkgListView,
			RequestPandaPackage pandaPackage) {
		// The row's own list, refreshed when the row's download ends.
		this.listView = netPkgListView;
		this.pandaPackage = pandaPackage;
		((Activity) context).runOnUiThread(new PkgBindRunnable(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new PkgViewHolder();
			holder.pkgImg = (RemoteImageView) this.findViewById(R.id.pkgImg);
			// measure(0, 0) passes unspecified size specs, so the image reports its natural width
			// before layout. That width is then cut to 80% and made square: 120 px gives 96 by 96.
			holder.pkgImg.measure(0, 0);
			holder.pkgNameTxt = (TextView) this.findViewById(R.id.pkgNameTxt);
			holder.pkgDesc = (TextView) this.findViewById(R.id.pkgDesc);
			holder.downProgress = (ProgressBar) this
					.findViewById(R.id.downProgress);
			holder.downPkg = (ImageView) this.findViewById(R.id.downPkg);
			// 更新图片参数
			ViewGroup.LayoutParams layoutParams = holder.pkgImg.getLayoutParams();

			layoutParams.width = (int) (holder.pkgImg.getMeasuredWidth() * 0.8);
			layoutParams.height = layoutParams.width;
			holder.pkgImg.setLayoutParams(layoutParams);

			holder.downPkg.setOnClickListener(this.clickListener);

			holder.listLine = (ImageView) this.findViewById(R.id.list_line);

			holder.juliView = (ImageView) this.findViewById(R.id.juliView);
		}

	}
}
