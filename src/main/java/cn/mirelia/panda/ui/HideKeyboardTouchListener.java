package cn.mirelia.panda.ui;

import android.view.MotionEvent;
import android.view.View;

import com.util.DeviceUtils;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final UserDataUi ui;

    HideKeyboardTouchListener(UserDataUi paramUserDataUi) {
        ui = paramUserDataUi;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        DeviceUtils.hideKeyboard(ui.activity, ui.inputView);
        return false;
    }
}
