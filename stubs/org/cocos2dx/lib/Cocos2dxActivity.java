// Stand-in for the cocos2d-x engine's activity (the engine is not served here): there is no GL
// thread, so runOnGLThread queues the runnable on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	/**
	 * In cocos2d-x this queues the runnable on the GL thread, not the main looper.
	 */
	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
