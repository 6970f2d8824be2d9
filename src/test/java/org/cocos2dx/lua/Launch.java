/*
 * Starts the game the way Android would under Robolectric, and prints how far the launch got.
 * start() resolves the package's launcher intent to the splash activity and advances the main
 * looper by one second. It then builds whichever activity the splash started and returns it as the
 * running AppActivity, which every other test uses.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game under Robolectric as Android would (README: mvn -B -q test -Dtest=Launch), and
 * prints what it reached. The tests start the game through start() too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    public static AppActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcherIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent).setup().get();
        // The splash starts the next activity after a delay on the main looper, so a one-second
        // advance is needed before an intent is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(launch).getNextStartedActivity();
        // Assumes the splash started AppActivity; the intent it recorded is reused to build that
        // activity.
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    @Test
    public void run() {
        AppActivity activity = start();
        System.out.println("running: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("splash finished: " + LaunchActivity.sLaunchActivity.isFinishing());
        System.out.println("platform: " + MyPlatform.PlatformGetName() + ", channel " + MyPlatform.PlatformGetChannel());
        System.out.println("UC SDK events answered: " + UCGameSdk.defaultSdk().deliveredEvents);
    }
}
