/*
 * A GridView whose column width and horizontal spacing are copied into static fields and read back
 * through the getters. The last value set by any instance is therefore what every instance
 * reports. On small screens the reported column width is fixed at 72dp in pixels. setPadding also
 * records the left and right values it is given.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.mirelia.panda.cache.AppUtil;

public class DragGridView extends GridView {
	private int paddingLeft = 0;
	private int paddingRight = 0;
	/**
	 * Both fields are static, so they are shared by all DragGridView instances and readable
	 * without a reference to one.
	 */
	public static int horizontalSpacing = 0;
	public static int columnWidth = 0;

	public DragGridView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public DragGridView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getColumnWidth() {
		return columnWidth;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setColumnWidth(int colWidth) {
		// The superclass still gets colWidth, so on a small screen the grid lays out with colWidth
		// while getColumnWidth reports 72dp.
		super.setColumnWidth(colWidth);
		if (AppUtil.isSmallScreen())
			columnWidth = AppUtil.dipToPx(getContext(), 72.0F);
		else
			columnWidth = colWidth;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		// The static field is named explicitly because the parameter of the same name hides it.
		DragGridView.horizontalSpacing = horizontalSpacing;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// super runs first so the real padding is applied; the two fields only keep copies of the
		// horizontal values.
		super.setPadding(left, top, right, bottom);
		this.paddingLeft = left;
		this.paddingRight = right;
	}
}
