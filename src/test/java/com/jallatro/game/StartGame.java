/*
 * A walkthrough to watch rather than a check. It runs the splash, starts AppActivity with the
 * intent the splash sent, and registers handlers 1 to 3. It then runs init, login and pay and
 * prints every message logged under "Lua".
 */
package com.jallatro.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game in Robolectric and plays the Lua side: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash handed over to " + next.getComponent().getClassName());
		// setup() runs AppActivity.onCreate, which the PlatformHandler calls below depend on.
		Robolectric.buildActivity(AppActivity.class, next).setup();
		PlatformHandler.setInitHandler(1);
		PlatformHandler.setLoginHandler(2);
		PlatformHandler.setPayHandler(3);
		PlatformHandler.init();
		PlatformHandler.login();
		PlatformHandler.pay("{\"orderId\":\"1001\",\"amount\":6}", "{\"productId\":\"gems60\"}");
		// Runs posted work so all results are logged before printing.
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) System.out.println("Lua <- " + item.msg);
	}
}
