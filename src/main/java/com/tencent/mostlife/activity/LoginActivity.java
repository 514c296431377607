/*
 * Login screen offering WeChat and QQ sign-in, where both paths end in requestUserInfo. WeChat
 * reports back through onWechatCode. QQ results come through onActivityResult, are routed to the
 * IUiListener methods, and onComplete first stores openid, token and pf in AccountManager. The
 * fetched UserInfo decides the next screen: with no phone number the login is suspended and
 * BindPhoneActivity opens for request 101, otherwise the login is confirmed and MainChatActivity
 * opens. A non-cancelable progress dialog covers each pending step.
 */
package com.tencent.mostlife.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.account.AccountInfo;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.account.LoginInfo;
import com.tencent.mostlife.account.WechatHelper;
import com.tencent.mostlife.account.WechatLoginCallback;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;
import com.tencent.mostlife.component.CircleImageView;
import com.tencent.mostlife.api.UserInfoTask;
import com.tencent.mostlife.service.callback.UserInfoCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements WechatLoginCallback, UserInfoCallback, IUiListener
{
	private CircleImageView wechatLoginBtn;
	private CircleImageView qqLoginBtn;

	private WechatHelper wechatHelper;
	private Tencent tencent;
	/**
	 * This is the permission scope string passed to tencent.login.
	 */
	private String scope = "get_simple_userinfo,get_user_info";

	private View wechatLoginLayout;
	private TextView wechatLoginText;
	private TextView qqLoginText;

	private ProgressDialog progressDialog;

	private UserInfoTask userInfoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		wechatHelper = new WechatHelper(this);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getInstance());
		userInfoTask = new UserInfoTask();
		// Registering this activity means onUserInfo and onError(int, int, int) receive the fetch
		// results.
		userInfoTask.add(this);

		wechatLoginBtn = (CircleImageView)findViewById(R.id.wechat_login_btn);
		qqLoginBtn = (CircleImageView)findViewById(R.id.qq_login_btn);

		wechatLoginLayout = findViewById(R.id.wechat_login_layout);

		wechatLoginText = (TextView)findViewById(R.id.wechat_login_text);
		qqLoginText = (TextView)findViewById(R.id.qq_login_text);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("登录中，请稍候");
		progressDialog.setCancelable(false);

		// When WeChat is unsupported its whole layout is hidden. onResume checks that visibility
		// before showing the last WeChat account.
		if(!wechatHelper.isSupported())
		{
			wechatLoginLayout.setVisibility(View.GONE);
		}

		wechatLoginBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// An installed version of -1 is treated as WeChat not being installed, so a toast
				// is shown instead of starting login.
				if(wechatHelper.getInstalledVersion() == -1)
				{
					showToast("请先安装微信再登录");
				}
				else
				{
					wechatHelper.login();
					showProgress();
				}
			}
		});

		qqLoginBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				tencent.login(LoginActivity.this, scope, LoginActivity.this);
				showProgress();
			}
		});

		AccountManager.getInstance().init();
	}

	private void showProgress()
	{
		// runOnUiThread lets these helpers be called from login and user-info callbacks on any
		// thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.show();
			}
		});
	}

	private void hideProgress()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AccountInfo account = AccountManager.getInstance().getLastAccount();
		if(account != null && !TextUtils.isEmpty(account.avatarUrl))
		{
			// loginType 1 shows the last QQ account's avatar and a "continue" label. Type 2 does
			// the same for WeChat, but only while that option is visible. Nothing changes when the
			// saved avatar URL is empty.
			if(account.loginType == 1)
			{
				qqLoginBtn.setImageUrl(account.avatarUrl, 0);
				qqLoginText.setText(getResources().getString(R.string.continue_qq_login));
			}
			else if(account.loginType == 2 && wechatLoginLayout.getVisibility() == View.VISIBLE)
			{
				wechatLoginBtn.setImageUrl(account.avatarUrl, 0);
				wechatLoginText.setText(getResources().getString(R.string.continue_wx_login));
			}
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		progressDialog.dismiss();
	}

	@Override
	public void onWechatCode(String code)
	{
		requestUserInfo();
	}

	@Override
	public void onWechatError(int errorCode)
	{
		showLoginError(1, errorCode);
	}

	@Override
	public void onWechatCancel()
	{
		showToast("你取消了微信登录");
		hideProgress();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		wechatHelper.release();

		progressDialog.dismiss();
	}

	@Override
	public void onComplete(Object response)
	{
		JSONObject jsonObject = (JSONObject)response;
		// An empty JSON object is reported as QQ error 10, and a missing key throws and becomes
		// error 11. A null response skips this branch, so getString throws a NullPointerException,
		// which is also caught as error 11.
		if(jsonObject != null && jsonObject.length() == 0)
		{
			showLoginError(2, 10);
		}
		else
		{
			try
			{
				String openId = jsonObject.getString("openid");
				String token = jsonObject.getString("access_token");
				String pf = jsonObject.getString("pf");
				LoginInfo loginInfo = LoginInfo.create(openId, token, pf);
				AccountManager.getInstance().setLoginInfo(loginInfo);
				requestUserInfo();
			}
			catch(Exception e)
			{
				showLoginError(2, 11);
			}
		}
	}

	private void requestUserInfo()
	{
		userInfoTask.fetch();
		showProgress();
	}

	private void showLoginError(int type, int code)
	{
		// type 1 means WeChat and any other value means QQ. The code is appended in parentheses;
		// for example, type 2 with code 12 reports a QQ UiError.
		String loginType = type == 1 ? "微信登录失败" : "QQ登录失败";
		showToast(loginType + "，请重试（" + code + "）");
	}

	private void showToast(final String msg)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
				// Every toast also dismisses the progress dialog, which is how the error and
				// cancel paths close it.
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public void onError(UiError uiError)
	{
		showLoginError(2, 12);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// QQ 登录与 AppBar 的回调请求码
		if(requestCode == 11101 || requestCode == 10102)
		{
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}
		else if(requestCode == 101 && resultCode == 1024)
		{
			// Result 1024 from the phone-binding screen continues to chat; super is skipped on
			// this path.
			startActivity(new Intent(this, MainChatActivity.class));
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel()
	{
		showToast("你取消了QQ登录");
	}

	@Override
	public void onUserInfo(int requestId, UserInfo userInfo)
	{
		// An empty phone means the account must bind a phone first. The login is suspended, and
		// the outcome returns to onActivityResult as request 101.
		if(TextUtils.isEmpty(userInfo.phone))
		{
			AccountManager.getInstance().suspendLogin();
			startActivityForResult(new Intent(this, BindPhoneActivity.class), 101);
			hideProgress();
		}
		else
		{
			AccountManager.getInstance().confirmLogin();
			startActivity(new Intent(this, MainChatActivity.class));
			finish();
		}
	}

	@Override
	public void onError(int requestId, int errorType, int errorCode)
	{
		// A failed user-info fetch only shows a toast, which also dismisses the dialog, and the
		// user stays on this screen.
		showToast(getString(R.string.get_userinfo_fail));
	}
}
