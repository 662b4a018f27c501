/*
 * A ViewPager page for one topic on the main screen: the author's round avatar and name, a face
 * image, the mood title, a picture canvas with a loading spinner, and a more button that toggles
 * an animated action menu. Each constructor inflates the layout, then sizes the canvas from the
 * panel width. Small screens get their own height and offsets, and other screens get a square
 * canvas. bindTopic fills the page and, for real topics, starts the picture and avatar loads and
 * registers a MainTopicLoadListener with TopicLoader. Tapping the avatar opens FriendUi with a
 * RequestFriend copied from the topic's author fields.
 */
package cn.mirelia.panda.ui.mainui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.common.MenuAnimator;
import cn.mirelia.panda.common.PromptDialog;
import cn.mirelia.panda.http.bean.db.RequestFriend;
import cn.mirelia.panda.http.bean.db.RequestTopic;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.wxapi.FriendUi;

import com.control.RemoteImageView;
import com.util.BitmapUtils;
import com.common.util.IntentLauncher;
import com.tomdignan.remoteimage.LoadImageView;

import java.util.HashMap;

public class MainUiViewPaperItem extends FrameLayout implements View.OnClickListener {

    private RemoteImageView headImage;
    private ImageView headBottomImage;
    private RelativeLayout headLayout;
    private TextView moodText;
    private TextView userNameText;
    LoadImageView pinDaPic;
    private FrameLayout canvas;
    RequestTopic topic;
    Context context;
    LinearLayout composerMenuWrapper;
    private ProgressBar loading;
    private LinearLayout moreBtnLayout;
    private int panelWidth;
    private int panelHeight;
    ImageView dot1Image;
    ImageView dot2Image;
    ImageView dot3Image;
    /**
     * Carries the action menu's open or closed state between clicks; it is flipped after every
     * expand or collapse.
     */
    boolean expanded;

    public MainUiViewPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // applyLayout reads canvas, moreBtnLayout and composerMenuWrapper, so initViews must run
        // first.
        initViews();
        applyLayout();
    }

    public MainUiViewPaperItem(Context context, int w, int h) {
        super(context);
        this.context = context;
        // Only this constructor sets the panel size; the XML constructor leaves panelWidth at 0
        // for applyLayout.
        panelWidth = w;
        panelHeight = h;
        initViews();
        applyLayout();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        // With a null parent, the root's layout_ attributes are ignored; addView gives it default
        // FrameLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_main_vpager, null);
        composerMenuWrapper = (LinearLayout)view.findViewById(R.id.composer_menu_wrapper);
        moreBtnLayout = (LinearLayout)view.findViewById(R.id.moreBtn);
        dot1Image = (ImageView)view.findViewById(R.id.dot1);
        dot2Image = (ImageView)view.findViewById(R.id.dot2);
        dot3Image = (ImageView)view.findViewById(R.id.dot3);
        canvas = (FrameLayout)view.findViewById(R.id.canvas);
        loading = (ProgressBar)view.findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        userNameText = (TextView)view.findViewById(R.id.userNameTxt);
        headLayout = (RelativeLayout)view.findViewById(R.id.headRl);
        headImage = (RemoteImageView)view.findViewById(R.id.headTop);
        headBottomImage = (ImageView)view.findViewById(R.id.headBottom);
        moodText = (TextView)view.findViewById(R.id.moodTxt);
        pinDaPic = (LoadImageView)view.findViewById(R.id.pinDaPic);
        // Only the avatar and the more button get this item as their click listener.
        headImage.setOnClickListener(this);
        moreBtnLayout.setOnClickListener(this);
        addView(view);
    }

    @SuppressWarnings("deprecation")
    private void applyLayout() {
        ViewGroup.LayoutParams ivLp = canvas.getLayoutParams();
        if (BaseUi.getScreenRatio() == 0.625) {
            this.setPadding(0, AppUtil.dipToPx(context, 8.0F), 0, 0);
            ivLp.width = panelWidth - 60;
        } else {
            if (AppUtil.isSmallScreen()) {
                // The height is 18 px less than the width. For example, with panelWidth 480 the
                // canvas is 456 wide and 438 tall, and the more button sits 438 minus 23 dp from
                // the top and 24 dp in from the right.
                ivLp.width = panelWidth - 24;
                ivLp.height = ivLp.width - 18;
                FrameLayout.LayoutParams menuLp = (FrameLayout.LayoutParams)moreBtnLayout
                        .getLayoutParams();
                menuLp.setMargins(0, ivLp.height - AppUtil.dipToPx(context, 23.0F),
                        AppUtil.dipToPx(context, 24.0F), 0);
                moreBtnLayout.setLayoutParams(menuLp);
                canvas.setLayoutParams(ivLp);
                canvas.setPadding(0, context.getResources().getDimensionPixelSize(
                        R.dimen.canvas_top_padding_4), 0, context
                        .getResources().getDimensionPixelSize(R.dimen.padding_8));
                composerMenuWrapper.setPadding(0, 0, context.getResources()
                        .getDimensionPixelSize(R.dimen.padding_27), 0);
                // Returning here skips the shared square sizing below, so this case keeps its own
                // height, margins and paddings.
                return;
            } else {
                this.setPadding(0, AppUtil.dipToPx(context, 12.0F), 0, 0);
                ivLp.width = panelWidth - 40;
            }
        }

        // For example, with panelWidth 720 on a screen that is neither small nor 0.625, the canvas
        // is 680 by 680, and the more button's top margin is 680 minus canvas_morebtn_top_margin.
        ivLp.height = ivLp.width;
        canvas.setLayoutParams(ivLp);
        FrameLayout.LayoutParams menuLp = (FrameLayout.LayoutParams)moreBtnLayout
                .getLayoutParams();
        menuLp.setMargins(0, ivLp.width - context.getResources().getDimensionPixelSize(
                R.dimen.canvas_morebtn_top_margin),
                context.getResources().getDimensionPixelSize(R.dimen.canvas_morebtn_right_margin),
                context.getResources().getDimensionPixelSize(R.dimen.zero));
        moreBtnLayout.setLayoutParams(menuLp);
        canvas.setPadding(0, context.getResources().getDimensionPixelSize(
                R.dimen.canvas_top_padding_4), 0, 0);
        // The action menu is inset from the right by canvas_morefl_right_margin here, and by
        // padding_27 in the small-screen case.
        composerMenuWrapper.setPadding(0, 0, context.getResources()
                .getDimensionPixelSize(R.dimen.canvas_morefl_right_margin), 0);
    }

    // Shows the prompt dialog for this item and registers its callback
    static void showActionDialog(MainUiViewPaperItem item) {
        new PromptDialog(item.context, 2).show();
        // The listener is registered through the class after show(), not on the dialog instance
        // just created.
        PromptDialog.setListener(new MainDialogListener(item));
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

        headBottomImage.setImageBitmap(TopicLoader.getFaceBitmap(context, topic));
        moodText.setText(topic.getTopic_title());
        userNameText.setText(topic.getTopic_username());

        if (topic.getTopic_id() == -111) {
            loading.setVisibility(View.VISIBLE);
            // Only the placeholder branch sets this background; binding a real topic leaves
            // whatever background the head layout already had.
            headLayout.setBackgroundResource(R.drawable.bg_title_face);
            headImage.setImageBitmap(BitmapUtils.toCircle(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.logo_hui)));
            pinDaPic.setImageDrawable(context.getResources().getDrawable(R.drawable.white));
        } else {
            // Clears the previous image first, so a reused page does not show the old topic's
            // picture while the new URL loads.
            pinDaPic.reset();
            pinDaPic.setImageUrl(topic.getTopic_img());
            pinDaPic.startLoad();
            headImage.loadImage(topic.getTopic_userimg(), 0,
                    AppUtil.dipToPx(context, 70.0F),
                    ApplicationContext.getInstance().getCacheManager());
            // TopicLoader.listener is assigned through the class and shared, so binding another
            // item replaces this one's listener.
            TopicLoader.listener = new MainTopicLoadListener(this);
            TopicLoader.load(topic);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.headTop:
                Intent intent = new Intent(context, FriendUi.class);
                RequestFriend friendinfo = new RequestFriend();
                friendinfo.setUserid(topic.getTopic_userid());
                friendinfo.setUserImgUrl(topic.getTopic_userimg());
                friendinfo.setUserName(topic.getTopic_username());
                friendinfo.setUserTopicsNum(topic.getTopic_nums());
                // putExtra accepts an object only as Serializable or Parcelable, so RequestFriend
                // must be one of these for this call to compile.
                intent.putExtra("friend_info", friendinfo);

                IntentLauncher.INSCANCE.startActivity(context, intent);
                break;
            case R.id.pinDaPic:
            case R.id.moreBtn:
                if (!expanded) {
                    MenuAnimator.expand(topic, (LinearLayout)composerMenuWrapper.getChildAt(0));
                } else {
                    MenuAnimator.collapse((LinearLayout)composerMenuWrapper.getChildAt(0), 100);
                }
                // Flips after every expand or collapse call. bindTopic does not reset it, so a
                // newly bound topic inherits the previous menu state.
                expanded = !expanded;
                break;
        }
    }

    /**
     * Instance initializers run right after super() and before the constructor body, so this
     * listener exists before initViews assigns any views.
     */
    private OnClickListener clickListener = new MainActionClickListener(this);

    /**
     * Static, so a single map is shared by every instance and lasts as long as the class is
     * loaded.
     */
    public static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

}
