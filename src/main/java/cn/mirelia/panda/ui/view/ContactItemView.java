/*
 * A contact-list row that works in two modes: a contact entry with a state button, or a section
 * header made by showTabText. The two modes share one row, so both bindContact and showTabText set
 * the visibility of the contact layout and the header text, and a reused row switches cleanly.
 * onFinishInflate builds the holder once and sends state-button taps to a
 * ContactStateClickListener holding this row. submitFriendRequest is the static entry that shows a
 * message and starts an AddFriendTask for the row.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.model.FriendInfo;
import cn.mirelia.panda.ui.listview.ContactListView;

import com.common.util.MessageUtil;

public class ContactItemView extends LinearLayout {
    Context context;
    public FriendInfo contact;
    private ContactViewHolder viewHolder;
    ContactListView listView;
    private int position;
    private OnClickListener itemClickListener = new ContactStateClickListener(this);

    public ContactItemView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
        return;
    }

    /**
     * The message is shown before the task runs, so it appears whatever the task later does.
     * MessageUtil is given the row's context first so show has a context to use.
     */
    static void submitFriendRequest(ContactItemView view) {
        MessageUtil.init(view.context);
        MessageUtil.show("添加好友请求已提交");
        new AddFriendTask(view).execute(new Void[0]);
    }
    
    public final void setPosition(int position) {
        this.position = position;
    }

    public final void bindContact(ContactListView listView, FriendInfo contact) {
        this.listView = listView;
        this.contact = contact;
        // These three resets undo a previous header bind or a disabled button left on a reused
        // row.
        this.viewHolder.contactLayout.setVisibility(View.VISIBLE);
        this.viewHolder.tabText.setVisibility(View.GONE);
        this.viewHolder.stateBtn.setEnabled(true);
        this.viewHolder.nameTxt.setText(this.contact.getName());
        this.viewHolder.phoneTxt.setText(this.contact.getPhone());
        // Button states: with no account the button is hidden. With flag 1 it is "added"
        // (disabled, grey) for friends, "pending" (disabled, grey) when inviteState is 1, and
        // "add" (enabled, black) otherwise. Any other flag gives the invite label on red.
        if (this.contact.getAccount() != null) {
            this.viewHolder.stateBtn.setVisibility(View.VISIBLE);
            // White text applies to every visible state, because only the background changes
            // between them.
            this.viewHolder.stateBtn.setTextColor(Color.parseColor("#FFFFFF"));
            if (this.contact.getAccount().getFlag() == 1) {
                if (this.contact.isFriend()) {
                    this.viewHolder.stateBtn.setEnabled(false);
                    this.viewHolder.stateBtn.setText(R.string.str_added);
                    this.viewHolder.stateBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_round_cccccc));
                } else if (this.contact.getInviteState()==1) {
                    this.viewHolder.stateBtn.setEnabled(false);
                    this.viewHolder.stateBtn.setText("待验证");
                    this.viewHolder.stateBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_round_cccccc));
                } else {
                    this.viewHolder.stateBtn.setEnabled(true);
                    this.viewHolder.stateBtn.setText(R.string.str_add);
                    this.viewHolder.stateBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_round_black));
                }
            } else {
                // The invite state sets no enabled value, so the button stays enabled from the
                // reset at the top.
                this.viewHolder.stateBtn.setText(R.string.str_yaoqing);
                this.viewHolder.stateBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_round_ff5050));
            }
        } else {
            this.viewHolder.stateBtn.setVisibility(View.GONE);
        }
    }

    public final void showTabText(String tabStr) {
        this.viewHolder.contactLayout.setVisibility(View.GONE);
        this.viewHolder.tabText.setVisibility(View.VISIBLE);
        // The header text is upper-cased with the default locale, so "a" shows as "A". A null
        // tabStr throws here.
        this.viewHolder.tabText.setText(tabStr.toUpperCase());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (this.viewHolder == null) {
            // The field lookups and the listener wiring run once, guarded by the null check.
            this.viewHolder = new ContactViewHolder((byte) 0);
            this.viewHolder.tabText = ((TextView) findViewById(R.id.contact_tab_text));
            this.viewHolder.contactLayout = ((LinearLayout) findViewById(R.id.contact_layout));
            this.viewHolder.nameTxt = ((TextView) findViewById(R.id.contact_name));
            this.viewHolder.phoneTxt = ((TextView) findViewById(R.id.contact_phone));
            this.viewHolder.stateBtn = ((Button) findViewById(R.id.tStateTxt));
            this.viewHolder.stateBtn.setOnClickListener(itemClickListener);
        }
    }
}
