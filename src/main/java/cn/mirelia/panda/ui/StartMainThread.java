package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.IntentLauncher;

import java.io.Serializable;
import java.util.List;

final class StartMainThread extends Thread {
    final StartUi ui;
    private final List paramList;

    StartMainThread(StartUi paramStartUi, List paramList1) {
        ui = paramStartUi;
        paramList = paramList1;
    }

    @Override
    public final void run() {
        super.run();
        Intent localIntent1 = new Intent(ui.activity, MainGroupUi.class);
        localIntent1.putExtra("user_info", ui.user);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("trend_list", (Serializable) paramList);
        localIntent1.putExtras(localBundle);
        IntentLauncher.INSCANCE.startActivity(ui.activity, localIntent1);
        ui.finish();
    }
}
