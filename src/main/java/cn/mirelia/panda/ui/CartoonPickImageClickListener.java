/*
 * Holds the cartoon camera screen; each click hands its activity field, not the screen object, to
 * the static CacheFiles.pickImage.
 */
package cn.mirelia.panda.ui;

import android.view.View;

import cn.mirelia.panda.cache.CacheFiles;

/**
 * Opens the image picker through CacheFiles, using the screen's activity.
 */
final class CartoonPickImageClickListener implements View.OnClickListener
{
	CartoonPickImageClickListener(CartoonCmUi ui) {
		this.ui = ui;
	}

	final CartoonCmUi ui;

	@Override
	public final void onClick(View v)
	{
		CacheFiles.pickImage(ui.activity);
	}
}
