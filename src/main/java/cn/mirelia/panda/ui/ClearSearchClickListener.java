package cn.mirelia.panda.ui;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final SearchUsersUi ui;

    ClearSearchClickListener(SearchUsersUi paramSearchUsersUi) {
        ui = paramSearchUsersUi;
    }

    @Override
    public final void onClick(View paramView) {
        ui.clearButton.setVisibility(View.GONE);
        ui.resultView.setVisibility(View.GONE);
        ui.searchEdit.clearComposingText();
        ui.searchEdit.setText("");
    }
}
