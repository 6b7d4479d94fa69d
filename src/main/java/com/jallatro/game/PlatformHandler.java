/*
 * Static entry points for Lua that forward to the one SDKWrapper AppActivity registers through
 * onCreate. Actions that start SDK work (init, login, logout, pay, role info and the exit prompt)
 * are posted with runOnUiThread. getChannelName and the handler setters call the wrapper directly
 * on the caller's thread. Each setter gives the wrapper a Lua function id that later receives the
 * matching result, so the tests set a handler before starting its action.
 */
package com.jallatro.game;

import org.cocos2dx.lua.AppActivity;

/**
 * Lua 调用的平台接口
 * The bridge calls these on the GL thread, so the ones that reach the SDK or show a dialog run on
 * the UI thread.
 */
public class PlatformHandler {
	/**
	 * Both stay null until onCreate, so any call before it fails with a NullPointerException.
	 */
	static AppActivity sActivity = null;
	static SDKWrapper sSDKWrapper = null;

	public static void onCreate(AppActivity activity, SDKWrapper sdkWrapper) {
		sActivity = activity;
		sSDKWrapper = sdkWrapper;
	}

	/**
	 * 退出游戏
	 */
	public static void exit() {
		// finish() only asks the activity to close; killing the process right after ends
		// everything at once.
		sActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 退出确认，由SDK决定
	 */
	public static void exitGame() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sSDKWrapper.exit();
			}
		});
	}

	public static void init() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sSDKWrapper.init();
			}
		});
	}

	public static void login() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sSDKWrapper.login();
			}
		});
	}

	public static void logout() {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sSDKWrapper.logout();
			}
		});
	}

	public static void pay(final String orderInfo, final String productInfo) {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sSDKWrapper.pay(orderInfo, productInfo);
			}
		});
	}

	public static void setGameRoleInfo(final String roleInfo) {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sSDKWrapper.setGameRoleInfo(roleInfo);
			}
		});
	}

	public static String getChannelName() {
		return sSDKWrapper.getChannelName();
	}

	/**
	 * Ids are Lua function ids. The tests expect a new id to retain its function and release the
	 * one it replaces.
	 */
	public static void setInitHandler(int nHandler) {
		sSDKWrapper.setInitHandler(nHandler);
	}

	public static void setLoginHandler(int nHandler) {
		sSDKWrapper.setLoginHandler(nHandler);
	}

	public static void setLogoutHandler(int nHandler) {
		sSDKWrapper.setLogoutHandler(nHandler);
	}

	public static void setSwitchAccountHandler(int nHandler) {
		sSDKWrapper.setSwitchAccountHandler(nHandler);
	}

	public static void setPayHandler(int nHandler) {
		sSDKWrapper.setPayHandler(nHandler);
	}

	public static void setExitHandler(int nHandler) {
		sSDKWrapper.setExitHandler(nHandler);
	}
}
