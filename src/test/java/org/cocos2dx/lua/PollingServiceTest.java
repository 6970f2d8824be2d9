/*
 * Robolectric tests of PollingService against a local GameServer. poll sets the running task list
 * so that a chosen package is on top, and then starts the service as its alarm would. It waits for
 * every PollingThread, since the request runs off the main thread, and reads back all posted
 * notifications. Other tests check the request form, the notifications built from each push and
 * the alarm that AppActivity schedules.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import gameserver.GameServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
    private AppActivity activity;
    private GameServer server;

    @Before
    public void start() throws Exception {
        activity = Launch.start();
        server = new GameServer();
        // Must be set after Launch.start, because AppActivity.onCreate overwrites sNotifyServerUrl
        // from R.string.notify_url.
        PollingConfig.sNotifyServerUrl = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the service as its alarm does, with the given package's activity on top, and waits for its poll. */
    private List<Notification> poll(String topPackage) throws InterruptedException {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(topPackage, topPackage + ".MainActivity");
        ActivityManager am = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The service decides from the top task whether the game is in the foreground.
        shadowOf(am).setTasks(Collections.singletonList(top));
        Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PollingService.PollingThread) {
                // Joins with a ten-second limit, so a hung request cannot block the test forever.
                thread.join(10000);
            }
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void inTheBackgroundEachPushBecomesANotification() throws Exception {
        server.addPush("Castle", "Your castle is ready", "Castle done");
        server.addPush("Gift", "A gift waits", "");
        // With another app on top, the form must carry the app id, "android" and the interval.
        // Each push must become one notification, in order.
        List<Notification> shown = poll("com.other.app");
        assertEquals(String.valueOf(PollingConfig.sAppId), server.lastPushForm.get("app_id"));
        assertEquals("android", server.lastPushForm.get("system"));
        assertEquals(String.valueOf(PollingConfig.sTimeInterval), server.lastPushForm.get("time_interval"));
        assertEquals(2, shown.size());
        Notification castle = shown.get(0);
        assertEquals("Castle", castle.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your castle is ready", castle.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Castle done", castle.tickerText.toString());
        // The second push's ticker was empty, and its notification's ticker shows its text
        // instead.
        assertEquals("A gift waits", shown.get(1).tickerText.toString());
        Intent open = shadowOf(castle.contentIntent).getSavedIntent();
        // Tapping a notification must open LaunchActivity, which starts the game again through the
        // splash.
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void withTheGameOnTopNothingIsAsked() throws Exception {
        server.addPush("Castle", "Your castle is ready", "Castle done");
        // With the game's own package on top, no request is sent, so lastPushForm stays null.
        assertTrue(poll(activity.getPackageName()).isEmpty());
        assertNull(server.lastPushForm);
    }

    @Test
    public void anAnswerWhoseCodeIsNotOneShowsNothing() throws Exception {
        // With no pushes queued, the request is still sent but no notification appears.
        assertTrue(poll("com.other.app").isEmpty());
        assertEquals("android", server.lastPushForm.get("system"));
    }

    @Test
    public void theGameSchedulesTheServiceEveryInterval() {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // The interval in milliseconds is sTimeInterval times 1000, so 600 seconds gives 600000.
        assertEquals(PollingConfig.sTimeInterval * 1000L, alarm.getIntervalMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(PollingService.ACTION, intent.getAction());
        assertEquals(PollingService.class.getName(), intent.getComponent().getClassName());
    }
}
