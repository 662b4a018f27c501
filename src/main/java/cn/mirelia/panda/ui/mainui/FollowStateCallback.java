package cn.mirelia.panda.ui.mainui;

/**
 * Shows one relation state; MainUiHelper.updateFollowState calls the method of the flag.
 */
public interface FollowStateCallback {
	/** -1: not a panda user, invite */
	void onInvite();

	/** 0: the user self */
	void onSelf();

	/** 1: following */
	void onFollowing();

	/** 2: not following */
	void onNotFollowing();

	/** 3: following each other */
	void onMutual();
}
