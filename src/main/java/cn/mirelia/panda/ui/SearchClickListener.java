/*
 * Forwards every click on its view to SearchPandaUi.search for the screen it was built with.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final SearchPandaUi ui;

	SearchClickListener(SearchPandaUi ui) {
		this.ui = ui;
	}

	@Override
	public final void onClick(View v) {
		SearchPandaUi.search(ui);
	}
}
