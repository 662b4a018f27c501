/*
 * Caps the feedback field at 200 by StringUtils.displayLength by trimming before the cursor. It
 * warns once per trim and updates the ui.sizeText counter after every edit.
 */
package cn.mirelia.panda.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.mirelia.panda.http.client.StringUtils;

import com.common.util.MessageUtil;

final class FeedBackTextWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;

    FeedBackTextWatcher(FeedBackUi ui) {
        this.ui = ui;

    }

    final FeedBackUi ui;

    @Override
    public final void afterTextChanged(Editable s) {
        this.selectionStart = ui.feedBackEdit.getSelectionStart();
        this.selectionEnd = ui.feedBackEdit.getSelectionEnd();
        // The listener is detached while trimming, because each s.delete would otherwise call
        // afterTextChanged again from inside this loop.
        ui.feedBackEdit.removeTextChangedListener(ui.textWatcher);
        // With the cursor at 50 and no selection, the passes delete ranges 49–50, then 48–49, and
        // so on, until the length is 200 or less.
        while (StringUtils.displayLength(s.toString()) > 200L) {
            s.delete(this.selectionStart - 1, this.selectionEnd);
            this.selectionStart -= 1;
            this.selectionEnd -= 1;
            ui.submitting = true;
        }
        // Here ui.submitting only flags that a trim happened, and it is reset once the message is
        // shown.
        if (ui.submitting) {
            MessageUtil.init(ui.activity);
            MessageUtil.show("字数最多支持200个");
            ui.submitting = false;
        }
        ui.feedBackEdit.addTextChangedListener(ui.textWatcher);

        ui.sizeText.setText(StringUtils.displayLength(ui.feedBackEdit.getText().toString()) + "/" + 200L + "  字数");
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
