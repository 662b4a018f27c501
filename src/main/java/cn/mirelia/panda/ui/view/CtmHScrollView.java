/*
 * A horizontal scroll view that, once inflation has finished, keeps its first child if it has one.
 * While that child exists, each ACTION_DOWN records the touch x in downX. Every event, in either
 * case, is still handled and answered by the base HorizontalScrollView.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CtmHScrollView extends HorizontalScrollView {
    private View firstChild;
    private float downX;
    private Rect tempRect = new Rect();
    
    public CtmHScrollView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    @Override
    protected void onFinishInflate() {
        // When the view has no children, firstChild stays null and onTouchEvent skips recording
        // entirely.
        if (getChildCount() > 0)
            this.firstChild = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		if (this.firstChild == null) {
			result = super.onTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
			}
			result = super.onTouchEvent(ev);
		}
		return result;
    }
}
