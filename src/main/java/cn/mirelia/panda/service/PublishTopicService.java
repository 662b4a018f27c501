/*
 * Bound service that holds one publish job. onBind reads the draft page, title, mood and flag from
 * the intent and returns a PublishBinder, whose startPublish runs the job on a PublishThread. The
 * listener is static, so it must be set before publishing.
 */
package cn.mirelia.panda.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.mirelia.panda.data.PageData;

public class PublishTopicService extends Service {
	public static PublishListener listener;
	public static String TAG = "PublishTopicService";
	PageData draft;
	String title;
	String mood;
	String flag;

	public static void setListener(PublishListener listener) {
		PublishTopicService.listener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		draft = (PageData)intent.getSerializableExtra("pinda-ui");
		title = intent.getStringExtra("title");
		mood = intent.getStringExtra("mood");
		flag = intent.getStringExtra("flag");
		return new PublishBinder(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
