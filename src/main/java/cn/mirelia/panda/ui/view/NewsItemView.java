/*
 * Renders one row of a reply list. onFinishInflate looks up the child views once into a holder and
 * puts the shared click listener on both images; bind then fills that holder from a reply. Rows
 * whose id is -1 or -2 show only the friend summary block, with a count message built from the
 * reply's flag. Any other id hides that block and shows the reply block. bind uses holder
 * directly, so it must run after inflation has finished.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.EmojiManager;
import cn.mirelia.panda.http.bean.db.RequestPandaCenterReply;
import cn.mirelia.panda.ui.listview.NewsListView;

import com.util.cache.ImageCache;
import com.control.RemoteImageView;

public class NewsItemView extends LinearLayout {
	
	/**
	 * Null until onFinishInflate fills it; bind dereferences it with no check.
	 */
	private NewsItemHolder holder;
	private NewsListView listView;
	
	/**
	 * The reply given to the most recent bind; a reused row overwrites it on each bind.
	 */
	public RequestPandaCenterReply reply;
	Context context;
	
	private ImageCache cacheManager;
	
	/**
	 * One listener per row, made at construction and registered on both headImg and topicImg.
	 */
	private View.OnClickListener clickListener = new ReplyClickListener(this);
	
	public NewsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Fetched once per view and passed to every image load in bind.
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}
	
	public final void bind(NewsListView listView, RequestPandaCenterReply reply) {
		this.listView = listView;
		this.reply = reply;
		// -1 和 -2 为好友邀请汇总行
		if(reply.get_id() == -1) {
			// The message is the flag value followed by fixed text, so a flag of 3 shows "3" plus
			// that text.
			this.holder.friendLl.setVisibility(View.VISIBLE);
			this.holder.friendTypeTxt.setText(reply.getFlag()+"\u4f4d\u597d\u53cb\u63a5\u53d7\u4e86\u60a8\u7684\u9080\u8bf7");
			// The row may have shown a normal reply before, so the reply block must be hidden
			// explicitly.
			this.holder.friendReply.setVisibility(View.GONE);
		} else if(reply.get_id() == -2) {
			this.holder.friendLl.setVisibility(View.VISIBLE);
			this.holder.friendTypeTxt.setText(reply.getFlag()+"\u6761\u672a\u8bfb\u597d\u53cb\u9080\u8bf7");
			this.holder.friendReply.setVisibility(View.GONE);
		} else {
			this.holder.friendReply.setVisibility(View.VISIBLE);
			// This is the reverse toggle, so a summary block left over from a reused row does not
			// stay on screen.
			this.holder.friendLl.setVisibility(View.GONE);
			
			if (reply != null) {
				// Rows are reused: an empty field below shows nothing, or the default picture, and
				// not the previous reply's.
				this.holder.nameTxt.setText("");
				this.holder.commentTxt.setText("");
				this.holder.pTimeTxt.setText("");
				this.holder.headImg.setImageDrawable(null);
				this.holder.topicImg.setImageResource(R.drawable.bg_title_face);
				if (!TextUtils.isEmpty(reply.getUser_name())) {
					this.holder.nameTxt.setText(reply.getUser_name());
				}
				
				if (!TextUtils.isEmpty(reply.getUser_reply_content())) {
					// parseExpressions turns the raw content into a SpannableString, and the view
					// shows that instead of plain text.
					SpannableString spStr = EmojiManager.getInstance().parseExpressions(context,reply.getUser_reply_content(), false);
					this.holder.commentTxt.setText(spStr);
				}
				
				if (!TextUtils.isEmpty(reply.getInputtime())) {
					// The stored time string goes through AppUtil.formatDisplayTime rather than
					// being shown as it is.
					this.holder.pTimeTxt.setText(AppUtil.formatDisplayTime(reply.getInputtime()));
				}

				if (!TextUtils.isEmpty(reply.getUser_img())) {
					this.holder.headImg.loadImage(reply.getUser_img(), 0, 80, cacheManager);
				}
				if (!TextUtils.isEmpty(reply.getTopic_img())) {
					this.holder.topicImg.loadImage(reply.getTopic_img(),R.drawable.bg_title_face,100,cacheManager);
				}
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The guard makes the lookups and listener registration happen once per view.
		if(this.holder == null) {
			this.holder = new NewsItemHolder();
			this.holder.friendReply = (LinearLayout)this.findViewById(R.id.friend_reply);
			this.holder.friendLl = (LinearLayout) this.findViewById(R.id.friendLl);
			// Stays hidden until bind picks a summary row.
			this.holder.friendLl.setVisibility(View.GONE);
			this.holder.friendTypeTxt = (TextView) this.findViewById(R.id.friendTypeTxt);
			this.holder.headImg = (RemoteImageView) this.findViewById(R.id.headImg);
			this.holder.topicImg = (RemoteImageView) this.findViewById(R.id.topicImg);
			this.holder.nameTxt = (TextView) this.findViewById(R.id.nameTxt);
			this.holder.commentTxt = (TextView) this.findViewById(R.id.commentTxt);
			this.holder.pTimeTxt = (TextView) this.findViewById(R.id.pTimeTxt);
			
			this.holder.headImg.setOnClickListener(clickListener);
			this.holder.topicImg.setOnClickListener(clickListener);
		}
	}
	
	
	/**
	 * Caches the findViewById results so that bind does no view lookups.
	 */
	private static class NewsItemHolder {
		LinearLayout friendReply;  	//回复
		LinearLayout friendLl;		//加好友
		TextView friendTypeTxt;    	//多少条未读好友消息
		RemoteImageView headImg;  	//头像
		RemoteImageView topicImg;	//大图
		TextView nameTxt;		//名称
		TextView commentTxt;		//回复内容
		TextView pTimeTxt;		//回复时间
		
	}
}
