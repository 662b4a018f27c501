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

    AddTextConfirmClickListener(AddTextUi paramAddTextUi) {
        ui = paramAddTextUi;
    }

    @Override
    public final void onClick(View paramView) {
        Editable localEditable = ui.textEditor.getText();
        if ((localEditable != null) && (localEditable.length() != 0)) {
            float f1 = ui.textEditor.getPaint().measureText("") / 3.0F;
            float f2 = ui.textEditor.getMeasuredWidth() - 2 * ui.textEditor.getPaddingLeft();
            Log.d("每行的长度：", f2 + "");
            double d1 = Math.ceil(f2 / f1 - 1.0F);
            ui.maxCharsPerLine = ((int) d1);
            if (localEditable != null) {
                String str = localEditable.toString();
                if (!TextUtils.isEmpty(str.length() > 500 ? str.substring(0, 500) : str)) {
                    Intent localIntent = new Intent();
                    localIntent.putExtra("add_text", ui.splitTextToLines(localEditable));
                    localIntent.putExtra("cx", ui.startX);
                    localIntent.putExtra("cy", ui.startY);
                    localIntent.putExtra("fontsize", ui.fontSize);
                    localIntent.putExtra("colorv", ui.colorIndex);
                    localIntent.putExtra("fontsfxs", ui.fontScale);
                    localIntent.putExtra("fontjd", ui.fontSpacing);
                    ui.setResult(AddTextUi.RESULT_OK, localIntent);
                    ui.finish();
                }
            }
        } else {
            MessageUtil.init(ui.activity);
            MessageUtil.show(R.string.str_no_length);
        }
    }
}
