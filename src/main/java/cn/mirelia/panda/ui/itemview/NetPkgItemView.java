/*
 * Displays one downloadable package row and drives a single package download shared across all
 * rows. startDownload copies this row's progress bar, button and package into static fields and
 * starts the Downloader, then sets a callback object as Downloader.listener. Later, the static
 * updateProgress and the instance method refreshState work on whichever row started the latest
 * download. bind stores the owning list view statically and hands the remaining binding to a task
 * posted on the UI thread.
 */
package cn.mirelia.panda.ui.itemview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.listview.NetPkgListView;
import cn.mirelia.panda.cache.Downloader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NetPkgItemView extends LinearLayout {

	private View.OnClickListener downloadClickListener = new LikeCallback(this);

	public static RequestPandaPackage currentPackage;

	public RequestPandaPackage packageData;

	NetPkgItemViewHolder holder;

	static NetPkgListView listView;

	ImageLoader imageLoader;

	DisplayImageOptions displayOptions;

	Context context;

	/**
	 * These statics point at the row that started the latest download, so progress and reset calls
	 * reach that row's views whichever instance makes them.
	 */
	static ImageView downloadIcon;

	static boolean downloading;

	static int progress;

	static ProgressBar downloadProgress;

	/**
	 * Stays -1 until the first startDownload stores a package id.
	 */
	public static long currentPackageId = -1;

	public NetPkgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = ApplicationContext.getInstance().getImageLoader();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pinda_loading)
				.showImageForEmptyUri(R.drawable.pinda_loading)
				.showImageOnFail(R.drawable.pinda_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Copies the shared progress value into the active row's bar, and does nothing before any
	 * download has started.
	 */
	public static void updateProgress() {
		if (downloadProgress != null) {
			downloadProgress.setProgress(progress);
		}
	}

	// Swaps the download button for the progress bar and starts fetching the package zip.
	void startDownload() {
		holder.downPkgImg.setVisibility(GONE);
		holder.downProgress.setVisibility(VISIBLE);
		currentPackageId = packageData.getPackageId();
		downloadProgress = holder.downProgress;
		currentPackage = packageData;
		downloadIcon = holder.downPkgImg;
		Downloader.getInstance(context).download(
				packageData.getPackageUrl1080(),
				packageData.getPackageName() + ".zip");
		// Downloader.listener is a single static slot, so each new download replaces the previous
		// row's callback.
		Downloader.listener = new PackageDownloadCallback(this);
	}

	/**
	 * Expects startDownload to have run, because it dereferences the static views and
	 * currentPackage; the button goes back to the download drawable and stays enabled unless the
	 * package's isDown is 1, which shows package_ok and disables it.
	 */
	public final void refreshState() {
		listView.refreshList();
		downloadProgress.setVisibility(GONE);
		downloadIcon.setVisibility(VISIBLE);
		holder.downPkgImg.setImageResource(R.drawable.package_down);
		downloadIcon.setEnabled(true);
		if (currentPackage.getIsDown() == 1) {
			holder.downPkgImg.setImageResource(R.drawable.package_ok);
			downloadIcon.setEnabled(false);
		}
	}

	public final void bind(NetPkgListView listView, RequestPandaPackage item) {
		NetPkgItemView.listView = listView;
		// The rest of the binding runs in an UnlikeCallback posted to the UI thread, which
		// requires the context to be an Activity.
		this.packageData = item;
		((Activity) context).runOnUiThread(new UnlikeCallback(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new NetPkgItemViewHolder();
			holder.pkgImg = (ImageView) findViewById(R.id.pkgImg);
			// measure(0, 0) passes unspecified measure specs, so the image computes its own
			// desired size before layout.
			holder.pkgImg.measure(0, 0);
			holder.pkgNameTxt = (TextView) findViewById(R.id.pkgNameTxt);
			holder.pkgDescTxt = (TextView) findViewById(R.id.pkgDesc);
			holder.downProgress = (ProgressBar) findViewById(R.id.downProgress);
			holder.downPkgImg = (ImageView) findViewById(R.id.downPkg);
			holder.downPkgImg.setOnClickListener(downloadClickListener);
			holder.listLine = (ImageView) findViewById(R.id.list_line);
			holder.spaceView = (ImageView) findViewById(R.id.juliView);
		}
	}
}
