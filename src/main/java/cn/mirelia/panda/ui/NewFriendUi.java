/*
 * Lists friend invitations for the user passed in the "user_info" extra. onCreate hides both the
 * loading and the empty layouts and starts LoadInvitesTask; showInvites later hands the invites
 * list to the list view. The static instance points at the live screen and is cleared in
 * onDestroy, so code that reaches it must allow for null.
 */
package cn.mirelia.panda.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.bean.db.RequestInvite;
import cn.mirelia.panda.ui.listview.NewFriendListView;

import java.util.ArrayList;
import java.util.List;

public class NewFriendUi extends BaseUi {
	NewFriendListView listView;
	List<RequestInvite> invites;
	public static NewFriendUi instance;
	LinearLayout loadingLayout, emptyLayout;
	RequestUser user;

	final void loadInvites() {
		new LoadInvitesTask(this).execute();
	}

	static void showInvites(NewFriendUi ui) {
		ui.listView.setItems(ui.invites);
	}

	public final RequestUser getCurrentUser() {
		return this.user;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_new_friend);
		// Starts empty, so showInvites shows an empty list if it runs before anything is added.
		invites = new ArrayList();
		user = (RequestUser) getIntent().getSerializableExtra(
				"user_info");
		this.listView = (NewFriendListView) this
				.findViewById(R.id.newFriendLv);
		this.loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_layout);
		this.emptyLayout = (LinearLayout) this
				.findViewById(R.id.empty_layout);
		this.loadingLayout.setVisibility(View.GONE);
		this.emptyLayout.setVisibility(View.GONE);
		this.emptyLayout.setOnClickListener(this.emptyClickListener);
		this.loadInvites();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Field initializers run during construction, so this listener exists before onCreate attaches
	 * it to the empty layout.
	 */
	private View.OnClickListener emptyClickListener = new NewFriendEmptyClickListener(this);
}
