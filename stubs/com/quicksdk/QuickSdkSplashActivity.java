// Stand-in for QuickSDK's splash activity (a sign-in and billing SDK that is not served here): it
// fills the window with getBackgroundColor() and calls onSplashStop() after a short delay.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class QuickSdkSplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, 1500);
	}

	public abstract void onSplashStop();

	public abstract int getBackgroundColor();
}
