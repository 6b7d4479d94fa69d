/*
 * Abstract base that channel SDK integrations extend so the Cocos2d-x Lua game can use them
 * through one interface. Subclasses implement init, login, logout, pay, role info and channel
 * name, and report outcomes through the on*Result methods. Those methods wrap result, message,
 * trace and an optional info JSON into a JSON string and pass it to a retained Lua function on the
 * GL thread. Lua registers those functions through the set*Handler methods. onCreate must run
 * first, because every dialog and thread switch uses the stored activity, while optional features
 * and lifecycle hooks default to no-ops.
 */
package com.jallatro.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 包装器
 * 用来统一处理SDK 可能没有的功能
 */
public abstract class SDKWrapper {
	/**
	 * Base request code for permission requests; checkAndRequestPermission adds
	 * mRequestPermissionsCount, so the first request uses 9527 and the second 9528.
	 */
	protected final static int CODE_FOR_WRITE_PERMISSION = 9527;
	/**
	 * Lua function handles for each callback kind; 0 means none is registered, and the callbacks
	 * then skip the Lua call.
	 */
	protected int mInitHandler = 0;
	protected int mLoginHandler = 0;
	protected int mLogoutHandler = 0;
	protected int mSwitchAccountHandler = 0;
	protected int mExitHandler = 0;
	protected int mPayHandler = 0;
	protected int mLastLevel = 0;
	protected int mRequestPermissionsCount = 0;
	protected String mLoginUID = "";
	/**
	 * Saved init outcome that onRequestPermissionsResult replays through onInitResult once
	 * permissions are granted; this class only reads these three fields.
	 */
	protected String mInitResult = "";
	protected String mInitMessage = "";
	protected String mInitTrace = "";
	protected String mOppoSource = "";
	protected String mUserName = "";
	/**
	 * Holds the info string from the most recent successful onLoginResult.
	 */
	protected String mLastLoginedInfo = "";
	protected String mLastRoleInfo = "";

	protected boolean mIsLogined = false;
    protected boolean mIsLogouted = false;
	/**
	 * onInitResult clears mIsIniting and sets mIsInited whether init succeeded or failed.
	 */
	protected boolean mIsIniting = false;
	protected boolean mIsInited = false;
	/**
	 * Set by onCreate; dialogs and runOnGLThread calls go through it, so any callback before
	 * onCreate fails with a NullPointerException.
	 */
	protected AppActivity mActivity = null;

	/**
	 * Package-private, so only classes in this package can subclass it directly.
	 */
	SDKWrapper() {
	}

    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void pay(String orderInfo,String productInfo);

	public abstract void setGameRoleInfo(String roleInfo);

    public abstract String getChannelName();

	public void authName(int needRealName,int needProfession){
	}

	public void getCpChannelID(int nHandler){
	}

	public void bindFB(int nHandler){
	}

	public void gotoForum(){
	}

	public void setHwEvent(String nEventId, String params){
	}

	/**
	 * The positive button only closes the dialog, while the neutral button calls
	 * PlatformHandler.exit to quit.
	 */
	public void exit(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("退出确认").setMessage("现在还早，要不要再玩一会？").setCancelable(true);
		builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				//取消，关闭Dialog
			}
		});
		builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				//确认退出游戏，关闭Dialog之后要关闭activity
				PlatformHandler.exit();
			}
		});
		builder.show();
	}

	public void finish(){

	}

	public void showAgreement(String arg){
	}

	public void showUserCenter(){
	}

	public void showCustomerService() {
	}

	public void evaluation1(){
	}

	public void setThinkingData(String params) {
	}

	/**
	 * 检查并申请必要的权限
	 * @return true-已获得权限,false-没有获得权限
	 */
	public boolean checkAndRequestPermission() {
		// Runtime permission requests exist only from API 23; on older versions the method skips
		// straight to returning true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Vector<String> pems = new Vector<String>();
			//TODO 添加需要权限到pems中
			String[] list = new String[pems.size()];
			for (int i = 0; i < pems.size(); i++) {
				list[i] = pems.get(i);
			}
			// A request was issued, so the method returns false and the outcome arrives later in
			// onRequestPermissionsResult; the counter gives each request a distinct code.
			if (pems.size() > 0) {
				mActivity.requestPermissions(list, CODE_FOR_WRITE_PERMISSION + mRequestPermissionsCount);
				mRequestPermissionsCount++;
				return false;
			}
		}
		//没有权限相关功能
		return true;
	}

	/**
	 * Releases the previous Lua function before replacing it so the reference is not leaked. It
	 * then retains the new one so Lua keeps it alive while Java holds its id.
	 */
	public void setLoginHandler(final int nHandler) {
		if (mLoginHandler != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(mLoginHandler);
		mLoginHandler = nHandler;
		Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
	}

	public void setLogoutHandler(final int nHandler) {
		if (mLogoutHandler != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(mLogoutHandler);
		mLogoutHandler = nHandler;
		Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
	}

	public void setInitHandler(final int nHandler){
		if (mInitHandler != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(mInitHandler);
		mInitHandler = nHandler;
		Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
	}

	public void setSwitchAccountHandler(final int nHandler) {
		if (mSwitchAccountHandler != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(mSwitchAccountHandler);
		mSwitchAccountHandler = nHandler;
		Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
	}

	public void setExitHandler(final int nHandler){
		if (mExitHandler != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(mExitHandler);
		mExitHandler = nHandler;
		Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
	}

	public void setPayHandler(final int nHandler){
		if (mPayHandler != 0) Cocos2dxLuaJavaBridge.releaseLuaFunction(mPayHandler);
		mPayHandler = nHandler;
		Cocos2dxLuaJavaBridge.retainLuaFunction(nHandler);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results carrying any other request code are ignored.
		if (requestCode == CODE_FOR_WRITE_PERMISSION) {
			boolean allGranted = true;
			// Stops at the first denied permission other than READ_PHONE_NUMBERS; for example,
			// permissions {READ_PHONE_NUMBERS, X} with X denied gives allGranted false.
			for (int i = 0; i < permissions.length; i++) {
				// 读取手机号权限不是必须的
				if (!permissions[i].equals("android.permission.READ_PHONE_NUMBERS") && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}
			// Everything required is granted, so the saved init outcome is delivered to Lua as
			// though init had just finished.
			if (allGranted) {
				onInitResult(mInitResult, mInitMessage, mInitTrace);
				return;
			}
			// A required permission was denied: a non-cancelable dialog whose only button exits
			// the game.
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("系统提示").setMessage("游戏缺少必要的权限，无法正常进入游戏，点击确定退出游戏.").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PlatformHandler.exit();
				}
			}).setCancelable(false).show();
		}
	}

	public void onInitResult(final String result, final String message, final String trace){
		mIsIniting=false;
		mIsInited=true;
		Log.e("SDKManager","onInitResult -- result: " + result+"  message: "+message+"  trace: "+trace+"_____"+mInitHandler);
		// Failure also shows a dialog on the UI thread; its button handler is empty, so pressing
		// it only closes the dialog.
		if(result.equals("fail")) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("初始化").setMessage("游戏初始化失败！").setPositiveButton("重试", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
				}
			});
		}
		// With no handler registered, nothing is posted. The check is repeated inside the runnable
		// because the handler can change before the GL thread runs it.
		if(mInitHandler == 0) return;
		// Lua functions are called on the Cocos2d-x GL thread, not the thread that delivered the
		// SDK result.
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mInitHandler != 0) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("result", result);
						jsonObject.put("message", message);
						jsonObject.put("trace", trace);
						// Lua receives text such as
						// {"result":"success","message":"ok","trace":""}.
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mInitHandler, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void onLoginResult(final String result, final String message, final String trace, final String info){
		Log.e("SDKManager","onLoginResult -- result: " + result+"  message: "+message+"  trace: "+trace+"_____"+mLoginHandler);
		// Only a "success" result updates mLastLoginedInfo; other results leave the previous info
		// in place.
		if(result.equals("success")) {
            mLastLoginedInfo = info;
		}
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mLoginHandler != 0) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("result", result);
						// A non-empty info must be JSON object text. Text that is not valid JSON
						// throws JSONException, which is caught and printed, so Lua gets no
						// callback for that result.
						if (!info.equals(""))
							jsonObject.put("info", new JSONObject(info));
						jsonObject.put("message", message);
						jsonObject.put("trace", trace);
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLoginHandler, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Same pattern as onInitResult without any state change or dialog.
	 */
	public void onLogoutResult(final String result, final String message, final String trace){
		Log.e("SDKManager","onLogoutResult -- result: " + result+"  message: "+message+"  trace: "+trace+"_____"+mLogoutHandler);
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mLogoutHandler != 0) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("result", result);
						jsonObject.put("message", message);
						jsonObject.put("trace", trace);
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLogoutHandler, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Built like onLoginResult, but the info is not stored in mLastLoginedInfo.
	 */
	public void onSwitchAccountResult(final String result, final String message, final String trace, final String info) {
		Log.e("SDKManager","onSwitchAccountResult -- result: " + result+"  message: "+message+"  trace: "+trace+"_____"+mSwitchAccountHandler);
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mSwitchAccountHandler != 0) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("result", result);
						if (!info.equals(""))
							jsonObject.put("info", new JSONObject(info));
						jsonObject.put("message", message);
						jsonObject.put("trace", trace);
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mSwitchAccountHandler, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * The full payload is also logged before the call to Lua.
	 */
	public void onPayResult(final String result, final String message, final String trace, final String info){
		Log.e("SDKManager","onPayResult -- result: " + result+"  message: "+message+"  trace: "+trace+"  info: "+info+"_____"+mPayHandler);
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mPayHandler != 0) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("result", result);
						if (!info.equals(""))
							jsonObject.put("info", new JSONObject(info));
						jsonObject.put("message", message);
						jsonObject.put("trace", trace);
						Log.e("SDKManager",jsonObject.toString());
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mPayHandler, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void onExitResult(final String result, final String message, final String trace){
		Log.e("SDKManager","onExitResult -- result: " + result+"  message: "+message+"  trace: "+trace+"_____"+mExitHandler);
		// A "fail" exit result is only logged and never reaches Lua.
		if(result.equals("fail")) return;
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mExitHandler != 0) {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("result", result);
						jsonObject.put("message", message);
						jsonObject.put("trace", trace);
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mExitHandler, jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 处理Activity的生命周期方法
	 */
	public void onCreate(AppActivity rootActivity) {
		// Must run before any other method, since they all reach the activity through mActivity.
		mActivity = rootActivity;
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return true;
	}

    public void onBackPressed() {
    }

	public void onWindowFocusChanged(boolean hasFocus){
	}

	/**
	 * Both dispatch defaults return false, reporting that the SDK did not consume the event.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) { return false; }

	public boolean dispatchKeyEvent(KeyEvent event) { return false; }
}
