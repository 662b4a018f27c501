/*
 * One row of the package list, showing a package's details and a download button. Download state
 * lives in static fields, so only one download is tracked at a time. startDownload records the
 * row's package, progress bar and button, registers a listener on Downloader, and starts fetching
 * the package's 1080 URL into the package name plus ".zip". updateProgress copies the static
 * progress value to the recorded bar, and resetDownloadButton restores the button and refreshes
 * the list. bind stores the package and hands filling of the row to a PackageUiRunnable on the UI
 * thread.
 */
package cn.mirelia.panda.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.Downloader;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.listview.PindaPkgListView;

import com.util.cache.ImageCache;
import com.control.RemoteImageView;

public class PindaPkgItemView extends LinearLayout {

	/**
	 * The package of the row whose download started most recently; resetDownloadButton reads its
	 * isDown flag.
	 */
	public static RequestPandaPackage selectedPackage;
	Context context;
	public RequestPandaPackage pandaPackage;
	
	ImageCache cacheManager;
	PkgItemHolder holder;
	/**
	 * Stays -1 until the first download starts.
	 */
	public static long downloadingPackageId = -1L;
	
	/**
	 * Shared by every row: the last bound list and the last row to start a download overwrite
	 * these.
	 */
	static PindaPkgListView listView;
	static ProgressBar progressBar;
	static boolean downloading;
	static Button downloadButton;
	/**
	 * Written outside this class; updateProgress only copies it into the bar.
	 */
	static int progress;
	
	private OnClickListener clickListener = new PackageClickListener(this);

	public PindaPkgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	/**
	 * Needs bind and startDownload to have run first, since it uses listView, progressBar,
	 * downloadButton and selectedPackage with no null checks.
	 */
	public static void resetDownloadButton() {
		listView.refreshUi();
		progressBar.setVisibility(View.GONE);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setText(R.string.download);
		downloadButton.setEnabled(true);

		//如果包已经下载,则直接更新按钮状态
		if (selectedPackage.getIsDown() == 1) {
			downloadButton.setText(R.string.downloaded);
			downloadButton.setEnabled(false);
		}
	}
	
	public static void updateProgress() {
		// The null check lets this run before any download has started.
		if (progressBar != null)
			progressBar.setProgress(progress);
	}

	static void startDownload(PindaPkgItemView view) {
		view.holder.downPkg.setVisibility(View.GONE);
		view.holder.downProgress.setVisibility(View.VISIBLE);
		// The statics are set before the listener is registered and the download begins, so
		// callbacks can find this row's views.
		downloadingPackageId = view.pandaPackage.getPackageId();
		progressBar = view.holder.downProgress;
		selectedPackage = view.pandaPackage;
		downloadButton = view.holder.downPkg;
		Downloader.listener = new PackageDownloadListener(view);
		Downloader.getInstance(view.context)
				.download(view.pandaPackage.getPackageUrl1080(),
						view.pandaPackage.getPackageName() + ".zip");
	}

	public final void bind(final PindaPkgListView listView,
			final RequestPandaPackage pandaPackage) {
		PindaPkgItemView.listView = listView;
		this.pandaPackage = pandaPackage;
		
		((Activity) this.context).runOnUiThread(new PackageUiRunnable(this));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups happen once per view, and the download button gets the row's shared listener.
		if (this.holder == null) {
			this.holder = new PkgItemHolder();
			this.holder.pkgNameTxt = (TextView) this
					.findViewById(R.id.pkgNameTxt);
			this.holder.pkgImg = (RemoteImageView) this
					.findViewById(R.id.pkgImg);
			this.holder.pkgDesc = (TextView) this
					.findViewById(R.id.pkgDesc);
			this.holder.pkgAuthorTxt = (TextView) this
					.findViewById(R.id.pkgAuthorTxt);
			this.holder.pkgSizeTxt = (TextView) this
					.findViewById(R.id.pkgSizeTxt);
			this.holder.downProgress = (ProgressBar) this
					.findViewById(R.id.downProgress);
			this.holder.downPkg = (Button) this
					.findViewById(R.id.downPkg);
			this.holder.downPkg.setOnClickListener(clickListener);
			this.holder.listLine = (ImageView)this.findViewById(R.id.list_line);
				
		}
	}
	
	static class PkgItemHolder {
		TextView pkgNameTxt; // 包名

		RemoteImageView pkgImg;

		TextView pkgDesc;// 说明

		TextView pkgAuthorTxt;// 作者

		TextView pkgSizeTxt;// 包大小
		
		ProgressBar downProgress;// 下载进度条

		Button downPkg;// 下载按钮
		
		ImageView listLine;
	}
}
