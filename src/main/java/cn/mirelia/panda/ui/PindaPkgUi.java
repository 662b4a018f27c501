/*
 * Shows the stored packages in a grid whose container is widened to fit every package side by
 * side, and extracts a package before opening it. onCreate reads packages from DbManager and
 * either shows them at once or starts LoadPackagesTask; showPackages and refreshAdapter rebuild
 * the adapter from a fresh database read. On a click, if the package's /.PINDA folder is missing,
 * it shows the unzip dialog and sends message 25 or 32 to the static handler; otherwise it opens
 * PinDaUi with the folder name. handler and instance are static and reassigned by each new screen.
 */
package cn.mirelia.panda.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.adapter.PindaPackageAdapter;
import cn.mirelia.panda.ui.view.PindaCaseGridView;
import cn.mirelia.panda.ui.view.PindaPkgView;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.CacheFiles;

import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.common.util.PrefsUtil;
import com.data.DbManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PindaPkgUi extends BaseUi implements AdapterView.OnItemClickListener {
	public static Handler handler;
	public static final int HANDLE_SHOW_UNZIP_PROGRESS_DIALOG = 25;
	/**
	 * Sent by UnZipBroadCast when extraction throws.
	 */
	public static final int HANDLE_UNZIP_FAILED = 36;
	AlertDialog unzipDialog;
	String packageName;
	public List<List<RequestPandaPackage>> packageGroups;
	public static PindaPkgUi instance;
	LinearLayout loadingLayout;
	PindaPkgView pkgView;
	List<RequestPandaPackage> packages;
	private LinearLayout matterLayout;
	private PindaCaseGridView gridView;
	private PindaPackageAdapter adapter;

	
	/**
	 * Negative values, such as the MATCH_PARENT constant, are ignored, as is a call made before
	 * matterLayout is found; zero is applied.
	 */
	private void setLayoutWidth(int width) {
		if (this.matterLayout != null && width >= 0) {
			ViewGroup.LayoutParams layoutParams = this.matterLayout.getLayoutParams();
			layoutParams.width = width;
			this.matterLayout.setLayoutParams(layoutParams);
		}

	}

	static void dismissUnzipDialog(PindaPkgUi ui) {
		if (ui.unzipDialog != null) {
			ui.unzipDialog.dismiss();
		}
	}

	void openPackage(String folderName) {
		Intent intent = new Intent(activity, PinDaUi.class);
		intent.putExtra("folder_name", folderName);
		IntentLauncher.startActivity(activity, intent);
	}

	
	/**
	 * Splits the list into ceil(size / 3) groups of three, the last holding the remainder: 7
	 * packages give groups [0,3), [3,6) and [6,7). Three or fewer are kept as one group that is
	 * the same list object, and an empty list yields one empty group. Larger lists are copied into
	 * new lists with addAll. PackageGroupsRunnable is then posted to the UI thread.
	 */
	private void groupPackages(List<RequestPandaPackage> packages) {
		this.packageGroups = new ArrayList<List<RequestPandaPackage>>();
		if (packages.size() <= 3) {
			this.packageGroups.add(packages);
		} else {
			int i = 0;
			for (int pageSize = (int) Math.ceil((double) (((float) packages
					.size()) / 3F)); i < pageSize; ++i) {
				List<RequestPandaPackage> pkgGroup = new ArrayList();
				int toIndex = (i + 1) * 3;
				if (toIndex > packages.size()) {
					toIndex = packages.size();
				}

				pkgGroup.addAll(packages.subList(i * 3, toIndex));
				this.packageGroups.add(pkgGroup);
			}
		}

		((Activity) activity).runOnUiThread(new PackageGroupsRunnable(this));
	}
	
	final void showPackages() {
		this.loadingLayout.setVisibility(View.GONE);
		this.groupPackages(packages);
		// The adapter reads the package list from DbManager again instead of using the packages
		// field that was just grouped.
		this.adapter = new PindaPackageAdapter(this, DbManager.getInstance().getPackages());
		this.gridView.setAdapter(this.adapter);
		int gridWidth = this.computeGridWidth();
		this.setLayoutWidth(gridWidth);
	}

	/**
	 * Width needed to lay every package out in one row: both paddings plus one column and one
	 * spacing per package, raised to screenWidth if smaller. With paddings 10 and 10, columns of
	 * 100, spacing 5 and 4 packages, that is 20 + 105 * 4 = 440, which becomes 720 on a 720-pixel
	 * screen. A right padding of 0 is replaced by 10 dp. With no package list it returns 0, and
	 * setLayoutWidth then sets the width to 0.
	 */
	private int computeGridWidth() {
		int gridWidth = 0;
		if (DbManager.getInstance().getPackages() != null) {
			int columnWidth = PindaCaseGridView.columnWidth;
			int paddingLeft = PindaCaseGridView.paddingLeft;
			int paddingRight = PindaCaseGridView.paddingRight;
			if (paddingRight == 0) {
				paddingRight = AppUtil.dipToPx(this, 10F);
			}

			gridWidth = paddingLeft
					+ paddingRight
					+ (columnWidth + PindaCaseGridView.horizontalSpacing)
					* DbManager.getInstance().getPackages().size();
			if (gridWidth < screenWidth) {
				gridWidth = screenWidth;
			}
		}

		return gridWidth;
	}

	/**
	 * Non-cancelable, so it stays until dismissUnzipDialog is called.
	 */
	private AlertDialog showUnzipDialog() {
		View view = LayoutInflater.from(activity).inflate(R.layout.include_unzip_layout, null);
		this.unzipDialog = new AlertDialog.Builder(activity).setView(view).show();
		this.unzipDialog.setCancelable(false);
		this.unzipDialog.show();
		view.invalidate();
		return this.unzipDialog;
	}

	public final void refreshAdapter() {
		this.adapter = new PindaPackageAdapter(this, DbManager.getInstance().getPackages());
		this.gridView.setAdapter(this.adapter);
		int gridWidth = this.computeGridWidth();
		this.setLayoutWidth(gridWidth);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_pinda_pkg);
		handler = new PindaPkgHandler(
				this);
		packages = DbManager.getInstance().getPackages();
		this.loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_layout);
		this.loadingLayout.setVisibility(View.GONE);
		this.pkgView = (PindaPkgView) findViewById(R.id.PindaPkgLayout);
		// setMargins takes pixels, so the 12 and 5 are not scaled by density.
		if (!AppUtil.isSmallScreen()) {
			ViewGroup.LayoutParams lp = this.pkgView
					.getLayoutParams();
			((LinearLayout.LayoutParams) lp).setMargins(0, 12, 0, 5);
			this.pkgView.setLayoutParams(lp);
		}

		this.matterLayout = (LinearLayout) this
				.findViewById(R.id.llMatter);
		// Measures with spec 0, meaning UNSPECIFIED, so the layout has a measured size before the
		// first layout pass.
		this.matterLayout.measure(0, 0);
		this.gridView = (PindaCaseGridView) this
				.findViewById(R.id.signature_gridview);
		// A transparent selector keeps pressed grid cells from being highlighted.
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.gridView.setOnItemClickListener(this);
		if (!ListUtils.isEmpty(packages)) {
			this.showPackages();
		} else {
			(new LoadPackagesTask(this)).execute();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RequestPandaPackage pkg = (RequestPandaPackage) (parent
				.getAdapter()).getItem(position);
		this.packageName = pkg.getPackageName();
		Message message;
		Bundle bundle;
		// The three bundled packages are extracted from assets with message 25, which carries only
		// the name. A bundled package marked as an update fails all three tests and goes to the
		// last branch, so "jianlibao" with isUpdatePackage true is extracted from downloadDir +
		// "jianlibao.zip" instead. In every branch an existing /.PINDA folder skips extraction and
		// opens the package.
		if (packageName.equals("jianlibao") && !pkg.isUpdatePackage()) {
			String pinDaPath = "/.PINDA/" + this.packageName;
			if (!CacheFiles.isFileExists(pinDaPath)) {
				this.showUnzipDialog();
				message = handler.obtainMessage(HANDLE_SHOW_UNZIP_PROGRESS_DIALOG);
				bundle = new Bundle();
				bundle.putSerializable("zip_fileStr",
						this.packageName);
				message.setData(bundle);
				message.sendToTarget();
				return;
			}
		} else if (this.packageName.equals("1baozoupin")
				&& !pkg.isUpdatePackage()) {
			if (!CacheFiles.isFileExists("/.PINDA/" + this.packageName)) {
				this.showUnzipDialog();
				message = handler.obtainMessage(HANDLE_SHOW_UNZIP_PROGRESS_DIALOG);
				bundle = new Bundle();
				bundle.putSerializable("zip_fileStr",
						this.packageName);
				message.setData(bundle);
				message.sendToTarget();
				return;
			}
		} else if (this.packageName.equals("girlslife")
				&& !pkg.isUpdatePackage()) {
			if (!CacheFiles.isFileExists("/.PINDA/" + this.packageName)) {
				this.showUnzipDialog();
				message = handler.obtainMessage(HANDLE_SHOW_UNZIP_PROGRESS_DIALOG);
				bundle = new Bundle();
				bundle.putSerializable("zip_fileStr",
						this.packageName);
				message.setData(bundle);
				message.sendToTarget();
				return;
			}
		} else {
			// downloadDir is joined without a separator, so it must end with one. The zip path is
			// downloadDir + name + ".zip".
			File file = new File(CacheFiles.downloadDir + this.packageName);
			if (!CacheFiles.isFileExists("/.PINDA/" + this.packageName)) {
				this.showUnzipDialog();
				// Message 32 carries a file path under "zip_fileStr" and a folder under
				// "out_pathStr", the same keys UnZipBroadCast reads for a file-based extraction.
				message = handler.obtainMessage(32);
				bundle = new Bundle();
				bundle.putSerializable("zip_fileStr",
						file.getPath() + ".zip");
				bundle.putSerializable(
						"out_pathStr",
						this.packageName);
				message.setData(bundle);
				message.sendToTarget();
				// The update mark is cleared only when extraction starts; when the folder already
				// exists, the mark stays and the package just opens.
				pkg.setUpdatePackage(false);
				return;
			}
		}

		this.openPackage(this.packageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// FirstPackageTask runs only while the "is_first_pkg" preference is true or unset, and
		// only for a non-empty package list read in onCreate.
		if (!ListUtils.isEmpty(packages)) {
			boolean isFirstResume = PrefsUtil.getBoolean(this.activity,
					"is_first_pkg", true);
			if (isFirstResume && !ListUtils.isEmpty(packages)) {
				(new FirstPackageTask(this)).execute();
			}
		}

	}
}
