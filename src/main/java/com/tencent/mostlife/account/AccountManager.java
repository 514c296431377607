/*
 * Single holder of the current login, created lazily through LazyValue, with every state-changing
 * method synchronized. A login moves from pending (setLoginInfo), through an optional suspended
 * state (suspendLogin), to confirmed (confirmLogin, or updateUserInfo once a suspended user has a
 * phone). save writes only confirmed logins to the "account" SharedPreferences, and init reloads
 * them as confirmed. init must run before isLoggedIn can reflect a stored login; later ticket and
 * profile updates are saved only while the login is confirmed.
 */
package com.tencent.mostlife.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.api.UserInfoTask;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTicket;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTicketOAuth2;
import com.tencent.mostlife.commonbase.protocol.mostlife.UserInfo;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.network.SerializeUtil;

/**
 * Holds the login. A login set by the login screen is pending until it is confirmed; it is
 * suspended while the user binds a phone. Only a confirmed login is kept across starts.
 */
public class AccountManager {
	private static LazyValue<AccountManager> holder = new LazyValue<AccountManager>() {
		@Override
		protected AccountManager create() {
			return new AccountManager();
		}
	};

	private LoginInfo loginInfo;
	private boolean confirmed = false;
	private boolean suspended = false;
	private boolean loaded = false;

	public static AccountManager getInstance() {
		return holder.get();
	}

	private SharedPreferences prefs() {
		return MyApplication.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	public synchronized void init() {
		// The load from disk runs once per instance, however often init is called.
		if (loaded) {
			return;
		}
		loaded = true;
		SharedPreferences prefs = prefs();
		// A stored loginType of 0, or no key at all, means no saved login; logout removes only
		// this key, so the other fields stay on disk but are ignored.
		if (prefs.getInt("loginType", 0) != 0) {
			LoginInfo info = new LoginInfo();
			// save stores the type as an int; it is narrowed back to a byte here.
			info.loginType = (byte) prefs.getInt("loginType", 0);
			info.openId = prefs.getString("openId", "");
			info.accessToken = prefs.getString("accessToken", "");
			info.refreshToken = prefs.getString("refreshToken", "");
			info.pf = prefs.getString("pf", "");
			info.code = prefs.getString("code", "");
			info.accountId = prefs.getString("accountId", "");
			info.nickName = prefs.getString("nickName", "");
			info.avatarUrl = prefs.getString("avatarUrl", "");
			info.phone = prefs.getString("phone", "");
			info.birth = prefs.getString("birth", "");
			info.gender = prefs.getString("gender", "");
			loginInfo = info;
			// save writes a login only when it is confirmed, so a login read back is restored as
			// confirmed.
			confirmed = true;
		}
	}

	/**
	 * Reads lastLoginType and lastAvatarUrl, which logout does not remove, so the previous account
	 * can still be shown after logout; returns null when nothing was ever saved.
	 */
	public AccountInfo getLastAccount() {
		SharedPreferences prefs = prefs();
		int type = prefs.getInt("lastLoginType", 0);
		if (type == 0) {
			return null;
		}
		AccountInfo account = new AccountInfo();
		account.loginType = type;
		account.avatarUrl = prefs.getString("lastAvatarUrl", "");
		return account;
	}

	public synchronized void setLoginInfo(LoginInfo info) {
		loginInfo = info;
		// A new login starts pending: isLoggedIn stays false and nothing is saved until
		// confirmLogin runs.
		confirmed = false;
		suspended = false;
	}

	public synchronized void suspendLogin() {
		suspended = true;
	}

	public synchronized void confirmLogin() {
		if (loginInfo == null) {
			return;
		}
		confirmed = true;
		suspended = false;
		save();
	}

	public synchronized boolean isLoggedIn() {
		return loginInfo != null && confirmed;
	}

	public synchronized LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public synchronized MlTicket getTicket() {
		if (loginInfo == null) {
			return null;
		}
		// Built fresh on each call from the current fields, so it carries any updateTicket change;
		// the OAuth2 part is serialized and wrapped together with the login type.
		MlTicketOAuth2 oauth = new MlTicketOAuth2(loginInfo.openId, loginInfo.accessToken, loginInfo.code, loginInfo.refreshToken, loginInfo.pf);
		return new MlTicket(loginInfo.loginType, SerializeUtil.serialize(oauth));
	}

	public synchronized void updateTicket(byte type, MlTicketOAuth2 ticket) {
		if (loginInfo == null || ticket == null) {
			return;
		}
		loginInfo.loginType = type;
		loginInfo.openId = ticket.openId;
		loginInfo.accessToken = ticket.accessToken;
		loginInfo.refreshToken = ticket.refreshToken;
		loginInfo.pf = ticket.pf;
		// A pending or suspended login is updated in memory only.
		if (confirmed) {
			save();
		}
	}

	/**
	 * A suspended login whose user now has a phone (after binding) is confirmed here.
	 */
	public synchronized void updateUserInfo(UserInfo user) {
		if (loginInfo == null) {
			return;
		}
		loginInfo.accountId = user.uid;
		loginInfo.nickName = user.name;
		loginInfo.avatarUrl = user.url;
		loginInfo.phone = user.phone;
		loginInfo.birth = user.birth;
		// Gender 1 maps to "男", 2 maps to "女", and any other value maps to an empty string.
		loginInfo.gender = user.gender == 1 ? "男" : user.gender == 2 ? "女" : "";
		// A suspended login becomes confirmed and saved only when the user now has a non-empty
		// phone; otherwise a confirmed login is saved again and a pending one stays in memory.
		if (suspended && !TextUtils.isEmpty(user.phone)) {
			confirmLogin();
		} else if (confirmed) {
			save();
		}
	}

	public void refreshUserInfo() {
		new UserInfoTask().fetch();
	}

	public synchronized void logout() {
		loginInfo = null;
		confirmed = false;
		suspended = false;
		// Removing loginType alone is enough for init to treat the store as empty; the
		// last-account keys remain for getLastAccount.
		prefs().edit().remove("loginType").apply();
	}

	private void save() {
		// Every caller holds the lock and has already checked that loginInfo is non-null.
		LoginInfo info = loginInfo;
		// apply writes in the background. The same call also records lastLoginType and
		// lastAvatarUrl, which getLastAccount reads.
		prefs().edit()
				.putInt("loginType", info.loginType)
				.putString("openId", info.openId)
				.putString("accessToken", info.accessToken)
				.putString("refreshToken", info.refreshToken)
				.putString("pf", info.pf)
				.putString("code", info.code)
				.putString("accountId", info.accountId)
				.putString("nickName", info.nickName)
				.putString("avatarUrl", info.avatarUrl)
				.putString("phone", info.phone)
				.putString("birth", info.birth)
				.putString("gender", info.gender)
				.putInt("lastLoginType", info.loginType)
				.putString("lastAvatarUrl", info.avatarUrl)
				.apply();
	}
}
