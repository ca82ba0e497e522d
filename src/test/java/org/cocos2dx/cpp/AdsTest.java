/*
 * Drives the activity's static ad calls after a Robolectric launch and checks results through the
 * banner's visibility, toasts, stored preferences and lines logged under the "Ads" and "Native"
 * tags. Work posted to the UI thread, such as visibility changes, takes effect only after idle().
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LaunchTest.idle;
import static org.cocos2dx.cpp.LaunchTest.launch;
import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import com.fenrotor.Game.ads.GameAds;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void bannerHidesAndShows() {
        launch();
        AppActivity.hideAdmobBaner();
        idle();
        assertEquals(View.GONE, GameAds.getmAdView().getVisibility());
        AppActivity.displayAdmobBaner();
        idle();
        assertEquals(View.VISIBLE, GameAds.getmAdView().getVisibility());
    }

    @Test
    public void bannerCallsDoNothingOffline() {
        AppActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so hiding must be skipped and the
        // banner stays VISIBLE.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity.hideAdmobBaner();
        idle();
        assertEquals(View.VISIBLE, GameAds.getmAdView().getVisibility());
    }

    @Test
    public void loadedInterstitialIsShownAndReloaded() {
        launch();
        // Clearing first limits the log to this call's show and the reload that follows it.
        ShadowLog.clear();
        AppActivity.displayAdmobInterstitial();
        assertTrue(logged("Ads", "interstitial show ca-app-pub-3940256099942544/1033173712"));
        assertTrue(logged("Ads", "interstitial loadAd ca-app-pub-3940256099942544/1033173712"));
    }

    @Test
    public void unloadedInterstitialIsRebuiltWithTheCountersUnitId() {
        AppActivity activity = launch();
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        // With three unit ids saved, each interstitial rebuilt while the last one is still loading
        // takes the next id in the back-and-forth order 1, 2, 3, 2, 1 asserted below.
        prefs.edit().putString("fullscreenId1", "id1").putString("fullscreenId2", "id2")
                .putString("fullscreenId3", "id3").commit();
        AppActivity.displayAdmobInterstitial(); // shows the ad loaded at launch
        ShadowLog.clear();
        for (int i = 0; i < 5; i++) {
            AppActivity.displayAdmobInterstitial(); // the ad in flight is not loaded yet
        }
        String units = ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("interstitial loadAd id")).collect(Collectors.joining(","));
        assertEquals("interstitial loadAd id1,interstitial loadAd id2,interstitial loadAd id3,"
                + "interstitial loadAd id2,interstitial loadAd id1", units);
        // Six display calls leave adImpressionCount at 6, so every call counts whether or not an
        // ad was shown.
        assertEquals(6, prefs.getInt("adImpressionCount", 0));
        idle();
        ShadowLog.clear();
        AppActivity.displayAdmobInterstitial(); // shows the rebuilt ad, then reloads it on close
        // The last rebuild used id1, so that is the unit shown and then reloaded.
        assertTrue(logged("Ads", "interstitial show id1"));
        assertTrue(logged("Ads", "interstitial loadAd id1"));
    }

    @Test
    public void rewardedVideoRewardsThenReloads() {
        launch();
        AppActivity.loadRewardedAd();
        idle();
        // After idle() the log holds the reward callback onAdColonyAdFinished, the native
        // onAdColonyAdNotReady call and a fresh rewarded load.
        assertTrue(logged("Native", "onAdColonyAdFinished"));
        assertTrue(logged("Native", "onAdColonyAdNotReady"));
        assertTrue(logged("Ads", "rewarded loadAd"));
    }

    @Test
    public void rewardedVideoNotLoadedTellsTheGame() {
        launch();
        AppActivity.loadRewardedAd(); // watches the loaded one; the next is still loading
        ShadowLog.clear();
        AppActivity.loadRewardedAd();
        // With no video loaded the second call toasts at once and sends no reward;
        // onAdColonyAdNotReady only arrives after idle().
        assertEquals("No videos available.", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("Native", "onAdColonyAdFinished"));
        idle();
        assertTrue(logged("Native", "onAdColonyAdNotReady"));
    }
}
