/*
 * Activity that lists the replies to one topic passed in the starting Intent. onCreate shows the
 * loading layout and starts a CommentLoadTask only when a topic is present. loadReplies fetches
 * that topic's replies from DbManager, chooses the emoji panel hint by whether any replies exist,
 * hides the loading layout and fills the list. The back key hides the keyboard, then returns early
 * if EmojiView.instance.hidePanel() returns true, and otherwise finishes.
 */
package cn.mirelia.panda.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.listview.CommentListView;
import cn.mirelia.panda.ui.view.EmojiView;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.util.DeviceUtils;
import com.util.ListUtils;

import java.util.List;

public class CommentUi extends BaseUi implements View.OnClickListener {

	RequestTopic topic;
	private CommentListView commentList;
	private LinearLayout emptyLayout;
	private List<RequestReply> replies;
	private LinearLayout loadingLayout;
	
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static CommentUi instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		instance = this;
		PersonalUi.returnMode=2;
		setContentView(R.layout.activity_comment);
		
		topic  = (RequestTopic) this.getIntent().getSerializableExtra("topic");
		commentList = (CommentListView) findViewById(R.id.commentLv);
		commentList.setDivider(null);
		
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		if(topic!=null){
			
			new CommentLoadTask(this).execute();
		}

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		}
	}





	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			DeviceUtils.hideKeyboard((Activity) activity,findViewById(R.id.backBtn));
			if(EmojiView.instance.hidePanel()){
				return true;
			}
			((Activity) activity).finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public final long getTopicId() {
		// Returns 0 when the Intent carried no topic.
		return topic==null ? 0 : topic.getTopic_id();
	}
	

	public final void loadReplies() {
		
		// topic must be non-null here, and onCreate starts the load only in that case.
		replies = com.data.DbManager.getInstance().getReplies(topic.getTopic_id());
		if(ListUtils.isEmpty(replies)){
			EmojiView.instance.setHint("沙发等你来抢…");
		}else{
			EmojiView.instance.setHint("添加评论…");
		}
		loadingLayout.setVisibility(View.GONE);
		commentList.setItems(replies);
	}

}
