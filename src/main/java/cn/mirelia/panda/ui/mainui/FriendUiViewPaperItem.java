/*
 * A ViewPager page for one friend topic: a face image, the mood title, a square picture canvas
 * with a loading spinner, and a more button that toggles an animated action menu. Each constructor
 * inflates the layout, then sizes the canvas from the container width and the screen shape.
 * bindTopic fills the page and, for real topics, starts the picture load and a TopicLoader load
 * whose listener points back to this item. The action buttons are hidden on every bind and routed
 * to a FriendActionClickListener, and the expanded flag carries the menu's open or closed state
 * between clicks.
 */
package cn.mirelia.panda.ui.mainui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.common.MenuAnimator;
import cn.mirelia.panda.common.PromptDialog;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;

import com.tomdignan.remoteimage.LoadImageView;

public class FriendUiViewPaperItem extends FrameLayout implements View.OnClickListener {

    /**
     * Both constructors assign it, so it always holds the most recently constructed item; each new
     * page overwrites it.
     */
    public static FriendUiViewPaperItem current;
    private TextView moodText;
    private ImageView faceImage;
    private LinearLayout faceLayout;
    /**
     * Set only by the width constructor; the XML constructor leaves it at 0 when applyLayout runs.
     */
    private int containerWidth;
    LoadImageView canvasPic;
    private FrameLayout canvas;
    RequestTopic topic;
    Context context;
    LinearLayout composerMenuWrapper;
    private ProgressBar loading;
    ImageView dot1Image;
    ImageView dot2Image;
    ImageView dot3Image;
    private LinearLayout moreBtnLayout;
    private LinearLayout moreDetailLayout;

    public FriendUiViewPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        current = this;
        // initViews must run first because applyLayout reads canvas, faceLayout, moreBtnLayout and
        // the other views that initViews assigns.
        initViews();
        applyLayout();
    }

    public FriendUiViewPaperItem(Context context, int width) {
        super(context);
        this.context = context;
        current = this;
        containerWidth = width;
        initViews();
        applyLayout();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // With a null parent, the root's own layout_ attributes are not applied; addView then
        // gives it default FrameLayout params, while child views keep their XML params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_friend_vpager, null);
        faceLayout = (LinearLayout)view.findViewById(R.id.faceLl);
        canvas = (FrameLayout)view.findViewById(R.id.canvas);
        loading = (ProgressBar)view.findViewById(R.id.loading);
        // Starts hidden; bindTopic shows it only for placeholder topics.
        loading.setVisibility(View.GONE);
        canvasPic = (LoadImageView)view.findViewById(R.id.friendCanvasPic);
        composerMenuWrapper = (LinearLayout)view.findViewById(R.id.composer_menu_wrapper);
        moreDetailLayout = (LinearLayout)view.findViewById(R.id.moreDetailLl);
        moreBtnLayout = (LinearLayout)view.findViewById(R.id.moreBtn);
        faceImage = (ImageView)view.findViewById(R.id.faceImg);
        moodText = (TextView)view.findViewById(R.id.moodTxt);
        dot1Image = (ImageView)view.findViewById(R.id.dot1);
        dot2Image = (ImageView)view.findViewById(R.id.dot2);
        dot3Image = (ImageView)view.findViewById(R.id.dot3);
        moreBtnLayout.setOnClickListener(this);
        addView(view);
    }

    /**
     * Replaces all four margins: left, top and right become 0, and bottom becomes i dp in pixels.
     * The view's parent must be a LinearLayout, or the cast fails. Negative values are accepted,
     * for example the -18 from applyLayout.
     */
    private void setBottomMargin(View view, int i) {
        LinearLayout.LayoutParams paddingLp = (LinearLayout.LayoutParams)view
                .getLayoutParams();
        paddingLp.setMargins(0, 0, 0, AppUtil.dipToPx(context, i));
        view.setLayoutParams(paddingLp);
    }

    /**
     * Sets left to i dp and right to j dp, converted to pixels, and zeroes top and bottom. The
     * view must sit in a LinearLayout.
     */
    private void setHorizontalMargins(View view, int i,int j) {
        LinearLayout.LayoutParams paddingLp = (LinearLayout.LayoutParams)view
                .getLayoutParams();
        paddingLp.setMargins(AppUtil.dipToPx(context, i),0,AppUtil.dipToPx(context, j),0);
        view.setLayoutParams(paddingLp);
    }

    @SuppressWarnings("deprecation")
    private void applyLayout() {
        FrameLayout.LayoutParams ivLp = (android.widget.FrameLayout.LayoutParams)canvas
                .getLayoutParams();
        // An exact double comparison, so this branch is taken only when the ratio is exactly
        // 0.625.
        if(BaseUi.getScreenRatio() == 0.625) {
            ivLp.width = containerWidth - 60;
            this.setPadding(0, 10, 0, 0);
            setHorizontalMargins(this.faceLayout, 15, 15);
            this.composerMenuWrapper.setPadding(0, 0, 0,-10);
        }else {
            if(AppUtil.isSmallScreen()) {
                ivLp.width = containerWidth - 40;
                setHorizontalMargins(this.faceLayout, 5, 5);
                setBottomMargin(moreDetailLayout, -18);
            }else {
                ivLp.width = containerWidth - 40;
                setHorizontalMargins(this.faceLayout, 10, 10);
                setBottomMargin(moreDetailLayout, 18);
            }

        }

        // The canvas is always square. For example, with containerWidth 720 on a screen that is
        // not small, the canvas is 680 by 680.
        ivLp.height = ivLp.width;
        canvas.setLayoutParams(ivLp);
        FrameLayout.LayoutParams menuLp = (FrameLayout.LayoutParams)moreBtnLayout
                .getLayoutParams();
        // Places the more button relative to the canvas bottom: its top margin is the canvas width
        // minus canvas_morebtn_top_margin. For example, with width 680 and a dimen of 60 px, the
        // margin is 620.
        menuLp.setMargins(0, ivLp.width - context.getResources().getDimensionPixelSize(
                R.dimen.canvas_morebtn_top_margin),
                context.getResources().getDimensionPixelSize(R.dimen.canvas_morebtn_right_margin),
                context.getResources().getDimensionPixelSize(R.dimen.zero));
        moreBtnLayout.setLayoutParams(menuLp);

        canvas.setPadding(0, context.getResources().getDimensionPixelSize(
                R.dimen.canvas_top_padding), 0, 0);
        // Runs last in every case, so the item's top padding always ends as canvasfl_top_padding,
        // replacing the padding set in the 0.625 branch.
        setPadding(0, context.getResources().getDimensionPixelSize(
                R.dimen.canvasfl_top_padding), 0, 0);
    }

    // Shows the prompt dialog for this item and registers its callback
    static void showActionDialog(FriendUiViewPaperItem item) {
        new PromptDialog(item.context, 2).show();
        // The listener is registered through the class after show(), not on the new dialog
        // instance.
        PromptDialog.setListener(new FriendDialogListener(item));
    }

    @SuppressWarnings("deprecation")
    public final void bindTopic(RequestTopic topic) {
        this.topic = topic;
        TextView actionDelete = (TextView)findViewById(R.id.mainDel);
        TextView actionComment = (TextView)findViewById(R.id.mainComment);
        TextView actionShare = (TextView)findViewById(R.id.mainShare);
        actionDelete.setVisibility(View.GONE);
        actionComment.setVisibility(View.GONE);
        actionShare.setVisibility(View.GONE);
        actionDelete.setOnClickListener(clickListener);
        actionComment.setOnClickListener(clickListener);
        actionShare.setOnClickListener(clickListener);
        faceImage.setImageBitmap(TopicLoader.getFaceBitmap(context, topic));
        moodText.setText(topic.getTopic_title());

        // TextUtils.isEmpty treats both null and "" as empty, so the title line is hidden in
        // either case.
        if (TextUtils.isEmpty(topic.getTopic_title())) {
            moodText.setVisibility(View.GONE);
        } else {
            moodText.setVisibility(View.VISIBLE);
        }

        if (topic.getTopic_id() == -111) {
            if (topic.getTopic_title().equals("没有主题")) {
                loading.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.VISIBLE);
            }
            canvasPic.setImageDrawable(context.getResources().getDrawable(R.drawable.white));
        } else {
            // Clears the previous image first, so a reused page does not show the old topic's
            // picture while the new URL loads.
            canvasPic.reset();
            canvasPic.setImageUrl(topic.getTopic_img());
            canvasPic.startLoad();
            // TopicLoader.listener is assigned through the class, so it is shared; binding another
            // item replaces this item's listener.
            TopicLoader.listener = new FriendTopicLoadListener(this);
            TopicLoader.load(topic);
        }

    }

    /**
     * Instance initializers run right after super() and before the constructor body, so this
     * listener is created before initViews assigns any views.
     */
    private OnClickListener clickListener = new FriendActionClickListener(this);

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.friendCanvasPic:
            case R.id.moreBtn:
                if(!expanded) {
                    MenuAnimator.expand(topic, (LinearLayout) composerMenuWrapper.getChildAt(0));
                } else {
                    MenuAnimator.collapse((LinearLayout) composerMenuWrapper.getChildAt(0), 300);
                }
                // Flips after every expand or collapse call. bindTopic does not reset it, so a
                // newly bound topic inherits the previous menu state.
                expanded = !expanded;
                break;
        }
    }

    public boolean expanded;

}
