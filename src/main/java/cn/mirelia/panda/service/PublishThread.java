/*
 * Runs the whole publish sequence on a background thread, using the draft, title, mood and flag
 * the service read from its bind intent. It uploads the text of each text item and appends a
 * background entry for the primary path. It then appends a photo entry for the uploaded secondary
 * image, asks the server to render the full item list into one image, and creates the topic from
 * that image's id. Each finished step raises a running progress count through the static listener,
 * which ends with success or failure.
 */
package cn.mirelia.panda.service;

import android.os.Looper;

import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.api.PandaApi;
import cn.mirelia.panda.http.bean.RequestCreateTopicInfo;
import cn.mirelia.panda.http.bean.RequestUploadImage;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.http.view.XmlBackgroundView;
import cn.mirelia.panda.http.view.XmlBackPhotoView;
import cn.mirelia.panda.http.view.XmlTextView;
import cn.mirelia.panda.http.view.XmlView;
import cn.mirelia.panda.wxapi.MainGroupUi;

import java.util.List;

final class PublishThread extends Thread {
	final PublishTopicService service;

	PublishThread(PublishTopicService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		Looper.prepare();
		super.run();

		int width = service.draft.getCanvasWidth();
		int height = service.draft.getCanvasHeight();
		int imageSize = service.draft.getImageSize();
		String primaryPath = service.draft.getPrimaryPath();

		int imageIndex = 0;

		String secondaryPath =  service.draft.getSecondaryPath();
		boolean uploadOk = true;
		List<XmlView> views = service.draft.getItems();
		/**
		 * 上传文字图片--》上传封面--》生成图集--》发表话题
		 * */
		for (int i = 0; i < views.size(); i++) {
			XmlView view = views.get(i);
			// Only text items are uploaded, and the upload payload is the text string itself.
			// Other items pass on to genImage unchanged.
			if(view instanceof XmlTextView){
				RequestUploadImage uploadImage =
						PandaApi.uploadImage(((XmlTextView)view).getText());
				// A failed call or a missing id stops the loop at once, so later text items keep
				// no id. The cleared flag then forces onFailure after genImage.
				if (TaskRunner.isSuccess(uploadImage)) {
					if (uploadImage.getId() != null) {
						// Progress is the item's index plus one, not a count of uploads. If only
						// the items at indices 2 and 5 are text, progress jumps to 3 and then to
						// 6.
						imageIndex = i + 1;
						PublishTopicService.listener.onProgress(imageIndex);
						((XmlTextView)view).setId(uploadImage.getId());
					}else{
						uploadOk = false;
						break;
					}
				}else{
					uploadOk = false;
					break;
				}
			}
		}

		// 取路径最后的文件名作为图集封面
		if(primaryPath != null){
			// The cover name is the part after the last slash, so a/b/c.jpg gives c.jpg. With no
			// slash, the whole path is used.
			int lastIndexOf = primaryPath.lastIndexOf("/");
			if(lastIndexOf != -1){
				primaryPath = primaryPath.substring(lastIndexOf + 1, primaryPath.length());
			}
			// Appended to the list getItems returned, after all the draft items.
			views.add(new XmlBackgroundView(primaryPath));
		}
		// 有话题封面时先上传封面图片
		if ((primaryPath == null && secondaryPath != null) || (primaryPath != null && secondaryPath != null)) {
			// Runs whenever secondaryPath is set, whether or not primaryPath is. A failure here
			// clears uploadOk but does not skip genImage.
			RequestUploadImage uploadImage = PandaApi.uploadImage(secondaryPath);
			if (TaskRunner.isSuccess(uploadImage)) {
				if (uploadImage.getId() != null) {
					// Continues the count from the text loop. With the last text item at index 2,
					// this step reports 4.
					imageIndex ++;
					PublishTopicService.listener.onProgress(imageIndex);
					views.add(new XmlBackPhotoView(uploadImage.getId()));
				}else{
					uploadOk = false;
				}
			}else{
				uploadOk = false;
			}
		}

		// The user comes from the main screen's static instance, and its user id feeds both
		// genImage and createTopic.
		RequestUser user = MainGroupUi.instance.user;

		RequestUploadImage createImageList = PandaApi.genImage(user.getUserid(), views, width, height, imageSize);
		// The generated list counts only if every earlier upload also succeeded.
		if(TaskRunner.isSuccess(createImageList) && uploadOk){
			imageIndex ++;
			PublishTopicService.listener.onProgress(imageIndex);
			// The topic is built from the id of the generated image list and the title, mood and
			// flag read at bind time.
			RequestCreateTopicInfo createTopicInfo = PandaApi.createTopic(user.getUserid(),
					createImageList.getId(),
					service.title,
					service.mood,
					service.flag);
			if(TaskRunner.isSuccess(createTopicInfo)){
				imageIndex ++;
				PublishTopicService.listener.onProgress(imageIndex);
				// When the last item is text and a cover was uploaded, the progress reported just
				// before this is the item count plus 3. For example, 3 items give 3, 4, 5 and then
				// 6.
				PublishTopicService.listener.onSuccess(user , createTopicInfo);
			}else{
				PublishTopicService.listener.onFailure();
			}
		}else{
			PublishTopicService.listener.onFailure();
		}
	}
}
