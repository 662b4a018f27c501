/*
 * A ViewPager that, while on page 0, can be dragged right as a whole by moving its own layout
 * bounds, revealing what lies behind it. Each position change is reported to MainUi.instance
 * through setContentOffset, and closeMenu is called when it snaps shut. dispatchTouchEvent first
 * runs every event through a GestureDetector using CtmVPageGestureListener. The down, move and up
 * phases share downPoint, movePoint, pageWidth and dragging. Opening sets scrollEnabled to false,
 * which turns off this handling until setScrollEnabled(true) is called.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import cn.mirelia.panda.wxapi.MainUi;

public class CtmVPage extends ViewPager {
    private boolean scrollEnabled = true;
    public CtmVPageListener listener;
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();
    int pageWidth = 0;
    boolean dragging = false;
    /**
     * This page-change listener is registered by both constructors, so it is present however the
     * view is created.
     */
    private ViewPager.OnPageChangeListener pageListener = new CtmVPageChangeListener(this);
	private GestureDetector gestureDetector
	 = new GestureDetector(new CtmVPageGestureListener(this, (byte) 0));

    public CtmVPage(Context context) {
        super(context);
        setOnPageChangeListener(pageListener);
    }

    public CtmVPage(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        setOnPageChangeListener(pageListener);
    }

    public final void setListener(CtmVPageListener listener) {
        this.listener = listener;
    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) { 
		// When the detector reports the event as handled, its action is rewritten in place to
		// ACTION_CANCEL. The pager and its children then see a cancel instead of the original
		// event.
		if ( gestureDetector.onTouchEvent(event)){ 
			event.setAction(MotionEvent.ACTION_CANCEL); 
		}
		
	    return super.dispatchTouchEvent(event);
	} 

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // While disabled, the method returns false without calling super, so normal page swiping
        // stops as well.
        if(scrollEnabled) {
            // scrollEnabled为true，表示可以移动
            if (getCurrentItem() == 0) {
                // Masking with 0xFF drops the pointer-index bits and leaves only the action code.
                switch (paramMotionEvent.getAction() & 0xFF) {
                // 按下事件
                case MotionEvent.ACTION_DOWN: {
                    // Adding getLeft/getTop puts the points in the parent's coordinates. This
                    // matters because the view moves itself: with the finger still at parent x
                    // 300, a view shifting from left 0 to 50 sees its local x fall from 300 to
                    // 250, but getX()+getLeft() stays 300.
                    this.downPoint.set(paramMotionEvent.getX() + getLeft(),
                                                paramMotionEvent.getY() + getTop());
                    this.movePoint.set(paramMotionEvent.getX() + getLeft(),
                                                paramMotionEvent.getY() + getTop());
                    // The width is taken at touch-down and reused by every later layout call, so
                    // moving the view never resizes it.
                    this.pageWidth = (getRight() - getLeft());
                    // 表示我正在拖动
                    this.dragging = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.movePoint.set(paramMotionEvent.getX() + getLeft(),
                            paramMotionEvent.getY() + getTop());
                    // downPoint is moved up to movePoint after each handled move, so xDiff is the
                    // change since the previous event, not since the down.
                    float xDiff = this.movePoint.x - this.downPoint.x;
                    float yDiff = this.movePoint.y - this.downPoint.y;
					if (xDiff != 0.0F) {
						// The branches are checked in order: snap back when already left of 0,
						// close when this step would cross 0, lock open at half width or more,
						// swallow rightward moves once dragging is cleared, and otherwise follow
						// the finger.
						if (getLeft() < 0) {
							layout(0, getTop(), pageWidth, getBottom());
						} else if ((getLeft() + xDiff) < 0.0F) {
                            // Only this branch hands the move to ViewPager after snapping to 0, so
                            // a leftward drag past the edge turns into normal paging.
                            MainUi.instance.setContentOffset(0);
                            MainUi.instance.closeMenu();
                            layout(0, getTop(), pageWidth, getBottom());
                            return super.onTouchEvent(paramMotionEvent);
						} else if (getLeft() >= pageWidth / 2) {
                            dragging = false;
                            scrollEnabled = false;
                            // Example with pageWidth 720: a left of 360 or more locks the view at
                            // 720/3+5 = 245. It stays 720 wide and scrollEnabled becomes false.
                            layout(pageWidth/3+5, getTop(), pageWidth+pageWidth/3+5, getBottom());
                            // getLeft() here already returns the new left, so the animation starts
                            // displaced by that amount and slides back to the laid-out spot over
                            // 400 ms. The listener is attached after the animation starts.
                            TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                            										getLeft(), 0.0F, 0.0F, 0.0F);
                            localTranslateAnimation.setDuration(400L);
                            localTranslateAnimation.setFillAfter(false);
                            
                            startAnimation(localTranslateAnimation);
                            localTranslateAnimation.setAnimationListener(new CtmVPageAnimationListener(this));
                        } else if ((xDiff > 0.0F) && (!this.dragging)) {
                            this.downPoint.x = this.movePoint.x;
                            this.downPoint.y = this.movePoint.y;
                            return true;
                        } else {
                            // Following the finger, left 100 with xDiff 20 lays out at
                            // 120..120+width and reports 120. The int casts truncate fractional
                            // pixels.
                            MainUi.instance.setContentOffset((int) (getLeft() + xDiff));
                            layout((int) (xDiff + getLeft()), getTop(), (int) (xDiff + getRight()), getBottom());
                        }
                        this.downPoint.x = this.movePoint.x;
                        this.downPoint.y = this.movePoint.y;
                        postInvalidate();
                        // Returning true without calling super keeps ViewPager from also paging on
                        // a move this code has used.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // On release, with pageWidth 720 the third is 240. A left of 1–239 snaps shut
                    // and closes the menu, a left of 0 or less does nothing, and 240 or more snaps
                    // open at 245 and disables scrolling.
                    if ((getLeft() > 0) && (getLeft() < pageWidth/3)) {
                        layout(0, getTop(), pageWidth, getBottom());
                        MainUi.instance.setContentOffset(0);
                        MainUi.instance.closeMenu();
                    } else if (getLeft() < pageWidth/3) {
                        
                    } else {
                        MainUi.instance.setContentOffset(pageWidth/3+5, true);
                        scrollEnabled = false;
                        layout(pageWidth/3+5, getTop(), pageWidth+pageWidth/3+5, getBottom());
                    }
                    break;
                }
                }
            }
            // Every path that reaches here, including down, up and zero-xDiff moves, also gives
            // the event to ViewPager.
            return super.onTouchEvent(paramMotionEvent);
        }
        return false;
    }
}
