/*
 * Lays out a two-tab page with a view flipper and a left panel. One click listener is attached to
 * both tabs and a touch listener to an image. Fields, including the tab bounds and the touch
 * coordinates, are package-private, which lets those listener classes in the same package reach
 * them.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.mirelia.panda.R;

/**
 * 我的页面
 *
 */
public class MyUi extends BaseUi
{

	TextView tabView;
	TextView tab1View;
	TextView tab2View;
	ViewFlipper flipper;
	LinearLayout leftLayout;

	private View.OnClickListener clickListener = new MyTabClickListener(this);

	/** 滚动条边界大小值 */
	int tabLeft;
	int tabTop;
	int tabRight;
	int tabBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		// 布局滚动参数
		tabView = (TextView) findViewById(R.id.tab);
		// Read right after setContentView, before any layout pass has run on tabView.
		tabLeft = tabView.getLeft();
		tabTop = tabView.getTop();
		tabRight = tabView.getRight();
		tabBottom = tabView.getBottom();
		tab1View = (TextView) findViewById(R.id.tab1);
		tab1View.setTag(true);
		tab2View = (TextView) findViewById(R.id.tab2);
		flipper = (ViewFlipper) findViewById(R.id.vflipper);
		leftLayout = (LinearLayout) findViewById(R.id.leftView);
		imageView = (ImageView) findViewById(R.id.imageV);
		imageView.setOnTouchListener(touchListener);
		tab1View.setOnClickListener(clickListener);
		tab2View.setOnClickListener(clickListener);
	}


	ImageView imageView;
	/** 是否移动了 */
	boolean moved;
	/** 初始X坐标位置 */
	int startX;
	/** 初始Y坐标位置 */
	int startY;
	/** 结束X坐标位置 */
	int endX;
	/** 结束Y坐标位置 */
	int endY;
	String TAG = MyUi.class.getSimpleName();
	private View.OnTouchListener touchListener = new MyImageDragListener(this);
}
