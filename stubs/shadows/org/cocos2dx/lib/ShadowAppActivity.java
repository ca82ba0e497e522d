// Stand-in for the game's C++ side: AppActivity's native methods, each logged with its argument under tag "Native".
package org.cocos2dx.lib;

import android.util.Log;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * When this shadow is in force, Robolectric runs these bodies in place of AppActivity's same-named
 * static methods, so no game code runs.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    static final String TAG = "Native";

    @Implementation
    protected static void resumeGame() {
        Log.i(TAG, "resumeGame");
    }

    @Implementation
    protected static void quitGame() {
        Log.i(TAG, "quitGame");
    }

    @Implementation
    protected static void onPurchaseSuccess(String productID) {
        Log.i(TAG, "onPurchaseSuccess " + productID);
    }

    @Implementation
    protected static void onAdColonyAdStatus(boolean isPlay) {
        Log.i(TAG, "onAdColonyAdStatus " + isPlay);
    }

    @Implementation
    protected static void onAdColonyAdNotReady() {
        Log.i(TAG, "onAdColonyAdNotReady");
    }

    @Implementation
    protected static void onAdColonyAdFinished() {
        Log.i(TAG, "onAdColonyAdFinished");
    }
}
