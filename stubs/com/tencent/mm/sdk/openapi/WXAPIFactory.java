// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. Its IWXAPI reads what
// WeChat sends the way the SDK does: the command type in "_wxapi_command_type" (3 and 4 are
// requests, 1 and 2 answers) and an answer's error code in "_wxapi_baseresp_errcode".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
				if (type == 3 || type == 4) {
					handler.onReq(new BaseReq(type));
					return true;
				}
				if (type == 1 || type == 2) {
					handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)));
					return true;
				}
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// WeChat takes the request, then calls the app's WXEntryActivity with its answer.
				Intent answer = new Intent();
				answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra("_wxapi_command_type", req.getType());
				// The answer always carries ERR_OK here, whereas WeChat's answer carries the
				// user's outcome, such as ERR_USER_CANCEL.
				answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
				context.startActivity(answer);
				return true;
			}
		};
	}
}
