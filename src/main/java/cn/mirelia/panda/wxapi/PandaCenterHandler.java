/*
 * Receives panda-center results on the main thread in messages whose what value is 1 and stores
 * the RequestPandaCenter on MainGroupUi. On the home tab it switches the top-right icon to
 * main_rt_news, or to main_rt_news_cl when the favour, follow and reply counts add up to more than
 * zero. A positive delete count also starts MessageDeleteTask with this handler.
 */
package cn.mirelia.panda.wxapi;

import android.os.Handler;
import android.os.Message;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestPandaCenter;

final class PandaCenterHandler extends Handler {
    final MainGroupUi mainGroupUi;

    PandaCenterHandler(MainGroupUi mainGroupUi) {
        super();
        this.mainGroupUi = mainGroupUi;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 1:
                this.mainGroupUi.pandaCenter = (RequestPandaCenter) msg.obj;
                // A null payload still replaces the previous pandaCenter, and then both the icon
                // update and the deletion are skipped.
                if (this.mainGroupUi.pandaCenter != null) {
                    //熊猫中心有新消息时更新顶部按钮显示
                    if (this.mainGroupUi.isHomeTab) {
                        this.mainGroupUi.rightIcon.setImageResource(R.drawable.main_rt_news);

                        // For example, counts of 2, 0 and 1 give 3, which selects main_rt_news_cl;
                        // when all three are zero, the plain icon set just above stays.
                        int counts = this.mainGroupUi.pandaCenter.getUserFavourCount()
                                + this.mainGroupUi.pandaCenter.getUserGuanzhuCount()
                                + this.mainGroupUi.pandaCenter.getUserReplyCount();

                        if (counts > 0) {
                            this.mainGroupUi.rightIcon.setImageResource(R.drawable.main_rt_news_cl);
                        }
                    }

                    // A positive delete count starts MessageDeleteTask, even when the home tab is
                    // not shown.
                    if (this.mainGroupUi.pandaCenter.getUserDelCount() > 0) {
                        new MessageDeleteTask(this).execute();
                    }
                }
                break;
        }
    }
}
