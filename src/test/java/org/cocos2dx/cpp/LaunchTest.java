/*
 * Robolectric tests that start AppActivity and check, from log lines, started activities and the
 * banner view, that onCreate runs to its end, sign-in is requested with code 9001, each ad kind
 * loads, the back key leaves the activity running and teardown reaches onActivityDestroy. Its
 * static helpers are shared by the other test classes.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrotor.Game.ads.GameAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Matches a substring of any line logged under the tag, so the message only has to contain the
     * text.
     */
    public static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(message));
    }

    public static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drains tasks posted to the main looper, such as the stubs' ad loads, so their callbacks
        // have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchRunsOnCreateToItsEndAndTheLifecycle() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("CandyCrunch", "Finished oncreate"));
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(GameAds.getmAdView().isAttachedToWindow());
        assertTrue(logged("Ads", "banner loadAd"));
        assertTrue(logged("CandyCrunch", "INTer_onAdLoaded() called"));
        assertTrue(logged("CandyCrunch", "onRewardedVideoAdLoaded() called"));

        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(logged("Facebook", "onActivityDestroy"));
    }
}
