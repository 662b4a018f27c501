/*
 * Returned from PublishTopicService.onBind. Each startPublish call launches another PublishThread
 * over the bound service and returns that service at once, without waiting for the thread. The
 * thread reports to the static PublishTopicService.listener.
 */
package cn.mirelia.panda.service;

import android.os.Binder;

import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestUser;

public final class PublishBinder extends Binder implements PublishListener{
	final PublishTopicService service;
	public PublishBinder(PublishTopicService service){
		this.service = service;
	}
	public final PublishTopicService startPublish() {
		PublishThread thread = new PublishThread(service);
		thread.start();
		return service;
	}

	@Override
	public final void onSuccess(RequestUser user,
			RequestCreateTopicInfo createTopicInfo) {

	}

	@Override
	public final void onProgress(int imageIndex) {

	}

	@Override
	public final void onFailure() {

	}
}
