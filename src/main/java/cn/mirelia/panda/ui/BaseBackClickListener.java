/*
 * Back button for BaseUi screens: hides the keyboard, finishes the screen, then picks the exit
 * animation by the activity's type.
 */
package cn.mirelia.panda.ui;

import android.app.Activity;
import android.view.View;

import cn.mirelia.panda.R;

import com.util.DeviceUtils;

final class BaseBackClickListener implements View.OnClickListener {
    final BaseUi ui;

    BaseBackClickListener(BaseUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(View v) {
        DeviceUtils.hideKeyboard((Activity) ui.activity, ui.findViewById(R.id.backBtn));
        ui.finish();
        // overridePendingTransition right after finish sets that screen's exit animation; other
        // screens keep the default transition.
        if ((ui.activity instanceof ElementLookUi))
            ((Activity) ui.activity).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        else if (ui.activity instanceof PinDaEmjoyUi)
            ((Activity) ui.activity).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
