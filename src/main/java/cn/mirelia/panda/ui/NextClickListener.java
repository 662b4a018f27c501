/*
 * The constructor used decides which of the two screen fields is set, and the click calls submit
 * on that screen.
 */
package cn.mirelia.panda.ui;

import android.view.View;

/**
 * 下一步: submits PinDaEmjoyUi or PublishUi.
 */
final class NextClickListener implements View.OnClickListener {
	final PinDaEmjoyUi emjoyUi;
	final PublishUi publishUi;

	NextClickListener(PinDaEmjoyUi ui) {
		this.emjoyUi = ui;
		this.publishUi = null;
	}

	NextClickListener(PublishUi ui) {
		this.emjoyUi = null;
		this.publishUi = ui;
	}

	@Override
	public final void onClick(View v) {
		// A null emjoyUi means the PublishUi constructor was used.
		if (emjoyUi != null) {
			emjoyUi.submit();
		} else {
			publishUi.submit();
		}
	}
}
