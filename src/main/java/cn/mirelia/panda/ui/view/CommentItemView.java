/*
 * A comment row that shows one RequestReply: avatar, name, relative time and emoji-parsed text.
 * onFinishInflate gathers the child views into a holder once and sends avatar clicks to a
 * CommentHeadClickListener built with this row. bindComment then refills that holder each time the
 * list hands the row a reply. Because bindComment reads viewHolder without a check, it may run
 * only after inflation has finished.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.cache.EmojiManager;
import cn.mirelia.panda.http.bean.db.RequestReply;
import cn.mirelia.panda.ui.listview.CommentListView;

import com.control.RemoteImageView;

public class CommentItemView extends LinearLayout {
    private CommentListView listView;
    private CommentViewHolder viewHolder;
    public RequestReply reply;
    Context context;
    private OnClickListener itemClickListener = new CommentHeadClickListener(this);

    public CommentItemView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
        return;
    }

    public final void bindComment(CommentListView listView, 
                            RequestReply reply, int position) {
        this.listView = listView;
        this.reply = reply;
        // Both images go back to their defaults before the position checks. A reused row would
        // otherwise keep the arrow or hidden line from its last position: a row first bound at 0
        // and later at 3 must lose its arrow.
        this.viewHolder.lineImg.setVisibility(View.VISIBLE);
        this.viewHolder.arrowImg.setVisibility(View.GONE);
        if (position == 0)
            this.viewHolder.arrowImg.setVisibility(View.VISIBLE);
        // The divider is hidden on the last row only; with a count of 5, position 4 hides it. With
        // a single item, position 0 shows the arrow and also hides the line.
        if (position == listView.getCommentAdapter().getCount() - 1)
            this.viewHolder.lineImg.setVisibility(View.GONE);
        // The avatar size is 50dp converted to pixels for this context, and loading goes through
        // the application's cache manager.
        this.viewHolder.headImg.loadImage(
                                    this.reply.getUserimg(), 0,
                                    AppUtil.dipToPx(context, 50.0F),
                                    ApplicationContext.getInstance().getCacheManager());
        this.viewHolder.nameTxt.setText(reply.getUsername());
        // The reply time is shown relative to now rather than as an absolute timestamp.
        this.viewHolder.timeTxt.setText(AppUtil.formatRelativeTime(reply.getReplytime()));

        // The content goes through EmojiManager, so the text view gets spans rather than the raw
        // string.
        SpannableString localSpannableString = EmojiManager.getInstance().parseExpressions(this.context, 
                                                                                    this.reply.getContent(), false);
        this.viewHolder.commentTxt.setText(localSpannableString);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The null check makes the lookups and the click wiring happen once per row object, even
        // if inflation finishes again.
        if (this.viewHolder == null) {
            this.viewHolder = new CommentViewHolder((byte) 0);
            
            this.viewHolder.arrowImg = ((ImageView) findViewById(R.id.arrorImg));
            this.viewHolder.lineImg = ((ImageView) findViewById(R.id.line));
            this.viewHolder.headImg = ((RemoteImageView) findViewById(R.id.headImg));
            this.viewHolder.nameTxt = ((TextView) findViewById(R.id.nameTxt));
            this.viewHolder.timeTxt = ((TextView) findViewById(R.id.timeTxt));
            this.viewHolder.commentTxt = ((TextView) findViewById(R.id.commentTxt));
            // Only the avatar gets the listener, so taps elsewhere on the row are left to the
            // list.
            this.viewHolder.headImg.setOnClickListener(itemClickListener);
        }
    }
}
