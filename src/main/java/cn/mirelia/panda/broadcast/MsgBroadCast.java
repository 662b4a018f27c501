/*
 * Receives the broadcast that reports a message request and routes it by its "request_statue"
 * code. Status 0 goes to MainGroupUi.handler as message 0. Status 1 carries a RequestPandaCenter:
 * it goes to that handler as message 1 when the handler exists, and otherwise becomes a
 * notification. On the notification path, preference switches decide which counts (replies,
 * follows, likes) are added into the total that is shown.
 */
package cn.mirelia.panda.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.helper.NotificationHelper;
import cn.mirelia.panda.http.bean.RequestPandaCenter;
import cn.mirelia.panda.ui.NewsUi;
import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.PrefsUtil;

public class MsgBroadCast extends BroadcastReceiver {
	public static String TAG = "MsgBroadCast：";
	/**
	 * Unread counts kept on the receiver instance; each one is overwritten only by a positive
	 * value, so a zero from the server leaves the earlier value in place.
	 */
	private int replyCount, guanzhuCount, favourCount;

	/**
	 * BroadcastReceiver 接受消息统一事件处理
	 * 
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			// A missing extra unboxes null and throws NullPointerException, which the outer catch
			// prints and otherwise ignores.
			int status = (Integer) intent.getSerializableExtra("request_statue");
			Log.d(TAG, "消息接口请求状态：" + status);
			switch (status) {
			case 0:
				if (MainGroupUi.handler != null) {
					//否则，重新登录
					MainGroupUi.handler.obtainMessage(0).sendToTarget();
				}
				break;
			case 1:

				RequestPandaCenter requestPandaCenter = (RequestPandaCenter) intent.getSerializableExtra("request_panda_center");
				if (requestPandaCenter != null) {
						if (MainGroupUi.handler != null) {
							MainGroupUi.handler.obtainMessage(1, requestPandaCenter).sendToTarget();
						}else{
							String userKey = (String) intent.getSerializableExtra("user_key");
							//圈子消息条数、推荐数据的消息条数
							if(!PrefsUtil.getBoolean(ApplicationContext.getInstance().getApplicationContext(), "sr_switch", false)){
								if(PrefsUtil.getBoolean(ApplicationContext.getInstance().getApplicationContext(), "reply_switch", true)){
									if(requestPandaCenter.getUserReplyCount()>0){
										replyCount = requestPandaCenter.getUserReplyCount();
									}
								}
								if(PrefsUtil.getBoolean(ApplicationContext.getInstance().getApplicationContext(), "gz_switch", true)){
									if(requestPandaCenter.getUserGuanzhuCount()>0){
										guanzhuCount = requestPandaCenter.getUserGuanzhuCount();
									}
								}
								if(PrefsUtil.getBoolean(ApplicationContext.getInstance().getApplicationContext(), "zan_switch", true)){
									if(requestPandaCenter.getUserFavourCount()>0){
										favourCount = requestPandaCenter.getUserFavourCount();
									}
								}
								if(PrefsUtil.getBoolean(ApplicationContext.getInstance().getApplicationContext(), "panda_tj_switch", true)){
									
								}
								//0值不提醒
								if((replyCount+favourCount+guanzhuCount)>0){
										if (MainGroupUi.handler != null) {
											NotificationHelper notificationHelper=NotificationHelper.getInstance(ApplicationContext.getInstance().getApplicationContext());
											// With fields starting at zero, reply 2, like 0 and
											// follow 3 give a total of 5, so the text reads
											// "您有5条新消息".
											notificationHelper.showNotification(
													false, //是否弹出notification
													NewsUi.class, //跳转到 声望消息
													requestPandaCenter, //有啥消息
													userKey, //用户信息
													"您有"+ (replyCount+favourCount+guanzhuCount)+"条新消息"); //显示在通知栏里的
											MainGroupUi.handler.obtainMessage(1, intent.getSerializableExtra("request_panda_center")).sendToTarget();
										}else{
											// Without a handler, the flag that the call marks as
											// whether to pop up the notification is passed as
											// true.
											NotificationHelper notificationHelper=NotificationHelper.getInstance(ApplicationContext.getInstance().getApplicationContext());
											notificationHelper.showNotification(
													true,
													NewsUi.class, 
													requestPandaCenter, 
													userKey,
													"您有"+ (replyCount+favourCount+guanzhuCount)+"条新消息");
										}
								}
							}
							
						}

				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
