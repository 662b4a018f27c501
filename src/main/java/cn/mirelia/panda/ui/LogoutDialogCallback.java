/*
 * Runs when the logout confirmation is accepted: clears every stored login trace, stops the
 * message service and its separate process, then closes all activities. The steps run in order on
 * the caller's thread. Closing the activities comes last so that all clearing is done before the
 * screens go.
 */
package cn.mirelia.panda.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.cache.SessionCleaner;
import cn.mirelia.panda.dialog.ConfirmCallback;
import cn.mirelia.panda.session.WeiboSessionStore;
import cn.mirelia.panda.wxapi.MainGroupUi;

import java.util.Iterator;

final class LogoutDialogCallback extends ConfirmCallback {
    final SetUi ui;

    LogoutDialogCallback(SetUi ui) {
        this.ui = ui;
    }

    @Override
    public final void onConfirm() {
        SessionCleaner.setLoggedOut(ui.activity, true);
        SessionCleaner.clearUserInfo(ui.activity);
        WeiboSessionStore.clearSession(ui.activity);
        // A separate preferences file is emptied too; commit writes synchronously, so the clear is
        // on disk before the later steps run.
        SharedPreferences.Editor editor = ui.activity.getSharedPreferences("com_weibo_sdk_android_TENCENT_NEW", Context.MODE_APPEND).edit();
        editor.clear();
        editor.commit();
        // Zero overwrites the stored user id, so the earlier id does not remain.
        SessionCleaner.saveUserId(ui.activity, 0L);
        // The service is stopped only through the static instance, so nothing is stopped here when
        // that instance is null.
        if (MainGroupUi.instance != null)
            MainGroupUi.instance.stopMessageService();
        ActivityManager activityManager = (ActivityManager) ui.activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the one named cn.mirelia.panda:message and asks the
        // system to kill it; the loop ends at the first match, or when the list runs out with no
        // match.
        Iterator iterator = activityManager.getRunningAppProcesses().iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            String processName = ((ActivityManager.RunningAppProcessInfo) iterator.next()).processName;
            if (!processName.equals("cn.mirelia.panda:message"))
                continue;
            activityManager.killBackgroundProcesses(processName);
            break;
        }
        ApplicationContext.getInstance().closeAllActivity(ui.activity);
    }
}
