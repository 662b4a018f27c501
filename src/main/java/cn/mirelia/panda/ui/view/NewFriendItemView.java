/*
 * A row of the new-friends list that shows one RequestInvite with a state button. onFinishInflate
 * creates the holder once and sends button taps to a NewFriendClickListener holding this row.
 * bindInvite fills the name and description and chooses the button's look from the invite status.
 * For status 0 it compares against a follow list that the row fetches and keeps for later binds.
 * submitAcceptRequest is the static entry that shows a message and then runs an AcceptFriendTask
 * for the row.
 */
package cn.mirelia.panda.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestRelation;
import cn.mirelia.panda.http.bean.db.RequestInvite;
import cn.mirelia.panda.ui.listview.NewFriendListView;

import com.util.ListUtils;
import com.common.util.MessageUtil;
import com.data.DbManager;

import java.util.List;

public class NewFriendItemView extends LinearLayout {
	Context context;
	NewFriendListView listView;
	private NewFriendViewHolder viewHolder;
	/**
	 * The follow list is cached per row object, so each reused row keeps the list it loaded.
	 */
	private List<RequestRelation> friends;
	public RequestInvite invite;
	private OnClickListener clickListener = new NewFriendClickListener(this);

	public NewFriendItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void bindInvite(NewFriendListView listView, RequestInvite invite) {
		this.listView = listView;
		this.invite = invite;
		this.viewHolder.nameTxt.setText(invite.getUserName());
		this.viewHolder.stateBtn.setTextColor(Color.parseColor("#ffffff"));
		// The default description is set on every bind, so a reused row never keeps the
		// contact-book text from an earlier type-1 invite.
		this.viewHolder.descTxt.setText("请求添加好友");
		// Status 0 gives a disabled button whose label depends on the follow list. Status 1 gives
		// disabled "added", and status 2 gives enabled "accept". Any other status leaves enabled
		// state, text and background as the previous bind set them.
		switch (invite.getStatus()) {
		case 0:
		    if(this.invite.getType()==1) {
		        this.viewHolder.descTxt.setText("通讯录好友");
		    }
		    this.viewHolder.stateBtn.setEnabled(false);
		    // The follow list is fetched from DbManager on the first bind that finds it empty,
		    // then reused.
		    if(ListUtils.isEmpty(friends)) {
		        // The database is queried again on each later bind while the result is still
		        // empty.
		        this.friends = DbManager.getInstance().getFollows();
            }

		    boolean has=false;
		    if(!ListUtils.isEmpty(friends)) {
		        // A linear scan that stops at the first follow whose user id matches the inviter.
		        for (RequestRelation f: friends) {
                    if(this.invite.getUserid()==f.getUser_id()) {
                        has = true;
                        break;
                    }
                }
            }

            if(has) {
                this.viewHolder.stateBtn.setText("已添加");
                this.viewHolder.stateBtn.setBackgroundDrawable(this.context.getResources().getDrawable(
                                                            R.drawable.corner_round_cccccc));
            } else {
                this.viewHolder.stateBtn.setText("待验证");
                this.viewHolder.stateBtn.setBackgroundDrawable(this.context.getResources().getDrawable(
                                                            R.drawable.corner_round_c3c3c31));
            }
			break;
		case 1:
			this.viewHolder.stateBtn.setEnabled(false);
			this.viewHolder.stateBtn.setText("已添加");
			this.viewHolder.stateBtn.setBackgroundDrawable(this.context.getResources()
					.getDrawable(R.drawable.corner_round_cccccc));
			break;
		case 2:
			this.viewHolder.stateBtn.setEnabled(true);
			this.viewHolder.stateBtn.setText("接受");
			this.viewHolder.stateBtn.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.corner_round_00a99d));
			break;
		}
	}

	/**
	 * The message is shown before the task starts, so it appears whatever the task's result.
	 */
	static void submitAcceptRequest(NewFriendItemView view) {
		MessageUtil.init(view.context);
		MessageUtil.show("接受请求已提交");
		new AcceptFriendTask(view).execute(new Void[0]);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookups and the listener wiring run once per row object, guarded by the null check.
		if (this.viewHolder == null) {
			this.viewHolder = new NewFriendViewHolder();
			this.viewHolder.nameTxt = ((TextView) findViewById(R.id.newNameTxt));
			this.viewHolder.descTxt = ((TextView) findViewById(R.id.newDescTxt));
			this.viewHolder.stateBtn = ((Button) findViewById(R.id.tStateTxt));
			this.viewHolder.stateBtn.setOnClickListener(clickListener);
		}
	}
}
