/*
 * Shows message replies for the user center passed in the intent, switching between a loading
 * view, an empty view and the list. On creation it cancels the notification, reads the follow,
 * favour and reply counts from the center, and saves a non-empty user key to the database. When
 * offline it calls showReplies at once, which reads stored messages for the center's user id; when
 * online it starts GetRepliesAsyncTask with this screen. The static instance is set in onCreate
 * and cleared in onDestroy, and each onResume sets PersonalUi.returnMode to 4.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.NotificationHelper;
import cn.mirelia.panda.http.bean.RequestPandaCenter;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.ui.listview.NewsListView;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.util.ListUtils;
import com.util.net.ApnManager;

import java.util.ArrayList;
import java.util.List;

public class NewsUi extends BaseUi {
	private NewsListView newsListView;

	private List<RequestPandaCenterReply> replies;
	RequestPandaCenter center;
	private String userKey;
	public static NewsUi instance;
	LinearLayout loadingLayout;
	LinearLayout emptyLayout;

	// 关注数
	int followCount;
	// 点赞数
	int favourCount;
	// 留言数
	int replyCount;

	/**
	 * With no center the loading view is hidden and nothing else is shown; otherwise an empty
	 * result hides child 0 of the empty layout and puts the no-message text into child 1.
	 */
	final void showReplies() {
		loadingLayout.setVisibility(View.GONE);
		if (center != null) {
			replies = com.data.DbManager.getInstance().getMessages(center.getUser_id());
			List<RequestPandaCenterReply> items = replies;
			loadingLayout.setVisibility(View.GONE);
			if (ListUtils.isEmpty(items)) {
				emptyLayout.getChildAt(0).setVisibility(View.GONE);
				((TextView) emptyLayout.getChildAt(1)).setText("没有消息");
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				newsListView.setItems(items);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		instance = this;
		// NotificationHelper is set up with this activity before cancelNotification is called on
		// it.
		NotificationHelper.getInstance(activity);
		NotificationHelper.cancelNotification();
		replies = new ArrayList<RequestPandaCenterReply>();
		// The extra key is spelled "qequest_panda_center" and must match the sender exactly, or
		// center stays null and the counts stay 0.
		if (getIntent().getSerializableExtra("qequest_panda_center") != null) {
			center = (RequestPandaCenter) getIntent().getSerializableExtra(
					"qequest_panda_center");
			favourCount = center.getUserFavourCount();
			followCount = center.getUserGuanzhuCount();
			replyCount = center.getUserReplyCount();
		}
		if (getIntent().getSerializableExtra("user_key") != null) {
			userKey = (String) getIntent().getSerializableExtra("user_key");
			// The key itself is not written to the log.
			Log.d("NewsUi", "当前密钥：***");
			// An empty key is read from the intent but not saved to the database.
			if (!TextUtils.isEmpty(userKey)) {
				com.data.DbManager.getInstance().saveUserKey(userKey);
			}
		}
		((TextView) findViewById(R.id.title)).setText("消息");
		newsListView = (NewsListView) findViewById(R.id.newsLv);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		if (replies == null) {
			replies = new ArrayList<RequestPandaCenterReply>();
		}
		// Offline, the stored messages are shown directly; online, the task is started instead.
		if (!ApnManager.isNetworkConnected(activity)) {
			showReplies();
		} else {
			new GetRepliesAsyncTask(this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so it applies each time this screen comes back to the front.
		PersonalUi.returnMode = 4;
	}
}
