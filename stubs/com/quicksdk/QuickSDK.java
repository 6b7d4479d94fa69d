// Stand-in for QuickSDK, the channel's sign-in and billing SDK, which no registry serves: init and
// logout succeed, a local guest signs in, a payment is never made, and there is no exit UI.
package com.quicksdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuickSDK {
	public static final int INIT = 0, LOGIN = 1, LOGOUT = 2, SWITCH_ACCOUNT = 3, PAY = 4, EXIT = 5;

	/** How the SDK reports: success with its data, cancel, or failure with message and trace. */
	public interface Notifier {
		void onSuccess(int what, JSONObject data);

		void onCancel(int what, JSONObject data);

		void onFailed(int what, JSONObject data, String message, String trace);
	}

	private final Notifier mNotifier;
	private JSONObject mUser = null;
	private String mRoleInfo = null;

	public QuickSDK(Notifier notifier) {
		mNotifier = notifier;
	}

	public void init() {
		mNotifier.onSuccess(INIT, null);
	}

	/** Signing in while signed in is an account switch. */
	public void login() {
		int what = mUser == null ? LOGIN : SWITCH_ACCOUNT;
		Map<String, String> user = new HashMap<String, String>();
		user.put("uid", "guest");
		user.put("userName", "guest");
		user.put("token", "");
		mUser = new JSONObject(user);
		mNotifier.onSuccess(what, mUser);
	}

	public void logout() {
		mUser = null;
		mNotifier.onSuccess(LOGOUT, null);
	}

	public void pay(JSONObject order, JSONObject product) {
		mNotifier.onFailed(PAY, new JSONObject(Collections.singletonMap("orderId", order.opt("orderId"))), "unpaid", "");
	}

	public void setGameRoleInfo(String roleInfo) {
		mRoleInfo = roleInfo;
	}

	public String getChannelName() {
		return "local";
	}

	public boolean hasExit() {
		return false;
	}

	public void exit() {
		mNotifier.onSuccess(EXIT, null);
	}
}
