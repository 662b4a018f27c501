package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import cn.mirelia.panda.wxapi.FriendUi;

/**
 * Same sideways drag as CtmVPage, but driving FriendUi. FriendUi.instance must be set while
 * touches arrive.
 */
public class FriendVPage extends ViewPager {
    private boolean scrollEnabled = true;
    PointF downPoint = new PointF();
    PointF movePoint = new PointF();
    int pageWidth = 0;
    boolean dragging = false;

    public FriendVPage(Context context) {
        super(context);
    }

    public FriendVPage(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public final void enableScroll() {
        this.scrollEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // While disabled, events are not consumed. Only enableScroll turns scrolling back on from
        // outside.
        if(scrollEnabled) {
            // scrollEnabled为true，表示可以移动
            if (getCurrentItem() == 0) {
                // The 0xFF mask strips the pointer index, so multi-touch pointer actions fall
                // through every case.
                switch (paramMotionEvent.getAction() & 0xFF) {
                // 按下事件
                case MotionEvent.ACTION_DOWN: {
                    // Parent coordinates are used because layout() moves this view, so view-local
                    // x would drift with it.
                    this.downPoint.set(paramMotionEvent.getX() + getLeft(),
                                                paramMotionEvent.getY() + getTop());
                    this.movePoint.set(paramMotionEvent.getX() + getLeft(),
                                                paramMotionEvent.getY() + getTop());
                    // Captured on down so every later layout() keeps the original width.
                    this.pageWidth = (getRight() - getLeft());
                    // 表示我正在拖动
                    this.dragging = true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.movePoint.set(paramMotionEvent.getX() + getLeft(),
                            paramMotionEvent.getY() + getTop());
                    // This is an incremental step, because downPoint is moved up to movePoint
                    // after each handled move.
                    float xDiff = this.movePoint.x - this.downPoint.x;
                    float yDiff = this.movePoint.y - this.downPoint.y;
					if (xDiff != 0.0F) {
						if (getLeft() < 0) {
							layout(0, getTop(), pageWidth, getBottom());
						} else if ((getLeft() + xDiff) < 0.0F) {
                            FriendUi.instance.setContentOffset(0);
                            FriendUi.instance.closeMenu();
                            layout(0, getTop(), pageWidth, getBottom());
                            return super.onTouchEvent(paramMotionEvent);
						} else if (getLeft() >= pageWidth / 2) {
                            dragging = false;
                            scrollEnabled = false;
                            layout(pageWidth/3+5, getTop(), pageWidth+pageWidth/3+5, getBottom());
                            TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                            										getLeft(), 0.0F, 0.0F, 0.0F);
                            localTranslateAnimation.setDuration(400L);
                            localTranslateAnimation.setFillAfter(false);
                            
                            startAnimation(localTranslateAnimation);
                            localTranslateAnimation.setAnimationListener(new FriendVPageAnimationListener(this));
                        } else if ((xDiff > 0.0F) && (!this.dragging)) {
                            this.downPoint.x = this.movePoint.x;
                            this.downPoint.y = this.movePoint.y;
                            return true;
                        } else {
                            // Otherwise the view tracks the finger, and the content offset follows
                            // the new left edge.
                            FriendUi.instance.setContentOffset((int) (getLeft() + xDiff));
                            layout((int) (xDiff + getLeft()), getTop(), (int) (xDiff + getRight()), getBottom());
                        }
                        this.downPoint.x = this.movePoint.x;
                        this.downPoint.y = this.movePoint.y;
                        postInvalidate();
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // On release with pageWidth 600, a left edge of 1 to 199 closes. A left edge
                    // of 200 or more opens at 205 with scrolling off.
                    if ((getLeft() > 0) && (getLeft() < pageWidth/3)) {
                        layout(0, getTop(), pageWidth, getBottom());
                        FriendUi.instance.setContentOffset(0);
                        FriendUi.instance.closeMenu();
                    } else if (getLeft() < pageWidth/3) {
                        
                    } else {
                        FriendUi.instance.setContentOffset(pageWidth/3+5, true);
                        scrollEnabled = false;
                        layout(pageWidth/3+5, getTop(), pageWidth+pageWidth/3+5, getBottom());
                    }
                    break;
                }
                }
            }
            return super.onTouchEvent(paramMotionEvent);
        }
        return false;
    }
}
