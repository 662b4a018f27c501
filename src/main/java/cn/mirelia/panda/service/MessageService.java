package cn.mirelia.panda.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.data.DbManager;

/**
 * Background service that polls for messages every pollInterval milliseconds (30000, i.e. thirty
 * seconds).
 */
public class MessageService extends Service {
	long userId;
	String userKey;
	public static String TAG = "MessageService";
	public static int pollInterval = 30000;
	static Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Credentials load only when a user_id extra is present; without one, the earlier id and
		// key stay as they were.
		if (intent != null && intent.getSerializableExtra("user_id") != null) {
			userId = (Long) intent.getSerializableExtra("user_id");
			userKey = (String) intent.getSerializableExtra("user_key");
			// The key is only saved when it is non-empty.
			if (!TextUtils.isEmpty(userKey)) {
				DbManager.getInstance().saveUserKey(userKey);
			}
		}
	}

	Runnable pollRunnable = new MessagePollRunnable(this);
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The first poll runs one interval after start. MessagePollTask re-posts the runnable
		// after each non-null result. A further start replaces the pending poll, so one chain runs.
		handler.removeCallbacks(pollRunnable);
		handler.postDelayed(pollRunnable, pollInterval);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The shared handler outlives the service: its pending poll goes with it.
		handler.removeCallbacks(pollRunnable);
		super.onDestroy();
	}
}
