/*
 * Chooses between QQ, Sina and phone login, or skips the choice when a stored user already has a
 * non-empty username, going straight to MainGroupUi. For QQ and Sina, an existing authorization
 * reuses the stored session. Otherwise an auth callback is registered, the platform's
 * authorization starts and the screen swaps to its authorizing panel. QQ sessions go to
 * loginWithThirdParty directly and stored Sina sessions go through sinaHandler. Results from the
 * phone-login or registration screens enter the main screen, and every activity result is also
 * passed to AuthManager's handler when one is set.
 */
package cn.mirelia.panda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.mirelia.panda.R;
import cn.mirelia.panda.cache.AuthManager;
import cn.mirelia.panda.cache.PrefsHelper;
import cn.mirelia.panda.helper.TaskRunner;
import cn.mirelia.panda.http.bean.RequestUser;
import cn.mirelia.panda.session.SessionInfo;
import cn.mirelia.panda.session.WeiboSessionStore;
import cn.mirelia.panda.wxapi.MainGroupUi;

import com.common.util.IntentLauncher;
import com.common.util.MessageUtil;

public class LoginTypeUi extends BaseUi
{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no login screen is alive.
	 */
	public static LoginTypeUi instance;

	public String TAG = LoginTypeUi.class.getSimpleName();

	Handler qqHandler;
	Handler sinaHandler;

	/**
	 * 第三方授权
	 * 
	 * @param sessionInfo
	 *            授权信息
	 * @param typeName
	 *            登录类型
	 */
	final void loginWithThirdParty(SessionInfo sessionInfo, String typeName)
	{
		// Uid, nick and name must all be non-empty; the token is not checked. On failure the
		// stored session of that platform ("2" QQ, "3" Sina) is cleared.
		if (null == sessionInfo || TextUtils.isEmpty(sessionInfo.getUid()) || TextUtils.isEmpty(sessionInfo.getNick()) || TextUtils.isEmpty(sessionInfo.getName()))
		{
			if ("2".equals(typeName))
				AuthManager.clearQqSession(activity);
			else
				WeiboSessionStore.clearSession(activity);
			MessageUtil.init(activity);
			MessageUtil.show(R.string.tip_shouq_fail);
		} else
		{
			// Task 7 takes nick, uid, name, token and typeName in that order, and its callback is
			// registered under the same id 7.
			TaskRunner.execute(7, activity, sessionInfo.getNick(), sessionInfo.getUid(), sessionInfo.getName(), sessionInfo.getToken(), typeName);
			TaskRunner.setListener(7, new LoginTypeCallback(this));
		}
	}

	/**
	 * 登录成功进入首页
	 * 
	 * @param resultUser
	 */
	void enterMain(RequestUser resultUser)
	{
		// The user is saved before the main screen starts, so a later launch finds a non-empty
		// username and skips this screen. Finishing removes this screen from the back stack.
		PrefsHelper.saveUser(activity, resultUser);
		Intent intent = new Intent(activity, MainGroupUi.class);
		intent.putExtra("user_info", resultUser);
		IntentLauncher.INSCANCE.startActivity(activity, intent);
		this.finish();
	}

	/**
	 * QQ授权登录，已授权时直接登录
	 */
	void loginByQq()
	{
		// getInstance is called before the authorization check, and its return value is not used
		// here.
		AuthManager.getInstance(activity, 1);
		if (AuthManager.isQqAuthorized())
		{
			SessionInfo sessionInfo = PrefsHelper.getTencentInfo(activity);
			// If QQ reports authorization but no stored session is found, nothing happens and the
			// screen stays as it is.
			if (sessionInfo != null)
			{
				loginWithThirdParty(sessionInfo, "2");
			}
		} else
		{
			AuthManager.addCallback(new QqAuthListener(this));
			AuthManager.getInstance(activity, 1).authorizeQq();
			setAuthorizing(true);
		}
	}

	/**
	 * 新浪授权登录，已授权时交给sinaHandler处理
	 */
	void loginBySina()
	{
		AuthManager.getInstance(activity, 2);
		if (AuthManager.isSinaAuthorized())
		{
			SessionInfo sessionInfo = PrefsHelper.getWeiboInfo(activity);
			if (sessionInfo != null)
			{
				Message message = new Message();
				message.obj = sessionInfo;
				message.what = 1;
				// Already-authorized Sina sessions go through sinaHandler as what = 1 instead
				// of calling loginWithThirdParty directly.
				sinaHandler.sendMessage(message);
			}
		} else
		{
			AuthManager.addCallback(new SinaAuthListener(this));
			AuthManager.getInstance(activity, 2).authorizeSina();
			setAuthorizing(true);
		}
	}

	private LinearLayout authorizingLayout;
	private LinearLayout functionLayout;

	/**
	 * After each call exactly one of the two panels is visible. Both are looked up only in the
	 * not-logged-in branch of onCreate.
	 */
	public final void setAuthorizing(boolean flag)
	{
		if (flag)
		{
			functionLayout.setVisibility(View.GONE);
			authorizingLayout.setVisibility(View.VISIBLE);
		} else
		{
			authorizingLayout.setVisibility(View.GONE);
			functionLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 16:
			case 17:
				// On OK from request 16 or 17, the result Intent must carry "user_info", which
				// becomes the logged-in user.
				enterMain((RequestUser) data.getSerializableExtra("user_info"));
				break;
			}
		}
		// Runs for every result, whatever its request or result code.
		if (AuthManager.authHandler != null)
			AuthManager.authHandler.handleResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instance = this;
		if (!TextUtils.isEmpty(PrefsHelper.getUser(activity).getUsername()))
		{
			// 已登录直接进入首页
			enterMain(PrefsHelper.getUser(activity));
		} else
		{
			setContentView(R.layout.activity_login_type);

			qqHandler = new LoginTypeQqHandler(LoginTypeUi.this);

			sinaHandler = new LoginTypeSinaHandler(LoginTypeUi.this);

			authorizingLayout = (LinearLayout) findViewById(R.id.shouquanIngLl);
			authorizingLayout.setVisibility(View.GONE);
			functionLayout = (LinearLayout) findViewById(R.id.functionLl);
			functionLayout.setVisibility(View.VISIBLE);

			this.findViewById(R.id.sinaLogin).setOnClickListener(new SinaLoginClickListener(this));
            this.findViewById(R.id.tecentLogin).setOnClickListener(new QqLoginClickListener(this));
            this.findViewById(R.id.phoneLogin).setOnClickListener(new PhoneLoginClickListener(this));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		instance = null;
	}
}
