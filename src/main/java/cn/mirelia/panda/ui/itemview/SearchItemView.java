/*
 * Renders one user row in search results, with an avatar, a name, spacing views and a follow
 * button. bind sets the row's content and uses the list's size and last user to decide the top and
 * bottom spacing and the divider. The follow state comes from MainUiHelper, and follow or unfollow
 * requests go through TaskRunner, with a callback registered under the same task code.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.ui.listview.SearchListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class SearchItemView extends LinearLayout {

	/**
	 * initialized and lastUserId belong to each view instance, so each row view computes
	 * lastUserId on its own first bind.
	 */
	private boolean initialized;

	private long lastUserId;

	private View.OnClickListener followClickListener = new SearchFollowClickListener(
			this);

	private View.OnClickListener avatarClickListener = new SearchAvatarClickListener(
			this);

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	SearchListView listView;

	public RequestFindUser user;

	SearchItemViewHolder holder;

	Context context;

	public SearchItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		imageLoader = ApplicationContext.getInstance().getImageLoader();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.login_bg_tx)
				.showImageForEmptyUri(R.drawable.login_bg_tx)
				.showImageOnFail(R.drawable.login_bg_tx).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer()).build();
	}

	/**
	 * Starts task 10 with the user's id, then registers the follow callback under the same code so
	 * the result reaches this row; unfollow pairs code 11 the same way.
	 */
	void sendFollowRequest() {
		TaskRunner.execute(10, context, Long.valueOf(user.getUserid()));
		TaskRunner.setListener(10, new SearchFollowCallback(this));
	}

	void sendUnfollowRequest() {
		TaskRunner.execute(11, context, Long.valueOf(user.getUserid()));
		TaskRunner.setListener(11, new SearchUnfollowCallback(this));
	}

	public final void bind(SearchListView listView, RequestFindUser item,
			int position) {
		this.listView = listView;
		this.user = item;
		// The id of the last user in the list is taken once, on the first bind.
		if (!initialized) {
			initialized = true;
			// Reads the last element of the list's items, so the list must be non-empty when bind
			// first runs.
			lastUserId = ((RequestFindUser) listView.getItems().get(
					listView.getItems().size() - 1)).getUserid();
		}
		holder.nameTxt.setText(user.getUserName());
		imageLoader.displayImage(this.user.getUserImgUrl(), holder.userImg, displayOptions);
		holder.topSpaceView.setVisibility(GONE);
		holder.bottomSpaceView.setVisibility(GONE);
		holder.lineView.setVisibility(VISIBLE);
		// With several results, position 0 gets an invisible top spacer that keeps its space, and
		// the row whose user matches lastUserId loses its divider and gets an invisible bottom
		// spacer; a single result shows neither spacer nor divider.
		if (listView.getAdapter().getCount() > 1) {
			if (position == 0) {
				holder.topSpaceView.setVisibility(INVISIBLE);
			}
			if (lastUserId == user.getUserid()) {
				holder.lineView.setVisibility(GONE);
				holder.bottomSpaceView.setVisibility(INVISIBLE);
			}
		} else {
			holder.lineView.setVisibility(GONE);
		}
		holder.stateBtn.setVisibility(VISIBLE);
		// User id 1 never gets a follow button; for every other user, the button state comes from
		// the user's flag through MainUiHelper.
		if (user.getUserid() == 1L) {
			holder.stateBtn.setVisibility(GONE);
		} else {
			MainUiHelper.updateFollowState(user.getFlag().intValue(),
					new SearchFollowStateCallback(this));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new SearchItemViewHolder();
			holder.userImg = (ImageView) findViewById(R.id.userImg);
			holder.nameTxt = (TextView) findViewById(R.id.contact_name);
			holder.stateBtn = (Button) findViewById(R.id.tStateTxt);
			holder.topSpaceView = (ImageView) findViewById(R.id.topJlView);
			holder.lineView = (ImageView) findViewById(R.id.lineView);
			holder.bottomSpaceView = (ImageView) findViewById(R.id.bomJlView);
			// The avatar and the name share one listener, and the follow button has its own.
			holder.userImg.setOnClickListener(avatarClickListener);
			holder.nameTxt.setOnClickListener(avatarClickListener);
			holder.stateBtn.setOnClickListener(followClickListener);
		}
	}

}
