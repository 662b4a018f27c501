/*
 * Resets the user search by hiding the clear button and the result list, dropping any composing
 * input and emptying the search field.
 */
package cn.mirelia.panda.ui;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SearchUsersUi ui;

    ClearSearchClickListener(SearchUsersUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(View v) {
        ui.clearButton.setVisibility(View.GONE);
        ui.resultView.setVisibility(View.GONE);
        ui.searchEdit.clearComposingText();
        ui.searchEdit.setText("");
    }
}
