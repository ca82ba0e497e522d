/*
 * Covers three launch-time features through the launched activity: purchase results passed to
 * onActivityResult, alarms and notifications for local reminders, and the rate prompt's thresholds
 * and buttons. Each case stubs only what Robolectric can't supply, such as a resolvable billing
 * service or a rater history in the "apprater" preferences, and asserts on logs, scheduled alarms,
 * posted notifications and started activities.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.LaunchTest.idle;
import static org.cocos2dx.cpp.LaunchTest.launch;
import static org.cocos2dx.cpp.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class BillingNotificationRaterTest {
    /**
     * Builds a result intent with response code 0 and purchase data holding only a productId, the
     * two extras IabHelper checks.
     */
    private static Intent purchase(String productId) {
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + productId + "\"}");
    }

    @Test
    public void purchaseIsRefusedWithoutTheBillingService() {
        AppActivity activity = launch();
        // Without a resolvable service the helper never binds, so even a RESULT_OK purchase must
        // not reach the game.
        activity.onActivityResult(10001, Activity.RESULT_OK, purchase("gems_100"));
        assertTrue(logged("IabHelper", "Billing service unavailable on device."));
        assertFalse(logged("Native", "onPurchaseSuccess"));
    }

    @Test
    public void paidPurchaseReachesTheGameAndCancelledDoesNot() {
        // Test only: this host gets a billing service to bind.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.vending";
        service.serviceInfo.name = "BillingService";
        // Registering the resolve info makes queryIntentServices non-empty, so startSetup goes on
        // to bind.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(billing, service);

        AppActivity activity = launch();
        // The cancelled result comes first and must not keep the paid one after it from reaching
        // the game.
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, purchase("coins_pack"));
        activity.onActivityResult(10001, Activity.RESULT_OK, purchase("gems_100"));
        assertFalse(logged("Native", "onPurchaseSuccess coins_pack"));
        assertTrue(logged("Native", "onPurchaseSuccess gems_100"));
    }

    @Test
    public void alarmsAreScheduledOnLocalNotifAndCancelledByRequestCode() {
        AppActivity activity = launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        long now = ShadowSystem.currentTimeMillis();
        // The float overload is expected to schedule 90,500 ms ahead under request code 0, as
        // checked after the cancel.
        AppActivity.fireLocalNotification(90.5f);
        // Judging by the extras asserted below, this passes 60 s ahead, DAYS 2, the message, the
        // title, the daily flag and request code 7.
        AppActivity.fireLocalNotification(60, 2, "Daily challenge!", "Blast", true, 7);
        assertEquals(2, alarms.getScheduledAlarms().size());

        ShadowAlarmManager.ScheduledAlarm daily = alarms.getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() == 7).findFirst().get();
        assertEquals(now + 60000, daily.getTriggerAtMs());
        Intent fired = shadowOf(daily.operation).getSavedIntent();
        assertEquals(LocalNotif.class.getName(), fired.getComponent().getClassName());
        assertEquals(2, fired.getIntExtra("DAYS", 0));
        assertTrue(fired.getBooleanExtra("IS_DAILY_CHALANGE", false));

        // Cancelling by request code 7 must remove only that alarm, leaving the request-code-0 one
        // in place.
        AppActivity.cancelLocalNotification(7);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm left = alarms.getScheduledAlarms().get(0);
        assertEquals(0, shadowOf(left.operation).getRequestCode());
        assertEquals(now + 90500, left.getTriggerAtMs());

        // Delivers the saved intent by hand, as the alarm would, so its title and message extras
        // end up on the notification.
        new LocalNotif().onReceive(activity, fired);
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Blast", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daily challenge!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationWithoutExtrasShowsTheAppNameAndDefaultMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // An intent with no extras triggers both fallbacks, to the app name and to the default
        // message string.
        new LocalNotif().onReceive(context, new Intent(context, LocalNotif.class));
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Diwali Blast", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play!", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    private static SharedPreferences raterPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    @Test
    public void raterAsksAfterTheThresholdsAndRateOpensTheStorePage() {
        // A stored count of 6 becomes 7 on launch, and a first launch four days back clears the
        // three-day wait, so this launch prompts.
        raterPrefs().edit().putLong("launch_count", 6)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        AppActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Rate opens the store page for the app's package and sets dontshowagain.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.diwali.blast", store.getDataString());
        assertTrue(raterPrefs().getBoolean("dontshowagain", false));
    }

    @Test
    public void raterWaitsForTheThresholdsAndStopsAfterNoThanks() {
        // A fresh install counts launch 1 and prompts nothing.
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, raterPrefs().getLong("launch_count", 0));

        raterPrefs().edit().putLong("launch_count", 6).commit();
        launch();
        // Count 6 becomes 7, but the first launch was just stored as now, so the day threshold
        // isn't met.
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // not enough days yet

        raterPrefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        // With the date moved back four days, count 8 now passes both thresholds.
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Reset so the final null check sees only dialogs from the next launch, which after No,
        // thanks returns before counting.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
