/*
 * Base activity that registers with the WeChat SDK on creation and routes the launching intent,
 * and any later one, to itself as the event handler. Requests from WeChat are only logged. A
 * response closes the activity, dismisses the loading indicator and shows a message chosen by the
 * response's error code. It also keeps the latest instance in a static field and takes the Tencent
 * object from ApplicationContext, and PersonalUi inherits all of these steps.
 */
package cn.mirelia.panda.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.mirelia.panda.ApplicationContext;
import cn.mirelia.panda.R;
import cn.mirelia.panda.ui.BaseUi;

import com.common.util.MessageUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class WXEntryActivity extends BaseUi implements IWXAPIEventHandler {
	
	private static final String TAG = "WXEntryActivity";
	
    private IWXAPI wxApi;
	
	public static WXEntryActivity instance;
	
	private Tencent tencent;

	public final IWXAPI getWxApi() {
		return wxApi;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The static field points at the most recently created activity of this class or a
		// subclass and is not cleared here.
		instance = this;
		
		// The field starts null on every new activity, so each onCreate creates a new API object.
		if(wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		}
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// handleIntent passes a WeChat callback carried by the intent to onReq or onResp;
		// onNewIntent repeats this after setIntent, so getIntent returns the newer intent.
		wxApi.handleIntent(getIntent(), this);
		
		tencent=ApplicationContext.getInstance().getTencent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Types 3 and 4 are only logged, and every other type is ignored.
		switch (req.getType()) {
		case 3:
			Log.d(TAG, "onReq:ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4:
			Log.d(TAG, "onReq:ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// finish only schedules closing, so the rest of this method still runs and the message is
		// shown.
		finish();
		int result = 0;

		// Any code other than success, user cancel or auth denied falls through to the
		// unknown-error string.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		MessageUtil.dismissLoading(activity);

		MessageUtil.show(result);
	}
}
