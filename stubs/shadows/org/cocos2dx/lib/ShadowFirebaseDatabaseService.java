// Stand-in for the game's C++ side: FirebaseDatabaseService's native methods, each logged with its argument under tag "Native".
package org.cocos2dx.lib;

import android.util.Log;

import com.fenrotor.Game.Firebase.FirebaseDatabaseService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric, with this shadow active, runs these bodies for FirebaseDatabaseService's same-named
 * methods, logging under ShadowAppActivity's shared tag.
 */
@Implements(FirebaseDatabaseService.class)
public class ShadowFirebaseDatabaseService {
    @Implementation
    protected static void getTopListScores(String s) {
        Log.i(ShadowAppActivity.TAG, "getTopListScores " + s);
    }

    @Implementation
    protected static void getMyTopListScore(String s) {
        Log.i(ShadowAppActivity.TAG, "getMyTopListScore " + s);
    }

    @Implementation
    protected static void getFacebookIdScores(String s) {
        Log.i(ShadowAppActivity.TAG, "getFacebookIdScores " + s);
    }

    @Implementation
    protected static void getScoreTableData(String jsonObject) {
        Log.i(ShadowAppActivity.TAG, "getScoreTableData " + jsonObject);
    }

    @Implementation
    protected static void sendGlobalValuesToGame(String s, String s1) {
        Log.i(ShadowAppActivity.TAG, "sendGlobalValuesToGame " + s + " " + s1);
    }
}
