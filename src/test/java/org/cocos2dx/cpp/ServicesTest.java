/*
 * Robolectric tests for AppActivity's Remote Config, link, connectivity, country, analytics and
 * Storage entry points. System properties name the inputs: firebase.remoteconfig.file points at a
 * properties file a fetch reads as server values, and firebase.storage.dir at a folder used as the
 * storage bucket, both made in a TemporaryFolder. Asynchronous work is finished by draining the
 * main looper with idle before asserting.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LaunchTest.idle;
import static org.cocos2dx.cpp.LaunchTest.launch;
import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearSettings() {
        System.clearProperty("firebase.remoteconfig.file");
        System.clearProperty("firebase.storage.dir");
    }

    /**
     * The text is the fetched key=value lines; the property points the next fetch at this file.
     */
    private File configServer(String properties) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), properties);
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        return file;
    }

    @Test
    public void remoteConfigGivesDefaultsUntilFetchedValuesAreActivated() throws Exception {
        launch();
        // Before any fetch the defaults apply; an unknown key gives an empty string, 0 or false by
        // type.
        assertTrue(AppActivity.getFirebaseBoolValue("ads_enabled"));
        assertEquals(2, AppActivity.getFirebaseIntValue("interstitial_interval"));
        assertEquals("", AppActivity.getFirebaseStringValue("unknown"));
        assertEquals(0, AppActivity.getFirebaseIntValue("unknown"));
        assertFalse(AppActivity.getFirebaseBoolValue("unknown"));

        configServer("ads_enabled=false\ninterstitial_interval=-7.9\ngreeting=Happy Diwali\n");
        AppActivity.fetchRemoteConfigValues();
        // The fetch completes on the main looper, so until idle runs the old value 2 is still
        // active.
        assertEquals(2, AppActivity.getFirebaseIntValue("interstitial_interval"));
        idle();
        assertFalse(AppActivity.getFirebaseBoolValue("ads_enabled"));
        // -7.9 comes back as -7, the fraction dropped toward zero.
        assertEquals(-7, AppActivity.getFirebaseIntValue("interstitial_interval"));
        assertEquals("Happy Diwali", AppActivity.getFirebaseStringValue("greeting"));
    }

    @Test
    public void failedFetchKeepsTheActiveValues() throws Exception {
        launch();
        assertEquals("", AppActivity.getFirebaseStringValue("greeting"));
        configServer("greeting=Happy Diwali\n");
        AppActivity.fetchRemoteConfigValues();
        idle();
        // With no config file this fetch fails, and the greeting activated by the first one stays.
        System.clearProperty("firebase.remoteconfig.file");
        AppActivity.fetchRemoteConfigValues();
        idle();
        assertEquals("Happy Diwali", AppActivity.getFirebaseStringValue("greeting"));
    }

    @Test
    public void webPagesOpenInAViewIntent() {
        AppActivity activity = launch();
        AppActivity.openURL("https://example.com/a");
        // Both calls start an ACTION_VIEW intent with the URL as data; only openWebURL's is
        // checked for FLAG_ACTIVITY_NEW_TASK.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/a", page.getDataString());
        AppActivity.openWebURL("https://example.com/b");
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/b", page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void connectivityFollowsTheActiveNetworkAndCountryIsLogged() {
        AppActivity activity = launch();
        assertTrue(AppActivity.isInternetConnected());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Once the active network is null the check reports no connection.
        assertFalse(AppActivity.isInternetConnected());

        assertEquals("US", AppActivity.getCurrentCountry());
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("in");
        shadowOf(tm).setNetworkCountryIso("np");
        AppActivity.checkUserCountry();
        // The tag is the SIM country set above and the message begins with the network country.
        assertTrue(logged("in", "Country: np:United States:US"));
    }

    @Test
    public void analyticsEventsCarryEachTopLevelValueAsAString() {
        launch();
        AppActivity.SendEventFiredForFirebase("level_up", "{\"level\":3}");
        assertTrue(logged("FirebaseAnalytics", "logEvent level_up Bundle[{level=3}]"));
        AppActivity.SetUserPropertyForFirebase("tier", "gold");
        assertTrue(logged("FirebaseAnalytics", "setUserProperty tier=gold"));
    }

    @Test
    public void malformedOrNestedJson() throws Exception {
        launch();
        AppActivity.SendEventFiredForFirebase("bad_event", "level=3");
        // Text that is not JSON gives an event with an empty Bundle rather than an exception; a
        // nested object stays a JSONObject and a top-level array throws JSONException.
        assertTrue(logged("FirebaseAnalytics", "logEvent bad_event Bundle[{}]"));
        assertTrue(AppActivity.jsonToMap("{\"bonus\":{\"gems\":2}}").get("bonus") instanceof JSONObject);
        assertThrows(JSONException.class, () -> AppActivity.jsonToMap("[1,2]"));
    }

    @Test
    public void downloadCopiesTheBucketFileIntoDirExtraString() throws Exception {
        File bucket = folder.newFolder("bucket");
        new File(bucket, "levels").mkdirs();
        Files.writeString(new File(bucket, "levels/l1.json").toPath(), "{\"level\":1}");
        System.setProperty("firebase.storage.dir", bucket.getPath());
        File local = folder.newFolder("local");
        launch();
        // The third argument is the folder prefix inside both bucket and local folder, so
        // levels/l1.json is copied to the same relative path; success logs under the onSuccess
        // tag.
        AppActivity.downloadFileTo("l1.json", local.getPath(), "levels/");
        idle();
        assertEquals("{\"level\":1}", Files.readString(new File(local, "levels/l1.json").toPath()));
        assertTrue(logged("onSuccess", "onSuccess"));

        AppActivity.downloadFileTo("missing.json", local.getPath(), "levels/");
        idle();
        // A name missing from the bucket writes no file and logs under the onFailure tag.
        assertFalse(new File(local, "levels/missing.json").exists());
        assertTrue(logged("onFailure", "onFailure"));
    }
}
