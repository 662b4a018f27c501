/*
 * Shows package lists as swipeable pages with a row of dot indicators. setupViews reads the
 * package groups from the static PindaPkgUi.instance, builds one PindaPkgListView per group, adds
 * one dot per page, and gives the lists to a ViewPager. A PageChangeListener holding this view can
 * call selectDot to highlight the current page. setupViews looks up vp_contains and pointLl among
 * the children, so it must run after inflation and after PindaPkgUi.instance is set.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.PindaPkgUi;
import cn.mirelia.panda.ui.listview.PindaPkgListView;

import com.util.ListUtils;
import com.control.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PindaPkgView extends RelativeLayout implements
		AdapterView.OnItemClickListener {

	/**
	 * One inner list per page, taken from the activity in setupViews.
	 */
	private List<List<RequestPandaPackage>> packageGroups;

	private ViewPager viewPager;
	private Context context;

	private LinearLayout pointContainer;
	/**
	 * Pages are in packageGroups order, and dots uses the same indexes.
	 */
	private ArrayList<View> listViews; // 页卡视图集合
	private ArrayList<ImageView> dots; // ViewPage滑动位移标记

	public PindaPkgView(Context context) {
		super(context);
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	public PindaPkgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	public PindaPkgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	/**
	 * Rebuilds the indicator row so that a repeated setupViews does not stack up dots; there is
	 * one dot per page, with the first highlighted.
	 */
	private void addDots() {
		if (!ListUtils.isEmpty(dots))
			dots.clear();

		if (pointContainer.getChildCount() > 0) {
			// removeAllViewsInLayout removes the children without requesting a new layout.
			pointContainer.removeAllViewsInLayout();
		}
		
		for (int i = 0; i < listViews.size(); i++) {
			ImageView pointIv = new ImageView(context);
			pointIv.setBackgroundResource(R.drawable.icon_dot_2);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// These margins are raw pixels, not density-scaled.
			params.leftMargin = 12;
			params.rightMargin = 12;
			pointContainer.addView(pointIv, params);

			// With a single page the dot is hidden but still added, so the indexes in selectDot
			// still line up.
			if (packageGroups.size() == 1) {
				pointIv.setVisibility(View.GONE);
			} else {
				if (i == 0)
					pointIv.setBackgroundResource(R.drawable.icon_dot_1);
			}

			dots.add(pointIv);
		}
	}

	public final void setupViews() {
		packageGroups = PindaPkgUi.instance.packageGroups;
		viewPager = ((ViewPager) this.findViewById(R.id.vp_contains));

		pointContainer = (LinearLayout) this.findViewById(R.id.pointLl);

		// On small screens the dot row gets a 12 pixel bottom margin.
		if (AppUtil.isSmallScreen()) {
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.pointContainer
					.getLayoutParams();
			localLayoutParams.setMargins(0, 0, 0, 12);
			this.pointContainer.setLayoutParams(localLayoutParams);
		}

		this.listViews = new ArrayList<View>();

		for (int i = 0; i < packageGroups.size(); i++) {
			PindaPkgListView packageListView = new PindaPkgListView(context);

			packageListView.setDivider(null);
			packageListView.setItems(packageGroups.get(i));

			packageListView.setOnItemClickListener(this);

			// The background, cache hint and selector are all transparent, so the page background
			// shows through each list.
			packageListView.setBackgroundColor(0);
			packageListView.setCacheColorHint(Color.parseColor("#00000000"));
			packageListView.setCacheColorHint(0);
			packageListView.setPadding(5, 0, 5, 0);
			packageListView.setSelector(new ColorDrawable(0));

			packageListView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			this.listViews.add(packageListView);
		}

		addDots();

		// Page 0 is selected to match the first dot, which addDots highlights.
		viewPager.setAdapter(new ImagePagerAdapter(listViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * For example, with 4 pages and current 2, dot 2 gets icon_dot_1 and the others icon_dot_2; an
	 * index out of range leaves every dot plain.
	 */
	public final void selectDot(int current) {
		for (int i = 0; i < dots.size(); i++) {
			if (current == i)
				dots.get(i).setBackgroundResource(R.drawable.icon_dot_1);
			else
				dots.get(i).setBackgroundResource(R.drawable.icon_dot_2);
		}
	}

	/**
	 * Each page list registers this listener, but clicks do nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int index,
			long id) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
