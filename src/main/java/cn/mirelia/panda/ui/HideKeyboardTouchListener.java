/*
 * Hides the soft keyboard for the user-data screen's input view on any touch. It returns false, so
 * the touched view still handles the event normally.
 */
package cn.mirelia.panda.ui;

import android.view.MotionEvent;
import android.view.View;

import com.util.DeviceUtils;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final UserDataUi ui;

    HideKeyboardTouchListener(UserDataUi ui) {
        this.ui = ui;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        DeviceUtils.hideKeyboard(ui.activity, ui.inputView);
        return false;
    }
}
