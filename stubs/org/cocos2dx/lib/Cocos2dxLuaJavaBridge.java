// Stand-in for the cocos2d-x engine's Lua-Java bridge (the engine is not served here): there is no
// Lua, so each call logs what it got under the tag "Lua", which is what the Lua side would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void retainLuaFunction(int luaFunctionId) {
		Log.i("Lua", "retain " + luaFunctionId);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i("Lua", "release " + luaFunctionId);
	}

	/**
	 * In cocos2d-x these are native and return an int; here they only log.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i("Lua", "call " + luaFunctionId + " " + value);
	}
}
