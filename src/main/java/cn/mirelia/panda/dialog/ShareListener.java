/*
 * Callbacks for the share targets offered in ShareDialog, one per target, plus cancel when none is
 * chosen.
 */
package cn.mirelia.panda.dialog;

/**
 * Receives the share target chosen in ShareDialog.
 */
public abstract interface ShareListener
{
	public abstract void shareWeixin();

	public abstract void shareMoments();

	public abstract void shareSina();

	public abstract void shareQQ();

	public abstract void shareQzone();

	public abstract void cancel();
}
