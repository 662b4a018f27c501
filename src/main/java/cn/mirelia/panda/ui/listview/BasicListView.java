/*
 * Turns a ListView into a pull-to-refresh list. A header holding an arrow, a spinner and two
 * labels is inflated, measured by hand and hidden above the top by a negative top padding equal to
 * its height. onScroll keeps firstVisibleItem current, and onTouchEvent uses it so that a pull can
 * only begin while the list is at its top. Drags move the state among PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH, LOADING and DONE, and updateHeaderState redraws the header after each
 * change. setItems stores the row list and attaches a new BasicListViewAdapter built from this
 * view.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirelia.panda.R;

import java.util.Date;
import java.util.List;

/**
 * 下拉刷新的列表
 * 
 */
public class BasicListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView lastUpdatedTextView;
	private TextView tipsTextView;

	/**
	 * flipAnimation turns the arrow from 0 to 180 degrees over 250 ms, and reverseFlipAnimation
	 * turns it back over 200 ms. Both pivot on the arrow's centre and keep their end angle after
	 * finishing.
	 */
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	/**
	 * Filled in by measureView in init. headerHeight sets the hiding padding and the pull
	 * threshold in onTouchEvent.
	 */
	private int headerWidth;
	private int headerHeight;

	/**
	 * Written by onScroll. A value of 0 means the top row is showing, and it is the only case in
	 * which a pull start point is recorded.
	 */
	private int firstVisibleItem;
	private int state;// 当前状态
	/**
	 * Y coordinate of the touch where the pull began. Every drag distance in onTouchEvent is y
	 * minus this value.
	 */
	private int startY;// 开始点Y轴坐标。
	/**
	 * Set when the state enters RELEASE_TO_REFRESH, so that a later return to PULL_TO_REFRESH
	 * plays the reverse flip. Cleared on every ACTION_UP.
	 */
	private boolean readyToRefresh;
	/**
	 * Set to false in init. While it is false, onTouchEvent skips the whole state machine.
	 */
	private boolean pullRefreshEnabled;// 是否有效
	private boolean touchRecorded;// 标记当前状态下是否记录了坐标,防止重复记录。

	public Context context;
	List<?> items;
	private BasicListViewAdapter adapter;

	private ListCallback touchHandler = new BasicListViewCallback(this);

	private ListMarker onRefreshListener;

	public BasicListView(final Context context) {
		super(context);

		init(context);
	}

	public BasicListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);

		// 为列表设置头部
		headerView = (LinearLayout) inflater
				.inflate(R.layout.head, null);
		arrowImageView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);
		// The header has no size before layout, so it is measured here. Its height then becomes
		// the negative top padding that pushes it fully out of sight; for example, a 60 px header
		// gets padding -60.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);// 将头部隐藏在列表顶部之外。
		headerView.invalidate();
		Log.i("size", "width:" + headerWidth + " height:" + headerHeight);
		// Added with isSelectable false, so the header row cannot be selected as an item. As a
		// header it sits before every adapter row.
		addHeaderView(headerView, null, false);
		// 设置监听器
		setOnScrollListener(this);

		// 设置旋转动画
		flipAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);
		// 刚进入程序的时候，init 为done

		state = DONE;
		pullRefreshEnabled = false;
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);

	}

	/**
	 * Applies the visuals of the current state, so callers assign state first and then call this.
	 * LOADING sets the top padding to 0 and shows the whole header; DONE restores -headerHeight to
	 * hide it again. The two pull states leave the padding to onTouchEvent.
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipAnimation);

			tipsTextView.setText("松开刷新");
			Log.v("BasicListView", "当前状态，松开刷新");

			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			// The reverse flip plays only when coming back from RELEASE_TO_REFRESH, as flagged by
			// readyToRefresh. Entering from DONE leaves the arrow unrotated.
			if (readyToRefresh) {
				readyToRefresh = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
			}
			tipsTextView.setText("下拉刷新");
			Log.v("BasicListView", "当前状态，下拉刷新");
			break;
		case LOADING:// 用户已经松开，这里是最后的刷新动画。
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("BasicListView", "当前状态,正在刷新...");
			break;
		case DONE:// init 结束
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.arrow);// 此处切换图片显示为下拉。
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("BasicListView", "当前状态，done");
			break;
		}
	}

	/**
	 * 测量view的宽和高
	 */
	private void measureView(View view) {
		// A view inflated with a null root has no layout params, so fill-width, wrap-height params
		// stand in for them.
		ViewGroup.LayoutParams p = view.getLayoutParams();

		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 has mode UNSPECIFIED and size 0, so the width is not limited. A
		// positive layout height is measured EXACTLY. WRAP_CONTENT and FILL_PARENT are negative
		// constants, so they fall to UNSPECIFIED and the header measures to its content height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Row factory hook. This base version returns convertView unchanged, which is null when
	 * ListView has no recycled row to offer.
	 */
	public View getItemView(List<?> items, int position, View convertView) {
		return convertView;
	}

	public final List getItems() {
		return this.items;
	}

	/**
	 * A null list is ignored, and the old list and adapter stay in place. Each non-null call
	 * stores the list, stamps the label with the current local time and attaches a newly built
	 * adapter.
	 */
	public final void setItems(List<?> items) {
		if (items != null) {
			lastUpdatedTextView.setText("最近更新:"
					+ new Date().toLocaleString());
			this.items = items;
			this.adapter = new BasicListViewAdapter(this, context);
			lastUpdatedTextView.setText("最近更新:"
					+ new Date().toLocaleString());
			super.setAdapter(this.adapter);
		}
	}

	/**
	 * Call this after changing the stored list in place. It does nothing before the first
	 * setItems.
	 */
	public final void notifyAdapter() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public ListAdapter getAdapter() {
		// Returns the adapter made by setItems, not the one ListView holds. Because a header view
		// exists, ListView wraps its adapter in a header wrapper. The value is null until setItems
		// runs.
		return this.adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for onTouchEvent, which records a pull start point only while this is 0.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// While pull refresh is off, every event goes straight to ListView.
		if (pullRefreshEnabled) {
			int y = 0;
			// 这里的firstVisibleItem,是由Onscroll属性决定的。
			// 监听用户用手拖动ListView,根据拖动时候的坐标来切换头部的状态。
			// 在firstVisibleItem为0的时候，才允许执行刷新
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// touchRecorded keeps a second DOWN in the same gesture from moving the start
				// point.
				if (firstVisibleItem == 0 && !touchRecorded) {
					touchRecorded = true;
					startY = (int) event.getY();

					Log.v("BasicListView", "在down时候记录当前位置");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				y = (int) event.getY();
				// If the gesture began further down and the list has since scrolled to its top,
				// the first MOVE there becomes the start point.
				if (!touchRecorded && firstVisibleItem == 0) {
					Log.v("BasicListView", "在move时候记录下位置");
					touchRecorded = true;
					startY = y;
				}
				// Nothing happens while LOADING or before a start point exists. The three state
				// checks below run one after another, not as alternatives, so a single MOVE can
				// change the state in one block and then be handled by the next. For example,
				// RELEASE_TO_REFRESH falling back to PULL_TO_REFRESH also runs the pull block for
				// the same event.
				if (state != LOADING && touchRecorded) {
					// 如果移动过程中处于松开刷新状态，首先要恢复为下拉刷新。
					if (state == RELEASE_TO_REFRESH) {
						// 这里把他说成下拉刷新，只是为了能够让用户看到他们正在下拉，
						// 等真正加载数据的时候,他们会看见正在加载的。
						// 根据y的值，来调整视图的padding
						// y是纵向坐标
						setSelection(0);

						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if (((y - startY) / 3 < headerHeight)
								&& (y - startY > 0)) {
							state = PULL_TO_REFRESH;
							updateHeaderState();

							Log.v("BasicListView", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (y - startY <= 0) {
							// The finger is back at or above the start point, so the header is
							// hidden again. The padding line that follows then recomputes the
							// padding from the same distance.
							state = DONE;
							updateHeaderState();
							Log.v("BasicListView", "由松开刷新状态转变到done状态");
						}
						// 往下拉，或者还没有上推到屏幕顶部掩盖head的地步
						// 根据用户的下拉距离，动态调整在状态切换为done或者下拉的过程中的过渡画面。
						headerView.setPadding(0, (y - startY) / 3
								- headerHeight, 0, 0);
					}
					// 如果移动过程中处于下拉刷新状态，首先根据视图移动情况判断是否进入松开刷新状态。
					if (state == PULL_TO_REFRESH) {
						// 下面这些要干得事情，就是根据Y的情况，页面切换来切换去。
						setSelection(0);

						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((y - startY) / 3 >= headerHeight) {
							// The drag distance is divided by 3 with integer division to damp the
							// header. With headerHeight 60, a 90 px drag gives 30, so the padding
							// is -30 and half the header shows. From 180 px on, 60 >= 60, and the
							// state becomes RELEASE_TO_REFRESH.
							state = RELEASE_TO_REFRESH;
							readyToRefresh = true;
							updateHeaderState();
							Log.v("BasicListView", "由done或者下拉刷新状态转变到松开刷新");
						}
						// 上推到顶了，但是屏幕还没完全掩盖head
						else if (y - startY <= 0) {
							// Pushed back to or above the start point, so the state drops to DONE.
							// Because the DONE check runs next with the same distance, which is at
							// most 0, the state stays DONE for this event.
							state = DONE;
							updateHeaderState();
							Log.v("BasicListView", "由DOne或者下拉刷新状态转变到done状态");
						}

						// 没有到达可以松开刷新的状态，只能通过调整padding，加大下拉的幅度，让用户看得清楚是下拉的动作。
						headerView
								.setPadding(0, -1 * headerHeight
										+ (y - startY) / 3, 0, 0);
					}

					// done状态下
					if (state == DONE) {
						// From DONE, only a downward drag starts a pull. The header padding starts
						// following the finger on the next MOVE, in the PULL_TO_REFRESH block.
						if (y - startY > 0) {
							state = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}

				}
				break;
			case MotionEvent.ACTION_UP:
				// Letting go in PULL_TO_REFRESH hides the header. Letting go in RELEASE_TO_REFRESH
				// switches to LOADING, and updateHeaderState shows the full header with the
				// spinner. No branch in this handler leaves LOADING.
				if (state != LOADING) {
					if (state == PULL_TO_REFRESH) {
						// 用户已经松开了。
						state = DONE;
						updateHeaderState();
						Log.v("BasicListView", "由下拉刷新状态，到done状态");
					} else if (state == RELEASE_TO_REFRESH) {
						state = LOADING;// 在用户松开手做，立即切换为正在加载的状态
						updateHeaderState();
						if (onRefreshListener != null) {
							ListMarker listener = this.onRefreshListener;
						}
						Log.v("BasicListView", "由松开刷新状态，到done状态");
					}
				}
				// Reset on every ACTION_UP, whatever the state, so the next gesture records a
				// fresh start point.
				touchRecorded = false;
				readyToRefresh = false;

				break;
			}
		}
		// Every event is also passed to ListView, so normal scrolling and item clicks keep working
		// during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * State codes held in state and switched on by updateHeaderState and onTouchEvent.
	 */
	final static int RELEASE_TO_REFRESH = 0;
	final static int PULL_TO_REFRESH = 1;
	final static int LOADING = 2;
	final static int DONE = 3;
}
