/*
 * Shows the home topic feed in a pull-to-refresh list plus a row reporting a topic being
 * published. onCreate takes initial topics from the intent and either fills the list at once or
 * calls startRefresh when there are none; loadTopics starts TopicPageTask with a cursor, and
 * loadTrends sets or notifies the adapter and closes the pull states. A RESULT_OK result for
 * request 64 shows the progress row and binds PublishTopicService with the post fields;
 * unbindPublishService releases that binding.
 */
package cn.mirelia.panda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.data.PageData;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.service.PublishTopicService;
import cn.mirelia.panda.ui.adapter.TopicAdapter;

import com.util.ListUtils;
import com.control.RemoteImageView;

import hb.pullrefsesh.view.PullToRefreshListView;
import hb.pullrefsesh.view.OnRefreshListener;

import java.util.ArrayList;

/**
 * 主界面主页视图展示
 */
public class MainUi extends WXEntryActivity {
	
	/**
	 * Set in onCreate; MainGroupUi launches PinDaUi through it so the request-64 result is
	 * delivered here.
	 */
	public static MainUi instance;//此类唯一实例
	public static Handler handler;
	public String tag="MainRUi";
	PullToRefreshListView refreshList;//推送刷新列表
	private ListView listView;
	TopicAdapter adapter;	//主题适配器
	LinearLayout topicLayout;//发表布局
	
	private RemoteImageView userAvatar;	//用户头像
	SeekBar progressBar;
	ArrayList<RequestTopic> trendList ;	//主题列表
	/**
	 * Passed to the list in loadTrends to allow or stop loading further pages.
	 */
	boolean hasMore = true;
	
	/**
	 * 发表服务回调
	 */
	int lastPosition;		
	PublishTopicService publishService;	
	private ServiceConnection publishConnection;
	
	/**
	 * 刷新监听器
	 */
	private OnRefreshListener<ListView> refreshListener=new MainUiRefreshListener(this);

	/**
	 * 发表信息
	 */
	private PageData pindaData;//发表吼叫信息实体
	private String title;//主题标题
	private String mood;//主题内容
	private String flag;
	
	/**
	 * 启动主题加载任务
	 */
	static void loadTopics(MainUi ui, long cursor, boolean refresh) {
		new TopicPageTask(ui, cursor, refresh).execute();
	}

	/**
	 * 显示主题界面
	 * @param refresh
	 */
	final void loadTrends(boolean refresh) {
		// The first call or any refresh sets a new adapter on trendList, which redraws the list by
		// itself; other calls keep the adapter and only notify it of changed data.
		if (adapter==null||refresh ) {
			adapter = new TopicAdapter(instance);
			adapter.setItems(trendList);
			listView.setAdapter(adapter);
		} 
		if (!refresh) {
			adapter.notifyDataSetChanged();
		}
		
		// Both pull states are closed whichever direction started the load, then the label gets
		// the current time.
		refreshList.finishPullDown();
		refreshList.finishPullUp();
		refreshList.setHasMoreData(hasMore);
		
		//更新刷新时间
		updateRefreshTime();
	}

	/**
	 * 更新刷新日期
	 */
	private void updateRefreshTime() {
		String refreshTime=AppUtil.formatMonthDayTime(System.currentTimeMillis());
		refreshList.setLastUpdatedLabel(refreshTime);
	}
	
	/**
	 * 解除发表绑定
	 */
	public final void unbindPublishService(){
		// Does nothing until onActivityResult has created a connection; the bind was made on the
		// application context, so the unbind uses it too.
		if (publishConnection!=null) {
			getApplicationContext().unbindService(publishConnection);
		}
	}
	

	/**
	 * 当activity被调用以后返回结果处理
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK results are handled, and among them only request code 64.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 64:
				progressBar.setMax(0);
				
				int max= (Integer) data.getSerializableExtra("progress");
				progressBar.setMax(max);
				
				pindaData = (PageData) data.getSerializableExtra("pinda-ui");//发表信息
				title = (String) data.getSerializableExtra("title");
				mood =(String) data.getSerializableExtra("mood");
				flag=(String) data.getSerializableExtra("flag");
				
				topicLayout.setVisibility(View.VISIBLE);	//发表带动的同时，在UI上显示
				// A new connection replaces any earlier one, so unbindPublishService reaches only
				// the latest binding.
				publishConnection=new PublishServiceConnection(this);
				
				Intent pubIntent=new Intent(activity, PublishTopicService.class);
				pubIntent.putExtra("pinda-ui", pindaData);
				pubIntent.putExtra("title", title);
				pubIntent.putExtra("mood", mood);
				pubIntent.putExtra("flag", flag);
				// BIND_AUTO_CREATE creates the service if it is not running; the post fields
				// travel in the bind intent.
				getApplicationContext().bindService(pubIntent,
						publishConnection, BIND_AUTO_CREATE);	
				break;

			default:
				break;
			}
			
		}
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		handler=new RefreshDelayHandler(this);
		// Starts empty so the adapter always gets a list, even when the intent carries no topics.
		trendList=new ArrayList<RequestTopic>();
		
		setContentView(R.layout.fragment_main);
		if (this.getIntent().getSerializableExtra("trend_list")!=null) {
			trendList=(ArrayList<RequestTopic>)this.getIntent().getSerializableExtra("trend_list");
		}
		topicLayout=(LinearLayout) findViewById(R.id.topicView);
		topicLayout.setVisibility(View.GONE);
		// The row is read by child order: first child the avatar, second the publish progress bar.
		userAvatar=(RemoteImageView) topicLayout.getChildAt(0);//用户头像
		
		// The avatar loads only when the group already holds a user; its size is 50 dp converted
		// to pixels.
		if (MainGroupUi.instance!=null&&MainGroupUi.instance.user!=null) {
			userAvatar.reloadImage(MainGroupUi.instance.user.getUserImageUrl(), 
					R.drawable.logo_hui, AppUtil.dipToPx(activity, 50), ApplicationContext.getInstance().getCacheManager());
		}
		progressBar=(SeekBar) topicLayout.getChildAt(1);//发表进度
		
		/**
		 * 初始化刷新列表
		 */	
		refreshList = (PullToRefreshListView) findViewById(R.id.mainLv);
		refreshList.init();
		refreshList.setLoadMoreEnabled(true);
		refreshList.setHasMoreData(true);
		refreshList.setOnRefreshListener(refreshListener);
		listView = refreshList.getRefreshableView();
		listView.setOnTouchListener(new MainTouchListener(this));
		
		// With no initial topics a refresh is started to fetch them; otherwise the passed list is
		// shown directly as a refresh.
		if (ListUtils.isEmpty(trendList)) {
			updateRefreshTime();
			refreshList.startRefresh(500L);
		}else{
			loadTrends(true);
		}
		
	}
}
