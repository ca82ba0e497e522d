/*
 * Exercises the static FirebaseDatabaseService entry points under Robolectric. Each test resets
 * the service singleton by reflection, sets the signed-in account through firebase.auth.* system
 * properties, launches the activity and keeps its Cocos2dxPrefsFile preferences. Writes are
 * checked by reading database paths back; data sent to the game is checked in lines logged under
 * the "Native" tag, which nativeCall splits by method name. Asynchronous calls are followed by
 * idle() before any assertion.
 */
package com.fenrotor.Game.Firebase;

import static org.cocos2dx.cpp.LaunchTest.idle;
import static org.cocos2dx.cpp.LaunchTest.launch;
import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseDatabaseServiceTest {
    private SharedPreferences prefs;

    /**
     * The reset and sign-in come before launch, so no instance from an earlier test carries over
     * and the launch runs signed in.
     */
    @Before
    public void launchSignedIn() throws Exception {
        Field instance = FirebaseDatabaseService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the game's process starts anew for each test
        signIn("auth-uid", "fb-uid", "Player");
        prefs = launch().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    @After
    public void signOut() {
        // Clearing all three properties leaves no account; nobodySignedInWritesNothing calls this
        // directly to run signed out.
        System.clearProperty("firebase.auth.uid");
        System.clearProperty("firebase.auth.providerUid");
        System.clearProperty("firebase.auth.name");
    }

    private static void signIn(String uid, String providerUid, String name) {
        System.setProperty("firebase.auth.uid", uid);
        System.setProperty("firebase.auth.providerUid", providerUid);
        System.setProperty("firebase.auth.name", name);
    }

    /**
     * The anonymous listener can't assign a local, so it fills a one-element array; idle() runs
     * the callback before value[0] is returned, which stays null for an empty path or a cancelled
     * read.
     */
    private static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /**
     * Returns the text after the first "Native" log line that starts with the method name and a
     * space, e.g. "getScoreTableData {...}" gives "{...}"; with no such line get() throws and the
     * test fails.
     */
    private static String nativeCall(String method) {
        return ShadowLog.getLogsForTag("Native").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(method + " ")).findFirst().get().substring(method.length() + 1);
    }

    @Test
    public void serverTimeGivesTheContestId() {
        FirebaseDatabaseService.callTimeCheck();
        idle();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((Long) read("timer"));
        assertEquals(String.format("Contest%02d%02d%d", c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR)),
                prefs.getString("contestId", null));
        // Two server times months apart must give different ids, so the id follows the timer node
        // rather than staying fixed.
        assertNotEquals(contestIdAt(2026, Calendar.DECEMBER, 1), contestIdAt(2026, Calendar.FEBRUARY, 11));
    }

    // The timer node's stored value is the first one the listener gets.
    private String contestIdAt(int year, int month, int day) {
        FirebaseDatabase.getInstance().getReference().child("timer")
                .setValue(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        FirebaseDatabaseService.callTimeCheck();
        idle();
        return prefs.getString("contestId", null);
    }

    @Test
    public void globalSettingsReachTheGameUnescaped() {
        FirebaseDatabase.getInstance().getReference().child("CRGlobalSetting")
                .setValue(Map.of("fullscreenId1", "ca-app-pub-1/1", "fullscreenId2", "ca-app-pub-1/2"));
        FirebaseDatabaseService.getGlobalValues();
        idle();
        String settings = nativeCall("sendGlobalValuesToGame");
        // The asserted substrings contain a bare "/", so settings whose ids come out with an
        // escaped slash fail this test.
        assertTrue(settings.contains("\"fullscreenId1\":\"ca-app-pub-1/1\""));
        assertTrue(settings.contains("\"fullscreenId2\":\"ca-app-pub-1/2\""));
        // Loading global values must also leave a contestId beginning with "Contest" in the
        // preferences.
        assertTrue(prefs.getString("contestId", "").startsWith("Contest"));
    }

    @Test
    public void purchaseIsStoredUnderTheAuthUidWithTheProviderUid() {
        FirebaseDatabaseService.callInsertPurchaseTable("gems_100", true, "order-1");
        // The row sits at purchase/<auth uid> while its uid field holds the provider uid, told
        // apart here by "auth-uid" and "fb-uid".
        assertEquals(Map.of("uid", "fb-uid", "contentId", "gems_100", "willSubscribed", true, "purchaseId", "order-1"),
                read("purchase/auth-uid"));
    }

    @Test
    public void eachLevelCallAppendsARow() {
        FirebaseDatabaseService.callInsertLevelTable(1, "Sparkle", "L1", true, 500, "01:20", 100);
        FirebaseDatabaseService.callInsertLevelTable(1, "Sparkle", "L1", false, 200, "00:40", 40);
        // The test fixes no row keys, so it counts the rows and searches their values.
        Map<?, ?> rows = (Map<?, ?>) read("level/fb-uid");
        assertEquals(2, rows.size());
        // Database numbers come back as Long, hence 1L, 200L and 40L; Integer values would not
        // compare equal.
        assertTrue(rows.values().contains(Map.of("uid", "fb-uid", "levelSector", 1L, "levelName", "Sparkle", "levelId", "L1",
                "levelPassed", false, "score", 200L, "levelTime", "00:40", "completePercent", 40L)));
    }

    @Test
    public void scoresAreWrittenAndReadBack() {
        FirebaseDatabaseService.callInsertScoreTable(1500, 30, 4, 12, 3, 1, 5);
        FirebaseDatabaseService.getDataFromScoreTable();
        idle();
        String scores = nativeCall("getScoreTableData");
        assertTrue(scores.contains("\"points\":1500"));
        assertTrue(scores.contains("\"winsInARow\":5"));
    }

    @Test
    public void levelHighScoresReachTheGame() {
        FirebaseDatabaseService.callInsertLevelHighScoreTable(3, 900, 2);
        FirebaseDatabaseService.callInsertLevelHighScoreTable(4, 1200, 3);
        FirebaseDatabaseService.topScoresFromLevelFriends("fb-uid", 0);
        idle();
        String scores = nativeCall("getFacebookIdScores");
        // The array must hold the levelId 3 row before the levelId 4 row.
        assertTrue(scores.matches("\\[\\{.*\"levelId\":3.*\\},\\{.*\"levelId\":4.*\\}\\]"));
        assertTrue(scores.contains("\"score\":1200"));
    }

    @Test
    public void contestTopScoresAscendAndMyScoreIsMine() {
        // Three players enter one contest with 10, 30 and 20 points; the top 2 must come back as
        // 20 then 30, ascending, with the lowest score left out.
        signIn("a", "fb-a", "Asha");
        FirebaseDatabaseService.callInsertContest("globalContestID", 10, 1, 1);
        signIn("b", "fb-b", "Bela");
        FirebaseDatabaseService.callInsertContest("globalContestID", 30, 3, 1);
        signIn("c", "fb-c", "Chand");
        FirebaseDatabaseService.callInsertContest("globalContestID", 20, 2, 1);

        FirebaseDatabaseService.topScoresFromLeaderboard(2, false);
        FirebaseDatabaseService.myTopScoreFromLeaderboard();
        idle();
        String top = nativeCall("getTopListScores");
        // [^}]* keeps each match inside one object, pinning 20 to the first row and 30 to the
        // second.
        assertTrue(top.matches("\\[\\{[^}]*\"points\":20[^}]*\\},\\{[^}]*\"points\":30[^}]*\\}\\]"));
        assertTrue(top.contains("\"name\":\"Bela\""));
        String mine = nativeCall("getMyTopListScore");
        // The last sign-in was c, so my score must be c's row, shown by its provider uid fb-c.
        assertTrue(mine.contains("\"uid\":\"fb-c\""));
        assertTrue(mine.contains("\"contest\":\"globalContestID\""));
    }

    @Test
    public void tokenIsStoredUnderUserdata() {
        FirebaseDatabaseService.callInsertFirebaseToken("token-1");
        assertEquals(Map.of("firebaseToken", "token-1", "uid", "fb-uid", "name", "Player"), read("userdata/auth-uid"));
    }

    @Test
    public void readsAfterCleanUpReturnQuietly() {
        FirebaseDatabaseService.callInsertScoreTable(1500, 30, 4, 12, 3, 1, 5);
        // After cleanUp, both reads must end without sending anything to the game.
        FirebaseDatabaseService.getInstance().cleanUp();
        FirebaseDatabaseService.getDataFromScoreTable();
        FirebaseDatabaseService.topScoresFromLeaderboard(5, true);
        idle();
        assertFalse(logged("Native", "getScoreTableData"));
        assertFalse(logged("Native", "getTopListScores"));
    }

    @Test
    public void nobodySignedInWritesNothing() {
        // Signed out from the start, the root read then shows that no write landed anywhere and
        // the time check stored no contestId.
        signOut();
        FirebaseDatabaseService.callInsertScoreTable(1500, 30, 4, 12, 3, 1, 5);
        FirebaseDatabaseService.callInsertFirebaseToken("token-1");
        FirebaseDatabaseService.callTimeCheck();
        idle();
        assertNull(read(""));
        assertNull(prefs.getString("contestId", null));
    }

    @Test
    public void emptyNodesCallNoNativeMethod() {
        FirebaseDatabaseService.getDataFromScoreTable();
        FirebaseDatabaseService.getGlobalValues();
        FirebaseDatabaseService.topScoresFromLeaderboard(5, false);
        FirebaseDatabaseService.myTopScoreFromLeaderboard();
        FirebaseDatabaseService.topScoresFromLevelFriends("fb-uid", 0);
        idle();
        // Each reader must skip its native call on an empty node instead of sending empty data.
        assertTrue(ShadowLog.getLogsForTag("Native").isEmpty());
    }

    @Test
    public void contestReadBeforeAnyContestIdUsesTheGlobalContest() {
        FirebaseDatabaseService.callInsertContest("globalContestID", 10, 1, 1);
        // The read runs before any time check has stored a contestId, yet it must still return the
        // row just written to globalContestID.
        FirebaseDatabaseService.topScoresFromLeaderboard(5, true);
        idle();
        assertTrue(nativeCall("getTopListScores").contains("\"uid\":\"fb-uid\""));
    }
}
