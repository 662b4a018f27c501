/*
 * Renders one topic row of a personal page, either as a large image with author, time, title and
 * like, comment and share counts, or as a row of up to three thumbnails. onFinishInflate looks up
 * the views once into the holder, sizes them from the screen width and picks the layout from
 * static mode flags, so both bind methods need a finished inflate. bindTopic stores the topic,
 * list and adapter that later clicks rely on. A like runs LikeTopicTask, which raises the count
 * and refreshes the adapter. The more button opens MoreDialog with TopicActionCallback handling
 * save and delete.
 */
package cn.mirelia.panda.ui.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.dialog.MoreDialog;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.adapter.PersonalAdapter;
import cn.mirelia.panda.ui.mainui.MainUiHelper;
import cn.mirelia.panda.wxapi.MySelfUi;

import com.util.cache.ImageCache;
import com.control.RemoteImageView;
import com.tomdignan.remoteimage.LoadImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalItemView extends LinearLayout implements
		View.OnClickListener {

	// 视图放置对象
	PersonalViewHolder viewHolder;
	/**
	 * Set in both constructors. Used for dp conversion, helper calls and the dialogs opened from
	 * clicks.
	 */
	Context context;
	/**
	 * Topic, list and adapter are assigned only by bindTopic and are read later by LikeTopicTask
	 * and TopicActionCallback, so they stay null until the first bindTopic.
	 */
	RequestTopic topic;
	ArrayList<Object> dataList;
	PersonalAdapter adapter;

	public String tag = "PersonalItemView";

	/**
	 * 九宫格图片监听
	 */
	private View.OnClickListener clickListener = new PersonalImageClickListener(
			this);

	/**
	 * Last map passed to bindItems, keyed item1 to item3.
	 */
	private HashMap<String, Object> items;

	public PersonalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	public PersonalItemView(Context context) {
		super(context);
		this.context = context;
		this.cacheManager = ApplicationContext.getInstance().getCacheManager();
	}

	/**
	 * Image cache from the application, shared by the avatar and thumbnail loads. It is assigned
	 * in each constructor.
	 */
	private ImageCache cacheManager;

	/**
	 * Built during field initialisation, before the constructor body runs, so it is already set
	 * when onFinishInflate tests it.
	 */
	private ItemActionCallback imageListener = new PersonalLikeCallback(this);

	/**
	 * Sizes the big-image frame from the screen width. Example with screenWidth 720: on a small
	 * screen the frame is 696 wide and 676 high. Otherwise it is square, 660 with 8 dp top padding
	 * when the ratio equals exactly 0.625, and 680 with 12 dp padding for any other ratio.
	 */
	private void updateImageLayout() {
		ViewGroup.LayoutParams imageLayoutParams = this.viewHolder.canvas
				.getLayoutParams();
		if (AppUtil.isSmallScreen()) {
			imageLayoutParams.width = BaseUi.screenWidth - 24;
			imageLayoutParams.height = imageLayoutParams.width - 20;
			this.viewHolder.canvas.setLayoutParams(imageLayoutParams);
		} else {
			if (BaseUi.getScreenRatio() == 0.625) {
				setPadding(0, AppUtil.dipToPx(context, 8), 0, 0);
				imageLayoutParams.width = BaseUi.screenWidth - 60;
			} else {
				setPadding(0, AppUtil.dipToPx(context, 12), 0, 0);
				imageLayoutParams.width = BaseUi.screenWidth - 40;
			}
			imageLayoutParams.height = imageLayoutParams.width;
			this.viewHolder.canvas.setLayoutParams(imageLayoutParams);
		}
	}

	/**
	 * 喜欢一个话题
	 */
	final void likeTopic() {
		// Starts a new task on every tap. The task reads this row's topic and adapter when it
		// finishes, not when it starts.
		new LikeTopicTask(PersonalItemView.this).execute();
	}

	/**
	 * 绑定话题
	 * 
	 * @param topic
	 *            话题对象
	 * @param dataList
	 *            数据源
	 * @param adapter
	 *            适配器
	 */
	public final void bindTopic(PersonalAdapter adapter,
			ArrayList<Object> dataList, final RequestTopic topic) {
		this.dataList = dataList;
		this.topic = topic;
		this.adapter = adapter;

		// The avatar is requested at 50 dp, converted to pixels for the current density.
		this.viewHolder.headImg.reloadImage(this.topic.getTopic_userimg(),
				R.drawable.logo_hui, AppUtil.dipToPx(context, 50),
				this.cacheManager);
		// 设置头像边框
		this.viewHolder.faceImg.setImageBitmap(MainUiHelper.getFaceBitmap(
				context, topic));
		this.viewHolder.nameTxt.setText(this.topic.getTopic_username());
		this.viewHolder.timeTxt.setText(this.topic.getTopic_time());

		// Made visible on every bind because a previous bind of this reused row may have hidden it
		// for an empty title.
		this.viewHolder.commentTxt.setVisibility(View.VISIBLE);

		((ImageView) this.findViewById(R.id.zanBtn))
				.setImageResource(R.drawable.zan_click_state);

		// The icon was reset to the default state just above, so a reused row does not keep the
		// liked icon. A count of 0 or less shows the label text instead of a number, while 5 shows
		// "5" and switches to the liked icon.
		if (this.topic.getTopic_click_count() <= 0) {
			this.viewHolder.zanNum.setText("赞");
		} else {
			this.viewHolder.zanNum.setText(this.topic.getTopic_click_count()
					+ "");
			((ImageView) this.findViewById(R.id.zanBtn))
					.setImageResource(R.drawable.main_bt_zan2);
		}

		// Same rule as the like count: 0 or fewer replies show the label, and 4 replies show "4".
		if (this.topic.getTopic_reply_count() <= 0) {
			this.viewHolder.plNum.setText("评论");
		} else {
			this.viewHolder.plNum.setText(this.topic.getTopic_reply_count() + "");
		}

		if (this.topic.getTopic_share_count() <= 0) {
			this.viewHolder.fxNum.setText("分享");
		} else {
			this.viewHolder.fxNum.setText(this.topic.getTopic_share_count()
					+ "");
		}

		if (TextUtils.isEmpty(this.topic.getTopic_title())) {
			this.viewHolder.commentTxt.setVisibility(View.GONE);
		} else {
			this.viewHolder.commentTxt.setText(this.topic.getTopic_title());
		}

		// The URL must be set before startLoad, which fetches whatever URL the view currently
		// holds.
		this.viewHolder.image.setImageUrl(topic.getTopic_img());
		this.viewHolder.image.startLoad();
	}

	/**
	 * 绑定数据项
	 */
	public final void bindItems(HashMap<String, Object> items) {
		// Fills up to three thumbnails from the keys "item1" to "item3". A missing or null key
		// hides that slot, so a recycled row shows none of the previous row's topics. Values must
		// be RequestTopic with a non-null image URL.
		this.items = items;
		if (this.items.get("item1") != null) {
			this.viewHolder.item1Img.setVisibility(View.VISIBLE);
			// 绑定对象..
			this.viewHolder.item1Img.setTag(this.items.get("item1"));
			// Every "large" in the URL becomes "small", so ".../large/a.jpg" loads
			// ".../small/a.jpg". The topic itself is kept as the view's tag.
			String imgUrl = ((RequestTopic) items.get("item1")).getTopic_img()
					.replace("large", "small");
			this.viewHolder.item1Img.fetchImage(imgUrl,
					R.drawable.main_picbg, AppUtil.dipToPx(context, 100),
					this.cacheManager);
		} else {
			this.viewHolder.item1Img.setVisibility(View.GONE);
		}

		if (this.items.get("item2") != null) {
			this.viewHolder.item2Img.setVisibility(View.VISIBLE);
			// 绑定对象..
			this.viewHolder.item2Img.setTag(this.items.get("item2"));
			String imgUrl = ((RequestTopic) items.get("item2")).getTopic_img()
					.replace("large", "small");
			this.viewHolder.item2Img.fetchImage(imgUrl,
					R.drawable.main_picbg, AppUtil.dipToPx(context, 100),
					this.cacheManager);
		} else {
			this.viewHolder.item2Img.setVisibility(View.GONE);
		}

		if (this.items.get("item3") != null) {
			this.viewHolder.item3Img.setVisibility(View.VISIBLE);
			// 绑定对象..
			this.viewHolder.item3Img.setTag(this.items.get("item3"));
			String imgUrl = ((RequestTopic) items.get("item3")).getTopic_img()
					.replace("large", "small");
			this.viewHolder.item3Img.fetchImage(imgUrl,
					R.drawable.main_picbg, AppUtil.dipToPx(context, 100),
					this.cacheManager);
		} else {
			this.viewHolder.item3Img.setVisibility(View.GONE);
		}
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zanBtn:
			likeTopic();
			break;
		case R.id.plBtn:
			MainUiHelper.openComments(context, topic);
			break;
		case R.id.fxBtn:
			// Shares the drawable currently shown in the big image together with its path, so the
			// result depends on what has loaded so far.
			MainUiHelper.shareTopic(context,
					this.viewHolder.image.getDrawable(), this.viewHolder.image
							.getImagePath(), topic);
			break;
		case R.id.moreBtn:
			// The third argument is true only when the row lives in a MySelfUi screen. The
			// listener is set on the MoreDialog class after show, not on this instance.
			new MoreDialog(context, this.topic,
					(context instanceof MySelfUi) ? true : false).show();
			MoreDialog
					.setListener(new TopicActionCallback(PersonalItemView.this));
			break;
		default:
			break;

		}
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The holder guard makes the lookups, sizing and listener wiring run only once per view,
		// even if inflation finishes again.
		if (this.viewHolder == null) {
			this.viewHolder = new PersonalViewHolder();
			// 控制九宫格布局的显示与隐藏
			this.viewHolder.gvLayout = (LinearLayout) this
					.findViewById(R.id.gvLayout);
			this.viewHolder.item1Img = (RemoteImageView) this
					.findViewById(R.id.item1Img);
			this.viewHolder.item2Img = (RemoteImageView) this
					.findViewById(R.id.item2Img);
			this.viewHolder.item3Img = (RemoteImageView) this
					.findViewById(R.id.item3Img);
			this.viewHolder.item1Img.setOnClickListener(this.clickListener);
			this.viewHolder.item2Img.setOnClickListener(this.clickListener);
			this.viewHolder.item3Img.setOnClickListener(this.clickListener);

			// 更新九宫格参数
			LayoutParams layoutParams = (LayoutParams) this.viewHolder.item1Img
					.getLayoutParams();
			// Each thumbnail is a square a third of the screen minus 10 px, using integer
			// division: screenWidth 720 gives 230, and 1080 gives 350.
			layoutParams.width = BaseUi.screenWidth / 3 - 10;
			layoutParams.height = layoutParams.width;
			this.viewHolder.item1Img.setLayoutParams(layoutParams);

			layoutParams = (LayoutParams) this.viewHolder.item2Img.getLayoutParams();
			layoutParams.width = BaseUi.screenWidth / 3 - 10;
			layoutParams.height = layoutParams.width;
			this.viewHolder.item2Img.setLayoutParams(layoutParams);

			layoutParams = (LayoutParams) this.viewHolder.item3Img.getLayoutParams();
			layoutParams.width = BaseUi.screenWidth / 3 - 10;
			layoutParams.height = layoutParams.width;
			this.viewHolder.item3Img.setLayoutParams(layoutParams);
			this.viewHolder.faceImg = (ImageView) this
					.findViewById(R.id.faceImg);
			this.viewHolder.lvLayout = (LinearLayout) this
					.findViewById(R.id.lvLl);
			this.viewHolder.canvas = (FrameLayout) this
					.findViewById(R.id.canvas);
			// 用户的图片头像
			this.viewHolder.headImg = (RemoteImageView) this
					.findViewById(R.id.headImg);
			// 显示用户名称
			this.viewHolder.nameTxt = (TextView) this.findViewById(R.id.nameTxt);
			// 显示发布时间
			this.viewHolder.timeTxt = (TextView) this.findViewById(R.id.timeTxt);
			// 显示话题标题
			this.viewHolder.commentTxt = (TextView) this
					.findViewById(R.id.commentTxt);
			// 显示图片对象
			this.viewHolder.image = (LoadImageView) this
					.findViewById(R.id.image);
			this.viewHolder.headImg.setOnClickListener(this);
			// 获取喜欢按钮的内容
			this.viewHolder.zanNum = (TextView) this.findViewById(R.id.zanNum);
			// 获取评论按钮的内容
			this.viewHolder.plNum = (TextView) this.findViewById(R.id.plNum);
			// 获取分享按钮的内容
			this.viewHolder.fxNum = (TextView) this.findViewById(R.id.fxNum);

			if (this.imageListener != null)
				this.viewHolder.image
						.setOnClickListener(new PersonalItemClickListener(this,
								this.imageListener));

			this.findViewById(R.id.zanBtn).setOnClickListener(this);
			this.findViewById(R.id.plBtn).setOnClickListener(this);
			this.findViewById(R.id.fxBtn).setOnClickListener(this);
			this.findViewById(R.id.moreBtn).setOnClickListener(this);
			// The layout is chosen once, at inflate time, from static flags: one set for the
			// user's own page and another for other people's. Modes 1 and 3 show the thumbnail
			// row, mode 2 shows the big image and sizes it, and any other value keeps the
			// visibility set in the layout file.
			if (ApplicationContext.TAG_IS_MYSELF) {
				if (ApplicationContext.TAG_MYSELF_MODE == 1
						|| ApplicationContext.TAG_MYSELF_MODE == 3) {
					// 隐藏大图
					this.viewHolder.lvLayout.setVisibility(View.GONE);
					// 显示九宫格(原始状态)
					this.viewHolder.gvLayout.setVisibility(View.VISIBLE);
				} else if (ApplicationContext.TAG_MYSELF_MODE == 2) {
					// 隐藏九宫格
					this.viewHolder.gvLayout.setVisibility(View.GONE);
					// 显示大图
					this.viewHolder.lvLayout.setVisibility(View.VISIBLE);
					updateImageLayout();
				}
			} else {
				if (ApplicationContext.TAG_PERSON_MODE == 1
						|| ApplicationContext.TAG_PERSON_MODE == 3) {
					// 隐藏大图
					this.viewHolder.lvLayout.setVisibility(View.GONE);
					// 显示九宫格(原始状态)
					this.viewHolder.gvLayout.setVisibility(View.VISIBLE);
				} else if (ApplicationContext.TAG_PERSON_MODE == 2) {
					// 隐藏九宫格
					this.viewHolder.gvLayout.setVisibility(View.GONE);
					// 显示大图
					this.viewHolder.lvLayout.setVisibility(View.VISIBLE);
					updateImageLayout();
				}
			}

		}

	}

}
