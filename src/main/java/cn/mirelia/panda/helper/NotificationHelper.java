/*
 * Posts and cancels the app's single message notification, always under id 272, so a new one
 * replaces the one shown. It uses the context set by getInstance. The NotificationManager is
 * fetched on first use by either method and cached in a static field.
 */
package cn.mirelia.panda.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.mirelia.panda.R;
import cn.mirelia.panda.http.bean.RequestPandaCenter;
import cn.mirelia.panda.ui.NewsUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

public final class NotificationHelper {
	private static NotificationHelper instance = null;
	private static Context context;
	private static NotificationManager notificationManager;

	public static NotificationHelper getInstance(Context context) {
		NotificationHelper.context = context;
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	public static void cancelNotification() {
		if (notificationManager == null)
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(272);
	}

	@SuppressWarnings("deprecation")
	public static void showNotification(Boolean hasBackstack,
			Class<?> activityClass, RequestPandaCenter request, String action,
			String content) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		PendingIntent contentIntent;
		// Without a back stack, tapping opens activityClass directly with the action and request
		// as extras.
		if (!hasBackstack) {
			Intent intent = new Intent(context, activityClass);
			intent.putExtra("user_key", action);
			intent.putExtra("qequest_panda_center", request);
			contentIntent = PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} else {
			// With a back stack, the tap restarts MainGroupUi as the task root with NewsUi on top,
			// so leaving NewsUi returns to the main screen. activityClass is not used on this
			// path.
			ComponentName componentName = new ComponentName(context,
					MainGroupUi.class);
			Intent resultIntent = Intent.makeRestartActivityTask(componentName);
			Intent intent = new Intent(context, NewsUi.class);
			Intent[] intents = { resultIntent, intent };
			// These extras still reach the PendingIntent although the array was built first,
			// because the array holds this same Intent object.
			intent.putExtra("user_key", action);
			intent.putExtra("qequest_panda_center", request);
			// FLAG_CANCEL_CURRENT discards the previous PendingIntent with request code 0, so each
			// tap carries the newest extras. Readers must use the key "qequest_panda_center"
			// exactly as spelled.
			contentIntent = PendingIntent.getActivities(context, 0, intents,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}

		Notification notification = new Notification(R.drawable.icon, "喵喵新消息",
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);
		notification.contentView.setImageViewResource(
				R.id.notification_icon, R.drawable.icon);
		notification.contentView.setTextViewText(
				R.id.notification_title, content);
		notification.contentView.setTextViewText(
				R.id.notification_name, "点击查看详情");
		// Auto-cancel removes the notification when it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		notificationManager.notify(272, notification);
	}
}
