/*
 * Application object for the process: onCreate records the start time, then starts the shared
 * services in a fixed order. The class also keeps a list of started activities, so other code can
 * ask whether the app is in the foreground and which activity was added last. getInstance,
 * getContext and getAppContext all return the same object, cast from BaseApplication's instance,
 * so they work only once this class is the running Application. A one-shot flag tells the first
 * poll after the process starts apart from later polls.
 */
package com.tencent.mostlife;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.base.AppContext;
import com.tencent.mostlife.commonbase.BaseApplication;
import com.tencent.mostlife.commonbase.network.NetworkMonitor;
import com.tencent.mostlife.config.ImageLoaderManager;
import com.tencent.mostlife.config.TerminalInfo;
import com.tencent.mostlife.crash.CrashReportSetup;
import com.tencent.mostlife.service.AppConfig;
import com.tencent.wns.client.inte.WnsClientFactory;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends BaseApplication {

	/** Time of onCreate in ms; 0 before. */
	public static long createTime = 0L;

	private final List<Activity> startedActivities = new ArrayList<Activity>();
	private String topActivityName = "";
	private boolean pollFlag = true;

	public static MyApplication getInstance() {
		return (MyApplication) BaseApplication.getInstance();
	}

	public static Context getContext() {
		return getInstance();
	}

	public static Context getAppContext() {
		return getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set after super.onCreate, so a reader seeing 0 knows startup has not reached this point.
		createTime = System.currentTimeMillis();
		AppContext.init(this);
		TerminalInfo.ensureInit();
		ImageLoader.getInstance().init(ImageLoaderManager.getInstance().getImageLoader());
		CrashReportSetup.init(this);
		NetworkMonitor.start(this);
		WnsClientFactory.getThirdPartyWnsService();
		AppConfig.getInstance().refreshIfDue();
	}

	public void addStartedActivity(Activity activity) {
		startedActivities.add(activity);
		// Only adding changes this name; removing an activity leaves it as it was.
		topActivityName = activity.getClass().getSimpleName();
	}

	public void removeStartedActivity(Activity activity) {
		startedActivities.remove(activity);
	}

	public boolean isForeground() {
		return !startedActivities.isEmpty();
	}

	public String getTopActivityName() {
		return topActivityName;
	}

	/**
	 * True for the first poll after the process starts, so that the older messages are pulled
	 * once; consume clears it.
	 */
	public boolean shouldPoll(boolean consume) {
		// Read before clearing, so a consuming caller still gets true: the first call with
		// consume=true returns true, and every later call returns false.
		boolean flag = pollFlag;
		if (consume) {
			pollFlag = false;
		}
		return flag;
	}

	public void exitApp() {
		// Iterates a copy so the loop stays valid if finishing an activity leads to
		// removeStartedActivity changing the list.
		for (Activity activity : new ArrayList<Activity>(startedActivities)) {
			activity.finish();
		}
	}
}
