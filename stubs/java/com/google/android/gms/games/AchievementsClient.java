// Stand-in for Play Games services' achievements: calls are logged, the achievements screen is the host's.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Only logs here; Play Games services sends the unlock to its server.
     */
    public void unlock(String id) {
        Log.i("Games", "unlock " + id + " for " + account);
    }

    public void increment(String id, int numSteps) {
        Log.i("Games", "increment " + id + " by " + numSteps + " for " + account);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
