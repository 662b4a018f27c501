/*
 * Keeps only the editor screen and calls finish on it for every click, whichever view was pressed.
 */
package cn.mirelia.panda.ui;

import android.view.View;

/**
 * 返回上一页: closes the text editor without a result.
 */
final class AddTextBackListener implements View.OnClickListener {
    AddTextBackListener(AddTextUi ui) {
        this.ui = ui;
    }

    final AddTextUi ui;

    @Override
    public final void onClick(View v) {
        ui.finish();
    }
}
