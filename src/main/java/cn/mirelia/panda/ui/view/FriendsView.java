/*
 * A paged grid of friends with a row of page-indicator dots. initPages uses findViewById, so it
 * must run after inflation and before any click arrives. It reads MainUi.instance.friendPages,
 * builds one two-column GridView per inner list between two transparent blank pages, creates the
 * dots and opens on the first grid. Grid i is pager item i+1 but adapters index i, and currentPage
 * holds the adapters index used by the click handlers. Page changes go to a
 * FriendsPageChangeListener holding this view. A tap opens FriendUi with the friend, and a long
 * press opens a ConfirmDialog whose callback carries the friend.
 */
package cn.mirelia.panda.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.ui.adapter.FriendListAdapter;
import cn.mirelia.panda.wxapi.FriendUi;
import cn.mirelia.panda.wxapi.MainUi;

import com.util.ListUtils;
import com.common.util.IntentLauncher;
import com.control.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsView extends RelativeLayout
 implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private List<FriendListAdapter> adapters;
    private ArrayList<View> pageViews;
    private List<List<RequestFriend>> friendLists;
    Context context;
    int currentPage = 0;
    ViewPager viewPager;
    ArrayList<ImageView> dotViews;
    private LinearLayout pointLayout;
	
	public FriendsView(Context context) {
		super(context);
		this.context = context;
		dotViews = new ArrayList<ImageView>();
	}

	public FriendsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		dotViews = new ArrayList<ImageView>();
	}

	public FriendsView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		dotViews = new ArrayList<ImageView>();
	}

    /**
     * Makes one dot per pager item, blanks included, so dot indices match pager indices. Dots for
     * the first and last (blank) items are hidden, and all are hidden when there is only one
     * friend list. Dot 1 starts selected to match the opening item. Example: 3 lists give 5 items;
     * dots 0 and 4 are hidden, dots 1 to 3 show, and dot 1 is active.
     */
    private void rebuildDots() {
        if(!ListUtils.isEmpty(this.dotViews)) {
            this.dotViews.clear();
        }
        if(this.pointLayout.getChildCount()>0) {
            this.pointLayout.removeAllViewsInLayout();
        }

        for(int i = 0; i < this.pageViews.size(); ++i) {
            ImageView dot = new ImageView(this.context);
            dot.setBackgroundResource(R.drawable.icon_dot_2);
            // -2 is WRAP_CONTENT, and the 12 margins are raw pixels rather than dp.
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
            localLayoutParams.leftMargin = 12;
            localLayoutParams.rightMargin = 12;
            this.pointLayout.addView(dot, localLayoutParams);
            if(i==0 || i==(this.pageViews.size()-1) || this.friendLists.size()==1) {
                dot.setVisibility(View.GONE);
            } else {
                if(i==1) {
                	dot.setBackgroundResource(R.drawable.icon_dot_1);
                }
            }
            this.dotViews.add(dot);
        }
    }

    public final void initPages() {
    	// Only the reference is stored, so this view shares MainUi's page lists.
    	friendLists = MainUi.instance.friendPages;
    	
		viewPager = (ViewPager)findViewById(R.id.vp_contains);
		pointLayout = (LinearLayout)findViewById(R.id.pointLl);
		
    	pageViews = new ArrayList<View>();
		View blankView1 = new View(this.context);
		blankView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(blankView1);
		
		this.adapters = new ArrayList<FriendListAdapter>();
		for (int i = 0; i < this.friendLists.size(); i++) {
		    GridView grid = new GridView(this.context);
            // The context must be an Activity, and each inner list must be an ArrayList at
            // runtime, or these casts throw.
            FriendListAdapter adapter = new FriendListAdapter((Activity) this.context);
            adapter.setFriends((ArrayList<RequestFriend>) this.friendLists.get(i));
            grid.setAdapter(adapter);
            this.adapters.add(adapter);
            grid.setOnItemClickListener(this);
            grid.setOnItemLongClickListener(this);
            
            grid.setNumColumns(2);
            grid.setBackgroundColor(Color.TRANSPARENT);
            grid.setHorizontalSpacing(12);
            grid.setVerticalSpacing(42);
            // Stretch mode 2 is STRETCH_COLUMN_WIDTH, so the two columns widen to fill the grid.
            // Gravity 17 below is CENTER.
            grid.setStretchMode(2);
            grid.setCacheColorHint(0);
            grid.setPadding(5, 0, 5, 0);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setLayoutParams(new LayoutParams(-2, -2));
            grid.setGravity(17);
			
        pageViews.add(grid);
		}
		View blankView2 = new View(this.context);
		blankView2.setBackgroundColor(0);
		pageViews.add(blankView2);
		rebuildDots();
		this.viewPager.setAdapter(new ImagePagerAdapter(pageViews));
		// The pager opens on item 1 so the first grid shows instead of the leading blank page;
		// currentPage 0 is that grid's adapters index.
		this.viewPager.setCurrentItem(1);
		this.currentPage = 0;
		this.viewPager.setOnPageChangeListener(new FriendsPageChangeListener(this));
	}

	public final void selectDot(int paramInt) {
		// The loop starts at 1, so the leading blank's dot is never touched. The argument is in
		// pager-item space: selectDot(2) with 5 dots activates dot 2 and resets dots 1, 3 and 4.
		for (int i = 1; i < this.dotViews.size(); i++) {
			if (paramInt == i) {
				ImageView imageView1 = (ImageView) this.dotViews.get(i);
				imageView1.setBackgroundResource(R.drawable.icon_dot_1);
			} else {
				ImageView imageView2 = (ImageView) this.dotViews.get(i);
				imageView2.setBackgroundResource(R.drawable.icon_dot_2);
			}
		}
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
     
  	@Override
  	public void onItemClick(AdapterView<?> adapterView, View view, int position,
  			long paramLong) {
  	    // The item comes from the adapter at currentPage rather than from adapterView, so
  	    // currentPage must track the visible grid or the wrong friend is opened.
  	    RequestFriend item = (RequestFriend) adapters.get(currentPage).getItem(position);
  	
  	    Intent intent = new Intent(context, FriendUi.class);
  	    intent.putExtra("friend_info", item);
  	    IntentLauncher.INSCANCE.startActivity(context, intent);
  	    return;
  	}

  	@Override
  	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
  			int position, long id) {
  		RequestFriend item = (RequestFriend) adapters.get(currentPage)
  				.getItem(position);
  		// For userid 1 the method returns false: no dialog appears and the long press is left
  		// unconsumed.
  		if (item.getUserid() != 1L) {
  			new ConfirmDialog(context, 7).show();
  			// The callback is installed through a static setter on ConfirmDialog right after the
  			// dialog is shown; it carries the pressed item.
  			ConfirmDialog.setCallback(new FriendLongClickCallback(this, item));
  			return true;
  		}
  		return false;
  	}
}
