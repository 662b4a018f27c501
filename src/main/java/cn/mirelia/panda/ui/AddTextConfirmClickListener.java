/*
 * Takes the editor's text when the confirm control is tapped, works out how many characters fit on
 * one line, and returns the split text with the ui's position, size, color index, scale and
 * spacing values as an activity result before closing. An empty editor shows the str_no_length
 * message and leaves the screen open.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.mirelia.panda.R;

import com.common.util.MessageUtil;

final class AddTextConfirmClickListener implements View.OnClickListener {
    final AddTextUi ui;

    AddTextConfirmClickListener(AddTextUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onClick(View v) {
        Editable editable = ui.textEditor.getText();
        if ((editable != null) && (editable.length() != 0)) {
            float onceWidth = ui.textEditor.getPaint().measureText("") / 3.0F;
            float dx = ui.textEditor.getMeasuredWidth() - 2 * ui.textEditor.getPaddingLeft();
            Log.d("每行的长度：", dx + "");
            // The count is the usable width (measured width minus twice the left padding) over one
            // character's width, less one, rounded up. For example, 300 over 20 gives ceil(15 - 1)
            // = 14. It is stored on the ui before splitTextToLines is called.
            ui.maxCharsPerLine = (int) Math.ceil(dx / onceWidth - 1.0F);
            if (editable != null) {
                String text = editable.toString();
                if (!TextUtils.isEmpty(text.length() > 500 ? text.substring(0, 500) : text)) {
                    Intent intent = new Intent();
                    intent.putExtra("add_text", ui.splitTextToLines(editable));
                    intent.putExtra("cx", ui.startX);
                    intent.putExtra("cy", ui.startY);
                    intent.putExtra("fontsize", ui.fontSize);
                    intent.putExtra("colorv", ui.colorIndex);
                    intent.putExtra("fontsfxs", ui.fontScale);
                    intent.putExtra("fontjd", ui.fontSpacing);
                    ui.setResult(AddTextUi.RESULT_OK, intent);
                    ui.finish();
                }
            }
        } else {
            MessageUtil.init(ui.activity);
            MessageUtil.show(R.string.str_no_length);
        }
    }
}
