/*
 * Keeps an in-memory map of users by uid, loaded once from the database, and refreshes entries
 * from the network. A miss or a forced refresh queues a ServiceInfoTask fetch on the I/O executor
 * and returns the current cached value, which may be null. Fetched info arrives in onServiceInfo,
 * which saves it to the map and the table and posts event 1022.
 */
package com.tencent.mostlife.service;

import android.text.TextUtils;

import com.tencent.mostlife.api.ServiceInfoTask;
import com.tencent.mostlife.service.callback.ServiceInfoCallback;
import com.tencent.mostlife.commonbase.event.EventCenter;
import com.tencent.mostlife.commonbase.protocol.mostlife.ServiceInfo;
import com.tencent.mostlife.commonbase.util.IoExecutor;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.dao.DaoMaster;
import com.tencent.mostlife.dao.User;
import com.tencent.mostlife.dao.UsersDao;
import com.tencent.mostlife.db.MostlifeDbHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCache implements ServiceInfoCallback {
	private static LazyValue<UserCache> holder = new LazyValue<UserCache>() {
		@Override
		protected UserCache create() {
			return new UserCache();
		}
	};

	DaoMaster daoMaster = MostlifeDbHelper.getInstance().getMostlifeDao();
	private Map<String, User> userMap = null;
	private ServiceInfoTask syncer;

	private UserCache() {
		ensureLoaded();
		syncer = new ServiceInfoTask();
		syncer.add(this);
	}

	public static UserCache getInstance() {
		return holder.get();
	}

	public User getUser(String uid) {
		return getUserOrRefresh(uid, false);
	}

	/**
	 * A null uid returns null without a fetch, and an empty uid or "0" is never fetched.
	 */
	public User getUserOrRefresh(final String uid, boolean refresh) {
		ensureLoaded();
		User user = uid == null ? null : userMap.get(uid);
		if (user == null || refresh) {
			if (!TextUtils.isEmpty(uid) && !uid.equals("0")) {
				IoExecutor.getInstance().execute(new Runnable() {

					@Override
					public void run() {
						syncer.fetch(uid);
					}
				});
			}
		}
		return user;
	}

	public void saveUser(User user) {
		// The map is updated before the table. An existing row with the same uid is updated in
		// place by copying its id onto the new object.
		userMap.put(user.getUserUid(), user);
		UsersDao dao = daoMaster.newSession().getUsersDao();
		User dbUser = dao.queryBuilder().where(UsersDao.Properties.UserUid.eq(user.getUserUid())).limit(1).unique();
		if (dbUser != null) {
			user.setId(dbUser.getId());
			dao.update(user);
		} else {
			dao.insert(user);
		}
		EventCenter.getInstance().post(1022, user);
	}

	/**
	 * Synchronized so concurrent first calls load the table once; only the loading call returns
	 * true. Later reads of the ConcurrentHashMap take no lock.
	 */
	private synchronized boolean ensureLoaded() {
		if (userMap == null) {
			List<User> list = daoMaster.newSession().getUsersDao().loadAll();
			userMap = new ConcurrentHashMap<String, User>();
			if (list != null && list.size() > 0) {
				for (User user : list) {
					userMap.put(user.getUserUid(), user);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onServiceInfo(ServiceInfo info) {
		User user = new User();
		user.setUserUid(info.uid);
		user.setNick(info.nickName);
		user.setFaceUrl(info.url);
		user.setDesc(info.desc);
		user.setGrade((double) info.grade);
		// The uid fills both userUid and userId.
		user.setUserId(info.uid);
		saveUser(user);
	}

	@Override
	public void onError(int errorType, int errorCode) {
	}

}
