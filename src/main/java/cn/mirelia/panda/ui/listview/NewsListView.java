/*
 * Shows RequestPandaCenterReply notifications as NewsItemView rows and leaves grouping to
 * BaseGroupListView. Tapping a row acts on its type. Types 1 and 3 open the related topic, either
 * from the local database or by fetching it with NewsTopicTask. Type 2 opens the profile screen of
 * the replying user.
 */
package cn.mirelia.panda.ui.listview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.itemview.NewsItemView;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.util.net.ApnManager;
import com.common.util.IntentLauncher;

import java.util.List;

import com.data.DbManager;

public class NewsListView extends BaseGroupListView {

	public NewsListView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final View getItemView(final List<?> items, final int position,
			View convertView) {

		if (convertView == null) {
			// listview_news is inflated only when no recycled row is given. Its root must be a
			// NewsItemView.
			convertView = inflate(this.context, R.layout.listview_news, null);
		}

		final RequestPandaCenterReply bean = (RequestPandaCenterReply) items.get(position);

		final NewsItemView view = (NewsItemView) convertView;
		view.bindData(this, bean);

		return convertView;
	}


	@Override
	public final void setGroupedData(final ListItemCollection data) {
		// Adds nothing; the grouping is done entirely by BaseGroupListView.
		super.setGroupedData(data);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		return false;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position runs one ahead of the items index, so position 1 reads items index 0. The
		// signed-in user is loaded from PrefsHelper for use by NewsTopicTask.
		RequestPandaCenterReply item = (RequestPandaCenterReply) getItems().get(position-1);
		RequestUser user = PrefsHelper.getUser(context);
		switch (item.getType()) {
		case 1:
		case 3:
			// 对于达人评论内容(问题、点评)，点击进入话题
			RequestTopic topic = DbManager.getInstance().getTopic(
					item.getTopic_id());
			// A topic found in the local database opens at once. Otherwise NewsTopicTask is
			// started only when the network is connected, so an offline tap on an unstored topic
			// does nothing.
			if (topic != null) {
				MainUiHelper.openTopic(this.context, topic, false);
			} else {
				if (ApnManager.INSTANCE.isNetworkConnected(this.context)) {
					new NewsTopicTask(this, user, item).execute();
				}
			}
			break;
		case 2:
			// 对于好友申请通过答复内容(通过、拒绝)，点击进入达人详情
			Intent intent = new Intent(this.context,PersonalUi.class);
			RequestFriend friend=new RequestFriend();
			friend.setUserid(item.getUser_id());
			intent.putExtra("friend_info",friend);
			
			IntentLauncher.INSCANCE.startActivity(this.context,intent);
			break;
		// Any other type is ignored.
		default:
			break;
		}
	}

}
