/*
 * Thread that opens the main group screen from the start screen and then closes the start screen.
 * It passes the user under user_info and the topic list under trend_list.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.IntentLauncher;

import java.io.Serializable;
import java.util.List;

final class StartMainThread extends Thread {
    final StartUi ui;
    private final List trendList;

    StartMainThread(StartUi ui, List trendList) {
        this.ui = ui;
        this.trendList = trendList;
    }

    @Override
    public final void run() {
        super.run();
        Intent intent = new Intent(ui.activity, MainGroupUi.class);
        intent.putExtra("user_info", ui.user);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so a non-serializable list throws here. A null list
        // passes through unchanged.
        bundle.putSerializable("trend_list", (Serializable) trendList);
        intent.putExtras(bundle);
        IntentLauncher.INSCANCE.startActivity(ui.activity, intent);
        ui.finish();
    }
}
