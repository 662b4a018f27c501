/*
 * PublishThread calls these from its background thread: onProgress after each finished step, then
 * exactly one of onSuccess or onFailure.
 */
package cn.mirelia.panda.service;

import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestUser;

public interface PublishListener {
	void onSuccess(RequestUser user , RequestCreateTopicInfo createTopicInfo);
	void onProgress(int imageIndex);
	void onFailure();
}
