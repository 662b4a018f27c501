/*
 * Chains two animations on SearchPandaUi: when the animation this listener is attached to ends,
 * the second ObjectAnimator held here starts.
 */
package cn.mirelia.panda.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class FlipAnimatorListener extends AnimatorListenerAdapter {
	final SearchPandaUi ui;
	private final ObjectAnimator animator2;

	FlipAnimatorListener(SearchPandaUi ui, ObjectAnimator animator2) {
		this.ui = ui;
		this.animator2 = animator2;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Starting it here makes the second animation run strictly after the first.
		animator2.start();
	}
}
