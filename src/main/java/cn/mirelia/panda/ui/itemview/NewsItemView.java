/*
 * Shows one notification row: a type label, the other user's name and avatar, a content line, the
 * time and the related topic picture. onFinishInflate caches the views and gives the avatar and
 * the topic picture one shared NewsItemClickListener. bindData clears every field, sets labels by
 * reply type, then writes each reply field that is non-empty. A null reply changes nothing, so the
 * row keeps its previous contents.
 */
package cn.mirelia.panda.ui.itemview;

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

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (holder == null) {
			holder = new NewsItemHolder();
			holder.typeText = (TextView) findViewById(R.id.typeTxt);
			holder.avatar = (RemoteImageView) findViewById(R.id.headImg);
			holder.topicImage = (RemoteImageView) findViewById(R.id.topicImg);
			holder.nameText = (TextView)findViewById(R.id.nameTxt);
			holder.contentText = (TextView)findViewById(R.id.commentTxt);
			holder.timeText = (TextView)findViewById(R.id.pTimeTxt);
			holder.avatar.setOnClickListener(clickListener);
			holder.topicImage.setOnClickListener(clickListener);
		}
	}
 
	private NewsItemHolder holder;
	private NewsListView listView;
	public RequestPandaCenterReply reply;
	private ImageCache cacheManager;
	public NewsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	public final void bindData(NewsListView listView, RequestPandaCenterReply reply){
		this.listView = listView;
		this.reply = reply;
		if (this.reply != null) {
			
			// Type 2 hides the topic picture, so a reused row has it made visible again before the
			// switch.
			holder.topicImage.setVisibility(View.VISIBLE);
			// The fields are cleared first, for the same reason: an empty one below shows nothing,
			// or the default picture, and not the previous reply's.
			holder.nameText.setText("");
			holder.contentText.setText("");
			holder.timeText.setText("");
			holder.avatar.setImageResource(R.drawable.logo_hui);
			holder.topicImage.setImageResource(R.drawable.logo_hui);
			// Type 3 sets only the label, since contentText gets the reply content below. Unknown
			// types change neither label.
			switch (this.reply.getType()) {
			case 1: //点赞
				// Type 1 sets the label "称赞" and the default line "称赞了你". A non-empty reply
				// content below replaces that line.
				holder.typeText.setText("称赞");
				holder.contentText.setText("称赞了你");
				break;
			case 2:  //关注
				// Type 2 also drops the topic picture from the layout with GONE, and its default
				// line is "开始关注了你".
				holder.topicImage.setVisibility(View.GONE);
				holder.typeText.setText("关注");
				holder.contentText.setText("开始关注了你");
				break;
			case 3:  //评论
				holder.typeText.setText("评论");
				break;
			default:
				break;
			}

			// Each field is written only when it is non-empty. An empty field stays as cleared above.
			if (!TextUtils.isEmpty(this.reply.getUser_name())) {
				holder.nameText.setText(reply.getUser_name());
			}
			if (!TextUtils.isEmpty(this.reply.getUser_reply_content())) {
				// The content is run through EmojiManager before it is shown.
				SpannableString sp = EmojiManager.getInstance().parseExpressions(context, reply.getUser_reply_content(), false);
				holder.contentText.setText(sp);
			}
			if (!TextUtils.isEmpty(this.reply.getInputtime())) {
				// The raw input time is shown through AppUtil.formatDisplayTime.
				holder.timeText.setText(AppUtil.formatDisplayTime(reply.getInputtime()));
			}
			if (!TextUtils.isEmpty(this.reply.getUser_img())) {
				// The size arguments, 80 here and 100 for the topic picture, are passed as given,
				// without dipToPx.
				holder.avatar.reloadImage(reply.getUser_img(), R.drawable.logo_hui,80,cacheManager);
			}
			if (!TextUtils.isEmpty(this.reply.getTopic_img())) {
				holder.topicImage.loadImage(this.reply.getTopic_img(), R.drawable.logo_hui,100,cacheManager);
			}
		}
	}

	/**
	 * The listener is built with this view and serves both the avatar and the topic picture wired
	 * in onFinishInflate.
	 */
	private View.OnClickListener clickListener = new NewsItemClickListener(this);
	Context context;
}
