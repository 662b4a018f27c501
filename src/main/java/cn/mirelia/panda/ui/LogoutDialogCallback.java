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
        SharedPreferences.Editor localEditor = ui.activity.getSharedPreferences("com_weibo_sdk_android_TENCENT_NEW", Context.MODE_APPEND).edit();
        localEditor.clear();
        localEditor.commit();
        SessionCleaner.saveUserId(ui.activity, 0L);
        if (MainGroupUi.instance != null)
            MainGroupUi.instance.stopMessageService();
        ActivityManager localActivityManager = (ActivityManager) ui.activity.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator localIterator = localActivityManager.getRunningAppProcesses().iterator();
        while (true) {
            if (!localIterator.hasNext())
                break;
            String str = ((ActivityManager.RunningAppProcessInfo) localIterator.next()).processName;
            if (!str.equals("cn.mirelia.panda:message"))
                continue;
            localActivityManager.killBackgroundProcesses(str);
            break;
        }
        ApplicationContext.getInstance().closeAllActivity(ui.activity);
    }
}
