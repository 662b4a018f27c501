/*
 * Chains rotations on one view: when the watched animation ends, it resets the stored rotation and
 * starts the next rotation on the view. The start and repeat callbacks do nothing.
 */
package cn.mirelia.panda.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 重置旋转监听器
 * 
 */
final class ResetRotateListener implements Animation.AnimationListener {

	private final RotateAnimation rotation;
	private final View view;
	private final RotateAnimation nextRotation;

	ResetRotateListener(RotateAnimation rotation, View view, RotateAnimation nextRotation) {
		this.rotation = rotation;
		this.view = view;
		this.nextRotation = nextRotation;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Resetting first lets the finished rotation run again from its start when it is next
		// started.
		rotation.reset();
		view.startAnimation(nextRotation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
