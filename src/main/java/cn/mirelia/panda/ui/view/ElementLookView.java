/*
 * Paged view over ElementLookUi.instance.pageLists. refresh finds the ViewPager and dot container
 * among its inflated children, gives the pager a fresh ElementLookPaperAdapter and page listener,
 * and rebuilds one indicator dot per page. selectDot marks one dot as current. Each constructor
 * stores the new view in the static instance field, so the most recently built one is reachable
 * there.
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
import cn.mirelia.panda.model.LabeledCode;
import cn.mirelia.panda.ui.ElementLookUi;
import cn.mirelia.panda.ui.mainui.ElementLookPaperAdapter;

import com.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ElementLookView extends RelativeLayout {
	public static ElementLookView instance;
	private Context context;

	private ElementLookPaperAdapter adapter;
	private ArrayList<ImageView> dots;
	public static List<List<LabeledCode>> pages;
	private LinearLayout pointContainer;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener = new ElementLookPageListener(
			this);

	public ElementLookView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = ElementLookView.this;
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	public ElementLookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = ElementLookView.this;
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	public ElementLookView(Context context) {
		super(context);
		instance = ElementLookView.this;
		this.context = context;
		this.dots = new ArrayList<ImageView>();
	}

	public final void refresh() {
		// ElementLookUi.instance and its pageLists must be set, and this view's children inflated,
		// before refresh runs.
		pages = ElementLookUi.instance.pageLists;
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		pointContainer = (LinearLayout) findViewById(R.id.pointLl);

		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageListener);
		// A new adapter each time starts with an empty three-view cache.
		adapter = new ElementLookPaperAdapter(context, pages);

		viewPager.setAdapter(adapter);

		// Old dots are dropped first so repeated calls do not stack indicators.
		if (!ListUtils.isEmpty(dots)) {
			dots.clear();
		}
		if (pointContainer.getChildCount() > 0) {
			pointContainer.removeAllViewsInLayout();
		}

		// Three pages give three dots, the first icon_dot_1 and the rest icon_dot_2; a single page
		// gets one hidden dot.
		for (int i = 0; i < pages.size(); i++) {
			ImageView imageView = new ImageView(context);// 每个点的图片对象
			// 给viewPager 的每一个页面 配置小圆点
			imageView.setBackgroundResource(R.drawable.icon_dot_2);
			// 向容器里面添加点view
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// Margins are raw pixels, not density-scaled.
			params.leftMargin = 12;
			params.rightMargin = 12;
			pointContainer.addView(imageView, params);
			// 只有一个页面时，隐藏圆点
			if (pages.size() == 1) {
				imageView.setVisibility(View.GONE);
			} else {
				// 默认选中第一个小圆点
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.icon_dot_1);
				}
			}
			// 将小圆点放置到小圆点集合中
			dots.add(imageView);
		}
	}

	public final void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			// A position outside 0 to size minus 1 leaves every dot as icon_dot_2.
			if (position == i) {
				dots.get(i).setBackgroundResource(R.drawable.icon_dot_1);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.icon_dot_2);
			}
		}
	}
}
