/*
 * When QuickSDK's splash ends, opens the main game activity, finishes itself so Back cannot return
 * to it, and draws a black splash background.
 */
package com.jallatro.game;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        Intent mainIntent = new Intent(this, AppActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }
}
