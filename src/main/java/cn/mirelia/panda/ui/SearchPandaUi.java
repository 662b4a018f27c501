/*
 * Searches for a user by account and shows one result card with an add-friend button. search
 * validates the input and starts SearchUserTask; showResult, showHead and flipResult are static
 * helpers that fill and animate the result card, and addFriend starts AddFriendTask. The
 * visibility of searchLayout doubles as the in-progress flag that stops overlapping searches.
 */
package cn.mirelia.panda.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestFindUser;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.cache.AppUtil;

import com.util.DeviceUtils;
import com.common.util.MessageUtil;
import com.control.RemoteImageView;

/**
 * ObjectAnimator, used in flipResult, needs API 11, which these annotations declare for the whole
 * class.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class SearchPandaUi extends BaseUi {
	RequestUser user;
	LinearLayout searchLayout, resultLayout, addFriendBtn;
	EditText searchEdit;
	RemoteImageView headImage;
	TextView friendNameText, addFriendText;
	Interpolator accelerateInterpolator = new AccelerateInterpolator();
	Interpolator decelerateInterpolator = new DecelerateInterpolator();
	RequestFindUser foundUser;

	static void search(SearchPandaUi ui) {
		DeviceUtils.hideKeyboard((Activity) ui.activity, ui.findViewById(R.id.btn));
		String account = ui.searchEdit.getText().toString();
		if (TextUtils.isEmpty(account)) {
			MessageUtil.init(ui.activity);
			MessageUtil.show(R.string.hint_panda_account);
		} else {
			// Only 11-character input gets the phone test, and only a leading digit other than 1
			// fails it: "21234567890" is refused, while "a1234567890" or a 10-digit number goes on
			// to search.
			if (account.length() == 11) {
				// an 11-digit phone number has to start with 1
				String firstChar = account.substring(0, 1);
				// firstChar holds exactly one character, so the loop checks a single digit.
				boolean numeric = !TextUtils.isEmpty(firstChar);
				for (int index = 0; numeric && index < firstChar.length(); index++) {
					if (!Character.isDigit(firstChar.charAt(index))) {
						numeric = false;
					}
				}
				if (numeric && !firstChar.equals("1")) {
					MessageUtil.init(ui.activity);
					MessageUtil.show(R.string.tip_phone_one);
					return;
				}
			}
			// searchLayout is made visible when a search starts; while it stays visible, further
			// taps only show the searching tip.
			if (ui.searchLayout.getVisibility() == View.VISIBLE) {
				MessageUtil.init(ui.activity);
				MessageUtil.show(R.string.tip_searching);
			} else {
				ui.searchLayout.setVisibility(View.VISIBLE);
				new SearchUserTask(ui, account).execute(new Void[0]);
			}
		}
	}

	/**
	 * The button is enabled and the name shown first, then both are undone when canAdd is false,
	 * so the text is always set but only an addable result is clickable.
	 */
	static void showResult(SearchPandaUi ui, String text, boolean canAdd) {
		ui.addFriendText.setText(text);
		ui.addFriendBtn.setEnabled(true);
		ui.friendNameText.setVisibility(View.VISIBLE);
		if (!canAdd) {
			ui.friendNameText.setVisibility(View.GONE);
			ui.addFriendBtn.setEnabled(false);
		}
	}

	static void addFriend(SearchPandaUi ui) {
		MessageUtil.init(ui.activity);
		MessageUtil.show(R.string.tip_add_friend_commit);
		new AddFriendTask(ui).execute(new Void[0]);
	}

	static void showHead(SearchPandaUi ui, RequestFindUser foundUser) {
		if (foundUser == null) {
			// A null result clears the old head image, so a previous user's picture isn't left on
			// the card.
			ui.headImage.setImageDrawable(null);
		} else {
			ui.headImage.loadImage(foundUser.getUserImgUrl(), 0, AppUtil.dipToPx(ui.activity, 50.0F),
					ApplicationContext.getInstance().getCacheManager());
		}
	}

	/**
	 * Two 500 ms halves: the card turns from 0 to 90 degrees with acceleration, ending edge-on,
	 * and the second animator, turning from -90 back to 0 with deceleration, is handed to the
	 * FlipAnimatorListener attached to the first.
	 */
	static void flipResult(SearchPandaUi ui) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(ui.resultLayout, "rotationY", new float[]{0.0F, 90.0F});
		animator.setDuration(500L);
		animator.setInterpolator(ui.accelerateInterpolator);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(ui.resultLayout, "rotationY", new float[]{-90.0F, 0.0F});
		animator2.setDuration(500L);
		animator2.setInterpolator(ui.decelerateInterpolator);
		animator.addListener(new FlipAnimatorListener(ui, animator2));
		animator.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_panda);
		user = (RequestUser) getIntent().getSerializableExtra(
				"user_info");
		headImage = (RemoteImageView) findViewById(R.id.headImg);
		friendNameText = (TextView) findViewById(R.id.friendName);
		addFriendText = (TextView) findViewById(R.id.addFTxt);
		TextView searchBtn = (TextView) findViewById(R.id.btn);
		searchBtn.setText(R.string.str_search);
		searchEdit = (EditText) findViewById(R.id.searchEdt);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		resultLayout = (LinearLayout) findViewById(R.id.result_layout);
		searchBtn.setOnClickListener(new SearchClickListener(
				this));
		addFriendBtn = (LinearLayout) findViewById(R.id.addFBtn);
		addFriendBtn.setOnClickListener(new AddFriendClickListener(
				this));
	}
}
