/*
 * Robolectric tests for Play Games sign-in, scores, achievements, the quit dialog and invites,
 * driven through AppActivity's static entry points. Each test launches the activity with
 * LaunchTest's helpers, answers the sign-in screen it started with a result intent, then checks
 * what the games stub logs, which screens start and which dialog text shows. An extra named
 * account makes sign-in succeed; a statusMessage extra makes it fail.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LaunchTest.idle;
import static org.cocos2dx.cpp.LaunchTest.launch;
import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /**
     * Takes the oldest pending activity-for-result, which must be the sign-in screen with code
     * 9001, and answers it with RESULT_OK and the given extras, which the Auth stub reads.
     */
    private static void signInResult(AppActivity activity, Intent data) {
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, data);
    }

    private static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void signInBuildsClientsAndIsReusedAtTheNextLaunch() {
        AppActivity first = launch();
        signInResult(first, new Intent().putExtra("account", "player"));
        assertNotNull(GoogleSignIn.getLastSignedInAccount(first));

        // The first sign-in stored the account in preferences, so this launch reads it back and
        // requests no new sign-in screen.
        AppActivity second = launch();
        assertNull(shadowOf(second).getNextStartedActivityForResult());
        AppActivity.postArcadeScore(10);
        assertTrue(logged("Games", "submitScore CgkI_leaderboard_highscore 10 for player"));
        assertFalse(logged("CandyCrunch", "postArcadeScore null"));
    }

    @Test
    public void failedSignInShowsTheStatusMessageOrSigInFailed() {
        // With a statusMessage the dialog shows that text; with neither extra the status message
        // is null and SigIn Failed is shown instead.
        signInResult(launch(), new Intent().putExtra("statusMessage", "Network error"));
        assertEquals("Network error", dialogMessage());
        signInResult(launch(), new Intent());
        assertEquals("SigIn Failed", dialogMessage());
    }

    @Test
    public void signedInScoresAchievementsAndScreensReachPlayGames() {
        AppActivity activity = launch();
        signInResult(activity, new Intent().putExtra("account", "player"));
        // After sign-in, achievement calls reach the games stub, which logs each with the account
        // name.
        AppActivity.unlockAchievement("first_blast");
        AppActivity.incrementAchievement("hundred_blasts", 3);
        assertTrue(logged("Games", "unlock first_blast for player"));
        assertTrue(logged("Games", "increment hundred_blasts by 3 for player"));

        AppActivity.showLeaderBoard();
        // Drained before reading because the screen intent arrives through a task; both screens
        // use request code 5001.
        idle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen.intent.getAction());
        assertEquals(5001, screen.requestCode);
        AppActivity.showAchievements();
        idle();
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
        assertEquals(5001, screen.requestCode);
    }

    @Test
    public void notSignedInDropsScoresAndStartsSignIn() {
        AppActivity activity = launch();
        // Discards the sign-in request made at launch so later reads see only what the calls below
        // start.
        shadowOf(activity).getNextStartedActivityForResult();
        AppActivity.postArcadeScore(10);
        // Without a signed-in account the score is dropped and nothing is logged.
        assertFalse(logged("Games", "submitScore"));
        AppActivity.showLeaderBoard();
        // Both screens start sign-in again instead of their own screen.
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        AppActivity.showAchievements();
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void quitDialogOkQuitsAndCancelResumes() {
        launch();
        // OK on the quit dialog leads to quitGame and Cancel to resumeGame, each logged under the
        // Native tag once the looper is drained.
        AppActivity.backButtonClicked();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(logged("Native", "quitGame"));
        AppActivity.backButtonClicked();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(logged("Native", "resumeGame"));
    }

    @Test
    public void inviteStartsTheInviteScreenAndLogsTheSentIds() {
        AppActivity activity = launch();
        shadowOf(activity).getNextStartedActivityForResult();
        AppActivity.loadFirebaseInvite();
        ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        // The invite screen uses request code 0; its result's invitation_ids are read by the App
        // Invites stub and the sent id is logged.
        assertEquals(0, invite.requestCode);
        assertEquals("Invite friends", invite.intent.getStringExtra("title"));
        assertEquals("Install", invite.intent.getStringExtra("callToActionText"));
        shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_OK,
                new Intent().putExtra("invitation_ids", new String[] {"id-1"}));
        assertTrue(logged("CandyCrunch", "onActivityResult: sent invitation id-1"));
    }
}
