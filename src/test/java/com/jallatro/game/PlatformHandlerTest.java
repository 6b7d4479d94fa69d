/*
 * Robolectric tests that play the Lua side. Each test builds a fresh AppActivity, which points
 * PlatformHandler at a new wrapper. It then registers a numeric handler id, calls an action and
 * reads the messages logged under "Lua". bridge() runs queued main-looper work before reading, and
 * lua(id) takes the JSON from the last call to one id.
 */
package com.jallatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Plays the Lua side through PlatformHandler, reading what reaches Lua from the bridge's log.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformHandlerTest {
	private AppActivity mActivity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so AppActivity.onCreate has registered with
		// PlatformHandler before each test.
		mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static List<String> bridge() {
		// Results posted to the main looper are only logged after this runs.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) messages.add(item.msg);
		return messages;
	}

	/** What Lua function id last received, or null. */
	private static JSONObject lua(int id) throws JSONException {
		String last = null;
		for (String message : bridge()) {
			// The trailing space keeps id 1 from matching "call 12 ...". Later matches overwrite
			// earlier ones, so after a success and then a fail for id 1, the fail is returned.
			if (message.startsWith("call " + id + " ")) last = message.substring(("call " + id + " ").length());
		}
		return last == null ? null : new JSONObject(last);
	}

	private static void click(int which, String text) {
		Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
		// Checking the label first makes sure the expected dialog's button is the one pressed.
		assertEquals(text, button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean quit() {
		// True only when the activity is finishing and the process was also killed, as
		// PlatformHandler.exit does.
		return mActivity.isFinishing() && ShadowProcess.wasKilled(Process.myPid());
	}

	@Test
	public void init() throws JSONException {
		PlatformHandler.setInitHandler(1);
		PlatformHandler.init();
		assertEquals("success", lua(1).getString("result"));
		// A failure injected straight into the wrapper must reach handler 1 and raise a dialog
		// titled 初始化.
		PlatformHandler.sSDKWrapper.onInitResult("fail", "no network", "");
		assertEquals("fail", lua(1).getString("result"));
		assertEquals("初始化", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void login() throws JSONException {
		PlatformHandler.setLoginHandler(2);
		PlatformHandler.login();
		JSONObject got = lua(2);
		assertEquals("success", got.getString("result"));
		assertEquals(PlatformHandler.sSDKWrapper.mLoginUID, got.getJSONObject("info").getString("uid"));
		String info = PlatformHandler.sSDKWrapper.mLastLoginedInfo;
		PlatformHandler.sSDKWrapper.onLoginResult("fail", "denied", "", "");
		assertEquals("fail", lua(2).getString("result"));
		// A failed login must not overwrite the info saved by the earlier success.
		assertEquals(info, PlatformHandler.sSDKWrapper.mLastLoginedInfo);
	}

	@Test
	public void logout() throws JSONException {
		PlatformHandler.setLogoutHandler(3);
		PlatformHandler.logout();
		assertEquals("success", lua(3).getString("result"));
	}

	@Test
	public void switchAccount() throws JSONException {
		PlatformHandler.setSwitchAccountHandler(4);
		PlatformHandler.login();
		// The first login is a plain sign-in, so handler 4 hears nothing; the second, while signed
		// in, is a switch.
		assertNull(lua(4));
		PlatformHandler.login();
		assertEquals(PlatformHandler.sSDKWrapper.mUserName, lua(4).getJSONObject("info").getString("userName"));
	}

	@Test
	public void pay() throws JSONException {
		PlatformHandler.setPayHandler(5);
		PlatformHandler.pay("{\"orderId\":\"A1\",\"amount\":6}", "{\"productId\":\"gems\"}");
		JSONObject got = lua(5);
		// Payment here always fails with "unpaid" and echoes the order id A1 back as info.
		assertEquals("fail", got.getString("result"));
		assertEquals("A1", got.getJSONObject("info").getString("orderId"));
	}

	@Test
	public void roleInfo() {
		PlatformHandler.setGameRoleInfo("{\"roleId\":\"7\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{\"roleId\":\"7\"}", PlatformHandler.sSDKWrapper.mLastRoleInfo);
	}

	@Test
	public void channelName() {
		assertEquals("local", PlatformHandler.getChannelName());
	}

	@Test
	public void exitPrompt() throws JSONException {
		PlatformHandler.setExitHandler(6);
		PlatformHandler.exitGame();
		// With no channel exit UI the wrapper's own prompt appears. 好吧 closes it and the game
		// keeps running; 一会再玩 quits.
		click(AlertDialog.BUTTON_POSITIVE, "好吧");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(mActivity.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
		PlatformHandler.exitGame();
		click(AlertDialog.BUTTON_NEUTRAL, "一会再玩");
		assertTrue(quit());
		PlatformHandler.sSDKWrapper.onExitResult("fail", "", "");
		// The test expects no exit result to reach handler 6 at all.
		assertNull(lua(6));
	}

	@Test
	public void permissions() throws JSONException {
		PlatformHandler.setInitHandler(1);
		PlatformHandler.init();
		// Draining and clearing the log first means lua(1) below can only see a result replayed by
		// the permission callback.
		bridge();
		ShadowLog.clear();
		String[] permissions = { "android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS" };
		mActivity.onRequestPermissionsResult(9527, permissions, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertEquals("success", lua(1).getString("result"));
		// Denying the first permission is expected to hold back quitting until the dialog's 确定 is
		// pressed.
		mActivity.onRequestPermissionsResult(9527, permissions, new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
		assertFalse(quit());
		click(AlertDialog.BUTTON_POSITIVE, "确定");
		assertTrue(quit());
	}

	@Test
	public void replacingHandlerReleasesOld() {
		PlatformHandler.setPayHandler(5);
		PlatformHandler.setPayHandler(8);
		// Replacing 5 with 8 is expected to log exactly these three steps, with the release in
		// between.
		assertEquals(Arrays.asList("retain 5", "release 5", "retain 8"), bridge());
	}
}
