/*
 * Checks that the splash screen paints its window black and then hands over. After two seconds of
 * main-looper time, past the 1500 ms delay before onSplashStop, it has started AppActivity and is
 * finishing.
 */
package com.jallatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void splashHandsOverToAppActivity() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(Color.BLACK, ((ColorDrawable) splash.getWindow().getDecorView().getBackground()).getColor());
		// Idling only runs delayed tasks whose time has passed, so less than 1500 ms would start
		// nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
