/*
 * Adapts QuickSDK to SDKWrapper. Actions go to a QuickSDK built in onCreate, and every Notifier
 * callback arrives with an action code. onResult turns each callback into a result string of
 * success, cancel or fail, updates login state in the base class's fields, and calls the matching
 * onXResult. onCreate must run before any action, since mQuickSDK is null until then.
 */
package com.jallatro.game;

import com.quicksdk.QuickSDK;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QuickSDK 渠道
 */
public class QuickSDKWrapper extends SDKWrapper {
	private QuickSDK mQuickSDK = null;

	@Override
	public void onCreate(AppActivity rootActivity) {
		super.onCreate(rootActivity);
		mQuickSDK = new QuickSDK(new QuickSDK.Notifier() {
			@Override
			public void onSuccess(int what, JSONObject data) {
				onResult(what, "success", data, "", "");
			}

			@Override
			public void onCancel(int what, JSONObject data) {
				onResult(what, "cancel", data, "", "");
			}

			@Override
			public void onFailed(int what, JSONObject data, String message, String trace) {
				onResult(what, "fail", data, message, trace);
			}
		});
	}

	/**
	 * 把SDK的回调交给SDKWrapper
	 */
	private void onResult(int what, String result, JSONObject data, String message, String trace) {
		// Data as JSON text for Lua, or an empty string when the SDK sends none.
		String info = data == null ? "" : data.toString();
		boolean success = result.equals("success");
		switch (what) {
		case QuickSDK.INIT:
			mInitResult = result;
			mInitMessage = message;
			mInitTrace = trace;
			// Without the permissions, onRequestPermissionsResult replays the stored result.
			if (checkAndRequestPermission()) onInitResult(result, message, trace);
			break;
		case QuickSDK.LOGIN:
		case QuickSDK.SWITCH_ACCOUNT:
			// Only a success changes login state; a cancel or failure leaves the previous user in
			// place but is still reported.
			if (success) {
				mIsLogined = true;
				mIsLogouted = false;
				// optString gives an empty string for a missing key, so a success without uid
				// stores "".
				mLoginUID = data.optString("uid");
				mUserName = data.optString("userName");
			}
			if (what == QuickSDK.LOGIN) onLoginResult(result, message, trace, info);
			else onSwitchAccountResult(result, message, trace, info);
			break;
		case QuickSDK.LOGOUT:
			if (success) {
				mIsLogined = false;
				mIsLogouted = true;
			}
			onLogoutResult(result, message, trace);
			break;
		case QuickSDK.PAY:
			onPayResult(result, message, trace, info);
			break;
		// Every other code, EXIT included, ends here.
		default:
			onExitResult(result, message, trace);
		}
	}

	@Override
	public void init() {
		mIsIniting = true;
		mQuickSDK.init();
	}

	@Override
	public void login() {
		mQuickSDK.login();
	}

	@Override
	public void logout() {
		mQuickSDK.logout();
	}

	@Override
	public void pay(String orderInfo, String productInfo) {
		try {
			mQuickSDK.pay(new JSONObject(orderInfo), new JSONObject(productInfo));
		} catch (JSONException e) {
			onPayResult("fail", e.getMessage(), "", "");
		}
	}

	@Override
	public void setGameRoleInfo(String roleInfo) {
		mLastRoleInfo = roleInfo;
		mQuickSDK.setGameRoleInfo(roleInfo);
	}

	@Override
	public String getChannelName() {
		return mQuickSDK.getChannelName();
	}

	@Override
	public void exit() {
		// 渠道没有退出界面时用默认的退出确认
		if (mQuickSDK.hasExit()) mQuickSDK.exit();
		else super.exit();
	}
}
