/*
 * Starts a task by numeric id and keeps one TaskListener per id in a shared static map, which each
 * task reads when it completes. handleResult turns a server reply into a success flag plus
 * user-facing messages. isSuccess applies the same code test without showing anything.
 */
package cn.mirelia.panda.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AppUtil;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.ui.FeedBackUi;
import cn.mirelia.panda.ui.LoginByPhoneUi;
import cn.mirelia.panda.ui.RegisterUi;
import cn.mirelia.panda.ui.UserDataUi;

import com.util.net.ApnManager;
import com.common.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;

public final class TaskRunner {

	/**
	 * Created lazily by setListener, which execute always calls before starting a task.
	 */
	static Map<Integer, TaskListener> listeners;

	public static void execute(final int taskId, Context context, Object... args) {
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		// Clears any listener registered for this id, so a listener must be set after execute
		// returns and before the task finishes.
		setListener(taskId, null);
		switch (taskId) {
		case 5:
			// Id 5 passes only the activity and ignores args; ids not listed here start nothing.
			new ContactLoadTask().execute(activity);
			return;
		case 1:
			new UserLoginTask(activity).execute(args);
			break;
		case 2:
			new RegisterTask(activity).execute(args);
			break;
		case 7:
			new RegisterWeiboUserTask(activity).execute(args);
			break;
		case 3:
			new FindPassTask(activity).execute(args);
			break;
		case 4:
			new UserStatusTask(activity).execute(args);
			break;
		case 8:
			new FavourTask(activity).execute(args);
			break;
		case 9:
			new UnfavourTask(activity).execute(args);
			break;
		case 10:
			new FollowTask(activity).execute(args);
			break;
		case 11:
			new UnfollowTask(activity).execute(args);
			break;
		}
	}

	public static void setListener(int taskId, TaskListener listener) {
		if (listeners == null) {
			listeners = new HashMap<Integer, TaskListener>();
		}
		listeners.put(taskId, listener);
	}

	/**
	 * A reply with a code returns true only for "100000" and always reaches
	 * AppUtil.showErrorDialog. A null reply or empty code returns false after showing a message
	 * chosen by the context type, or by network state for other contexts.
	 */
	public static boolean handleResult(Context c, RequestInfo o) {
		if (o != null && !TextUtils.isEmpty(o.getCode())) {
			// "100000" is the server's success code
			boolean isSuccess = o.getCode().equals("100000");
			if (!isSuccess) {
				if (!TextUtils.isEmpty(o.getDesc())) {
					// The description is shown only on failure.
					MessageUtil.getInstance(c).show(o.getDesc());
				}
			}
			AppUtil.showErrorDialog(c, o);
			return isSuccess;
		} else if (c instanceof LoginByPhoneUi) {
			MessageUtil.getInstance(c).show(R.string.tip_phone_orpass_error);
		} else if (c instanceof RegisterUi) {
			MessageUtil.getInstance(c).show("系统正忙，请稍候再试…");
		} else if (c instanceof FeedBackUi) {
			MessageUtil.getInstance(c).show("意见提交失败！");
		} else if (c instanceof UserDataUi) {
			MessageUtil.getInstance(c).show("编辑失败");
		} else {
			// When offline it shows the loading_data_fail resource; when connected it shows a
			// fixed network-exception text.
			if (!ApnManager.isNetworkConnected(c)) {
				MessageUtil.getInstance(c).show(R.string.loading_data_fail);
			} else {
				MessageUtil.getInstance(c).show("网络异常，请检查网络是否可用");
			}
		}
		return false;
	}

	public static boolean isSuccess(RequestInfo o) {
		if (o != null && !TextUtils.isEmpty(o.getCode())) {
			return o.getCode().equals("100000");
		}
		return false;
	}

}
