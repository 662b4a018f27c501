/*
 * Construction only records the context and publishes the instance; showPages must run once the
 * layout's children exist and can run again to rebuild pager and dots from DownloadPkgDialog.pages
 * while keeping the page shown. startEditMode reuses the static adapter, so it needs showPages to
 * have run.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.DownloadPkgDialog;
import cn.mirelia.panda.ui.mainui.LocalPkgPaperAdapter;

import java.util.ArrayList;

/**
 * Paged sheet of the local packages in DownloadPkgDialog.pages, with one dot per page; the most
 * recently constructed instance is published in instance.
 */
public class LocalPkgView extends RelativeLayout {
	public static LocalPkgView instance;
	/**
	 * Static, so it is the adapter from the last showPages call on any instance.
	 */
	public static LocalPkgPaperAdapter adapter;
	private Context context;
	private ArrayList<ImageView> dots;
	private LinearLayout pointContainer;
	private ViewPager viewPager;
	/**
	 * Page to show, kept across showPages calls; starts at 0.
	 */
	int currentIndex;

	public LocalPkgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	public final void showPages() {
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		pointContainer = (LinearLayout) findViewById(R.id.pointLl);

		adapter = new LocalPkgPaperAdapter(context, DownloadPkgDialog.pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new LocalPkgPageListener(this));
		// After a delete the list may have fewer pages, so the page shown is kept in range.
		if (currentIndex > DownloadPkgDialog.pages.size() - 1) {
			// For example, index 3 with three pages left becomes 2.
			currentIndex = DownloadPkgDialog.pages.size() - 1;
		}
		viewPager.setCurrentItem(currentIndex);

		// Dots are cleared before rebuilding so repeated calls do not add extra dots.
		dots.clear();
		pointContainer.removeAllViews();
		for (int i = 0; i < DownloadPkgDialog.pages.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.icon_dot_2);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 12;
			params.rightMargin = 12;
			pointContainer.addView(imageView, params);
			// A single page shows no dots.
			if (DownloadPkgDialog.pages.size() == 1) {
				imageView.setVisibility(View.GONE);
			}
			dots.add(imageView);
		}
		// The dots exist only now, after setCurrentItem, so the current one is selected here
		// directly.
		selectPage(currentIndex);
	}

	/**
	 * Highlights only the dot at position; a position out of range leaves all unhighlighted.
	 */
	public final void selectPage(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setBackgroundResource(position == i ? R.drawable.icon_dot_1 : R.drawable.icon_dot_2);
		}
	}

	/**
	 * Redraws every page so that the package tiles show their edit-mode wobble and delete badges.
	 */
	public final void startEditMode() {
		adapter.refresh();
	}
}
