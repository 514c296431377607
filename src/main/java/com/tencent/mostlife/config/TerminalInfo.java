/*
 * Static holder of device identity for the app protocol: an MlTerminal filled once from AppEnv
 * with Android ids, IMEI, IMSI and MAC address, plus an account-id lookup and an order-list URL
 * choice. ensureInit runs initTerminal at most once under lock, guarded by the volatile
 * initialized flag. getOrderListUrl picks between two pages based on ServerConfig's feature flag.
 */
package com.tencent.mostlife.config;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.account.AccountManager;
import com.tencent.mostlife.account.LoginInfo;
import com.tencent.mostlife.commonbase.util.AppEnv;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTerminal;
import com.tencent.mostlife.commonbase.protocol.mostlife.MlTerminalExtra;

public class TerminalInfo {
	public static MlTerminal terminal = null;
	public static MlTerminalExtra terminalExtra = null;
	public static volatile boolean initialized = false;
	public static Object lock = new Object();
	
	/**
	 * Checking and setting initialized while holding lock stops two threads from both running
	 * initTerminal. A direct call to the public initTerminal still replaces terminal regardless of
	 * the flag.
	 */
	public static void ensureInit(){
		synchronized(lock){
			if(!initialized){
				initTerminal();
				// The flag is set only after initTerminal returns, so if initTerminal throws, the
				// flag stays false and the next call retries.
				initialized = true;
			}
		}

	}
	
	public static String getAccountId(){
		// Starts as an empty string, so the method returns "" when no account is logged in, and
		// otherwise returns that account's accountId.
		String accountId = "";
		LoginInfo currentAccount = AccountManager.getInstance().getLoginInfo();
		if (currentAccount != null) {
			accountId = currentAccount.accountId;
		}
		return accountId;

	}
	
	public static void initTerminal(){
		String androidId = AppEnv.getAndroidId();
		String androidIdSd =  AppEnv.getAndroidIdSdCard();
		
		TerminalInfo.terminal = new MlTerminal();
		TerminalInfo.terminal.androidId = androidId;
		TerminalInfo.terminal.androidIdSdCard = androidIdSd;
		
		
		String[] imeis = AppEnv.getImeiArray();
		// For dual-SIM data, slot 0 of the array wins. A null array, or one without index 0, falls
		// back to the single-value getter. For example, a one-element array sets imei from it and
		// leaves imei2 untouched.
		if(null != imeis && AppEnv.hasIndex(imeis, 0) ){
			TerminalInfo.terminal.imei = imeis[0];
		}else{
			TerminalInfo.terminal.imei = AppEnv.getImei();
		}
		
		// imei2 is set only when the array has a second entry. Otherwise it keeps MlTerminal's
		// default.
		if(null != imeis && AppEnv.hasIndex(imeis, 1) ){
			TerminalInfo.terminal.imei2 = imeis[1];
		}
		
		String[] imsis = AppEnv.getImsiArray();
		// Uses the same fallback rule as the IMEI, applied to the IMSI.
		if(null != imsis && AppEnv.hasIndex(imsis, 0)){
			TerminalInfo.terminal.imsi = imsis[0];
		}else{
			TerminalInfo.terminal.imsi = AppEnv.getImsi();
		}
		
		if(null != imsis && AppEnv.hasIndex(imsis, 1)){
			TerminalInfo.terminal.imsi2 = imsis[1];
		}
		
		TerminalInfo.terminal.macAdress = AppEnv.getMacAddress();
	}
	
	public static String getOrderListUrl(){
		// When the flag is on, the first URL is returned. Otherwise the second is returned, which
		// carries max_age=86400, one day in seconds.
		if(ServerConfig.isFeatureEnabled(MyApplication.getContext())){
			return "http://test.web.example/open/yyb/newapp/order/html/list.html?__BPI__=exp_order_list";
		}
		return "http://web.example/open/yyb/newapp/order/html/list.html?max_age=86400&__BPI__=exp_order_list";
	}
}
