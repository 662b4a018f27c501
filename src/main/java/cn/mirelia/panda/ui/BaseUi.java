/*
 * Base activity for the app's screens. onCreate stores this screen in instance and static fields,
 * registers it in ApplicationContext's activity list, records the display size in static fields
 * and calls AppUtil.showNetworkDialogIfOffline; onDestroy takes the screen off that list again.
 * onPause and onResume report to MobclickAgent only in non-debuggable builds. onResume also binds
 * the back button on a fixed set of screens and runs the daily update check on the rest. onStop
 * and onResume switch MessageService.pollInterval between 3 minutes in the background and 30
 * seconds in the foreground.
 */
package cn.mirelia.panda.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.service.MessageService;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.wxapi.PersonalUi;

import com.util.ListUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 所有界面的基类，记录屏幕宽度和高度
 */
public class BaseUi extends Activity {

    /**
     * Static fields overwritten by every screen's onCreate, so they hold the size seen by the most
     * recently created screen.
     */
    public static int screenWidth, screenHeight;
    // 最近创建的界面
    public static Context lastActivity = null;
    /**
     * This screen itself, set in onCreate and null before then.
     */
    public Context activity = null;
    // 判断前台
    private boolean isForeground = true;

    /**
     * 获取屏幕比例
     */
    public static double getScreenRatio() {
        // Width divided by height, for example 1080/1920 = 0.5625. Before any screen's onCreate
        // both values are 0, and the result is NaN.
        return (double) screenWidth / screenHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        lastActivity = this;
        // The window feature must be requested before content is added, so subclasses have to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ApplicationContext.getInstance().addActivity((Activity) activity);
        // 获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        // Reads the default display's width and height in pixels.
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        @SuppressWarnings("deprecation")
        int height = display.getHeight();
        screenWidth = width;
        screenHeight = height;
        AppUtil.showNetworkDialogIfOffline(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is only changed when ListUtils reports it non-empty.
        if (ListUtils.isEmpty(ApplicationContext.getInstance().getActivityList()) == false) {
            ApplicationContext.getInstance().getActivityList().remove(activity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics calls are skipped in debuggable builds; onResume uses the same test, so pause
        // and resume calls stay paired.
        if (AppUtil.isDebuggable(activity) == false) {
            MobclickAgent.onPause(activity);
        }
    }

    @Override
    protected void onResume() {
        // On the listed screens, backBtn gets BaseBackClickListener on every resume, replacing any
        // listener set in onCreate. Their layouts must contain R.id.backBtn.
        super.onResume();
        // 这些界面绑定返回按钮
        if (activity instanceof FeedBackUi || activity instanceof AboutUi || activity instanceof CartoonCmUi || activity instanceof PinDaUi || activity instanceof NetPkgDetailUi
                || activity instanceof PinDaEmjoyUi || activity instanceof LoginByPhoneUi || activity instanceof RegisterUi || activity instanceof RegisterSetHeadUi
                || activity instanceof NewsUi || activity instanceof SetUi || activity instanceof SearchUsersUi || activity instanceof ZansUi || activity instanceof ElementLookUi
                || activity instanceof OpusDetailUi || activity instanceof PersonalUi || activity instanceof PaintedEggshellUi) {
            ((Activity) activity).findViewById(R.id.backBtn).setOnClickListener(new BaseBackClickListener(this));
        }
        if (AppUtil.isDebuggable(activity) == false) {
            MobclickAgent.onResume(activity);
        }
        // The daily update check and BaseVersionCallback are skipped on the start, login,
        // register, settings, cartoon and about screens.
        if (!(activity instanceof StartUi) && !(activity instanceof LoginByPhoneUi) && !(activity instanceof LoginTypeUi) && !(activity instanceof RegisterUi)
                && !(activity instanceof RegisterSetHeadUi) && !(activity instanceof SetUi) && !(activity instanceof CartoonCmUi) && !(activity instanceof AboutUi)) {
            cn.mirelia.panda.helper.UpdateChecker.getInstance(activity).checkDaily();
            cn.mirelia.panda.helper.UpdateChecker.setCallback(new BaseVersionCallback(this));
        }
        // isForeground is per instance, so only a screen whose own onStop saw the app leave the
        // foreground restores the 30-second interval when it resumes.
        if (!isForeground) {
            isForeground = true;
            MessageService.pollInterval = 30 * 1000;// 30秒轮询一次
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        // 获取当前正在运行的应用进程
        List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        // The app counts as in the background unless its process is found at foreground
        // importance, so a null process list also counts as background.
        boolean isInBackground = true;
        // 遍历进程信息
        if (procInfos != null) {
            for (RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                if (runningAppProcessInfo.processName.equals(packageName) && runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Flips the initial true to false, and break ensures it is flipped only once.
                    isInBackground = !isInBackground;
                    break;
                }
            }
        }
        // The interval slows to 3 minutes only when the process was not found in the foreground.
        if (isInBackground) {
            isForeground = false;
            MessageService.pollInterval = 3 * 60 * 1000; // 3分钟轮询一次
        }
    }

}
