/*
 * Main game activity. onCreate builds a QuickSDKWrapper, hands it this activity, then registers
 * both with PlatformHandler so Lua calls reach the SDK. Every lifecycle, result and input hook is
 * also passed to the wrapper. On the way up (start, resume, restore) super runs first. On the way
 * down (pause, stop, destroy) the wrapper runs first, while the activity is still in its earlier
 * state. For touch and key events the wrapper is asked first and may consume them.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jallatro.game.PlatformHandler;
import com.jallatro.game.QuickSDKWrapper;
import com.jallatro.game.SDKWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面
 * Each activity hook is handed on to the SDK wrapper.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Null until onCreate; every hook below dereferences it.
	 */
	private SDKWrapper mSDKWrapper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wrapper gets this activity before anything else uses it.
		mSDKWrapper = new QuickSDKWrapper();
		mSDKWrapper.onCreate(this);
		// Registered only after the wrapper's own onCreate, so Lua never reaches a wrapper without
		// its QuickSDK.
		PlatformHandler.onCreate(this, mSDKWrapper);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mSDKWrapper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mSDKWrapper.onRestart();
	}

	@Override
	protected void onPause() {
		mSDKWrapper.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSDKWrapper.onResume();
	}

	@Override
	protected void onStop() {
		mSDKWrapper.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mSDKWrapper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mSDKWrapper.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mSDKWrapper.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mSDKWrapper.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mSDKWrapper.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSDKWrapper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * super.onBackPressed() is never called, so the default finish on back cannot happen; the
	 * wrapper decides alone.
	 */
	@Override
	public void onBackPressed() {
		// Leaving the game goes through the exit prompt, not the back key.
		mSDKWrapper.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mSDKWrapper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// || short-circuits: when the wrapper returns true, super never dispatches the touch to
		// the views.
		return mSDKWrapper.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mSDKWrapper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Lets the wrapper replay a held-back init result once the permission answer comes in.
		mSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
