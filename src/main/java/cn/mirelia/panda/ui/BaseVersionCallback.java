/*
 * Passes a version reply received by the base screen straight to the UpdateChecker obtained for
 * that screen's activity, with no other handling.
 */
package cn.mirelia.panda.ui;

import cn.mirelia.panda.helper.UpdateChecker;
import cn.mirelia.panda.helper.VersionCallback;
import cn.mirelia.panda.http.bean.db.RequestPandaVersion;

final class BaseVersionCallback extends VersionCallback {
    final BaseUi ui;

    BaseVersionCallback(BaseUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onVersion(RequestPandaVersion version) {
        UpdateChecker.getInstance(ui.activity).handleVersion(version);
    }
}
