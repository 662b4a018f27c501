/*
 * Pager adapter over a fixed list of page views. Each page's view is also its key object; it is
 * added to the ViewPager when needed and removed when the pager drops it.
 */
package com.control.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public ImagePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public final int getCount() {
        // Throws if the list passed in was null.
        return views.size();
    }
    
    /**
     * Adds the page at index 0 and returns the view itself as the key, which isViewFromObject
     * compares by identity.
     */
    @Override
    public final Object instantiateItem(View parent, int position) {
    	try {
	              ((ViewPager) parent).addView(views.get(position), 0);
	    } catch (Exception e) {
    			e.printStackTrace();
    	}
        return views.get(position);
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
    
    @Override
    public final void destroyItem(View parent, int position, Object object) {
    	// Removes the view stored at that position rather than the given object; failures are
    	// printed and swallowed, as in instantiateItem.
    	try {
              ((ViewPager) parent).removeView(views.get(position));
    	} catch (Exception e) {
			e.printStackTrace();
    	}
    }
}
