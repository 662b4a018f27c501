/*
 * Bottom-sheet dialog listing locally stored packages in pages of eight. onCreate wires the views,
 * registers LocalPkgCallback with LocalPkgPaperItem and then calls loadPackages. loadPackages
 * reads packages from DbManager, appends an "add" entry and splits the list into the static pages
 * list. It then posts ShowPkgRunnable to the UI thread so LocalPkgView can draw the pages. The
 * static instance points at the live dialog from construction until it leaves the window, and
 * ToggleListener and LocalPkgCallback switch the header between two children of toggleContainer.
 */
package cn.mirelia.panda.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.mainui.LocalPkgPaperItem;
import cn.mirelia.panda.ui.view.LocalPkgView;

import java.util.ArrayList;
import java.util.List;

import com.data.DbManager;

public final class DownloadPkgDialog extends Dialog
{
	private Context context;
	/**
	 * Set by the constructor and cleared in onDetachedFromWindow, so it is null once the dialog
	 * has left the window.
	 */
	public static DownloadPkgDialog instance;
	public static String TAG = "DownPkgUtil";
	/**
	 * Static page list filled by loadPackages; each inner list holds at most eight entries.
	 */
	public static List<List<RequestPandaPackage>> pages;
	LocalPkgView pkgView;
	FrameLayout toggleContainer;

	public DownloadPkgDialog(Context context)
	{
		super(context);
		instance = this;
		this.context = context;
	}

	public final void close()
	{
		dismiss();
	}

	public final void loadPackages()
	{
		List<RequestPandaPackage> items = DbManager.getInstance().getLocalPackages();
		RequestPandaPackage localPackage = new RequestPandaPackage();
		localPackage.setPackageName("add");
		localPackage.setPackageTitle("添加");
		// The extra entry named "add" is always appended last, so it lands on the final page.
		items.add(localPackage);

		// split the packages into pages of 8
		pages = new ArrayList<List<RequestPandaPackage>>();
		// With eight or fewer entries, the list itself becomes the only page, without a copy.
		if (items.size() <= 8)
			pages.add(items);
		else
		{
			// Page count rounds up: 17 entries give ceil(2.125) = 3 pages, holding entries 0-7,
			// 8-15 and 16, with the last end clamped to the size.
			int pageCount = (int) Math.ceil(items.size() / 8.0f);
			for (int i = 0; i < pageCount; i++)
			{
				int start = i * 8, end = start + 8;
				if (end > items.size())
					end = items.size();
				// Each page copies its slice, so it no longer depends on the list that subList
				// views.
				List<RequestPandaPackage> page = new ArrayList<RequestPandaPackage>();
				page.addAll(items.subList(start, end));
				pages.add(page);
			}
		}
		((Activity) context).runOnUiThread(new ShowPkgRunnable(this));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);

		setContentView(R.layout.include_downpkg_anim);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.mystyle_bottom);
		lp = dialogWindow.getAttributes();

		lp.alpha = 0.97f;
		lp.dimAmount = 0.7f;

		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.width = BaseUi.screenWidth;
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		// Tapping guideView closes the dialog.
		findViewById(R.id.guideView).setOnClickListener(new DismissListener(this));
		toggleContainer = (FrameLayout) findViewById(R.id.backBtn);
		toggleContainer.setOnClickListener(new ToggleListener(this));
		// Registers the header toggle for this dialog with LocalPkgPaperItem through a static
		// setter.
		LocalPkgPaperItem.setListener(new LocalPkgCallback(this));
		// pkgView must be found before loadPackages, since the posted ShowPkgRunnable calls
		// showPages on it.
		pkgView = (LocalPkgView) findViewById(R.id.PindaPkgLayout);
		
		loadPackages();
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Clears the static reference so no code reaches a detached dialog through instance.
		instance = null;
		Log.d(TAG, "onDetachedFromWindow");
	}
}
