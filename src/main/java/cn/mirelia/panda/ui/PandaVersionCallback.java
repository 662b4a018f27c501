/*
 * Version-check callback for the settings screen. When a check starts or a reply arrives, it puts
 * back the update button's str_check_update label and enables the button. Replies go to
 * UpdateChecker.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.R;
import cn.mirelia.panda.helper.UpdateChecker;
import cn.mirelia.panda.helper.VersionCallback;
import cn.mirelia.panda.http.bean.db.RequestPandaVersion;

import com.common.util.MessageUtil;

final class PandaVersionCallback extends VersionCallback {
    final SetUi ui;

    PandaVersionCallback(SetUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ui.updateButton.setText(R.string.str_check_update);
        ui.updateButton.setEnabled(true);
        // After the label is restored, onStart also shows the loading_data_fail string as a
        // message.
        MessageUtil.init(ui.activity);
        MessageUtil.show(R.string.loading_data_fail);
    }

    @Override
    public final void onVersion(RequestPandaVersion version) {
        ui.updateButton.setText(R.string.str_check_update);
        ui.updateButton.setEnabled(true);
        UpdateChecker.getInstance(ui.activity).handleVersion(version);
    }
}
