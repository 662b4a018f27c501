/*
 * Shared click handler for the six colour buttons of the text editor. It finds the pressed button
 * by identity, stores its position as the colour index, and marks only that button.
 */
package cn.mirelia.panda.ui;

import android.view.View;
import android.widget.ImageButton;

import cn.mirelia.panda.R;

/**
 * 选择文字颜色: black, white, red, yellow, blue and green set colorIndex 0 to 5, and only the chosen
 * button shows the select icon (icon_select2 on white).
 */
final class ColorClickListener implements View.OnClickListener {
    ColorClickListener(AddTextUi ui) {
        this.ui = ui;
    }

    final AddTextUi ui;

    @Override
    public final void onClick(View v) {
        ImageButton[] buttons = { ui.blackButton, ui.whiteButton, ui.redButton, ui.yellowButton, ui.blueButton,
                ui.greenButton };
        for (int i = 0; i < buttons.length; i++) {
            // Compared by reference; a view not in the array clears every mark and leaves
            // colorIndex unchanged.
            if (buttons[i] == v) {
                ui.colorIndex = i;
                buttons[i].setImageResource(i == 1 ? R.drawable.icon_select2 : R.drawable.icon_select1);
            } else {
                buttons[i].setImageDrawable(null);
            }
        }
    }
}
