/*
 * Checks that one launch finishes the splash, makes AppActivity the Cocos2dx context and the
 * platform's activity, and has the UC SDK deliver event 1 first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashStartsTheGameWhichInitialisesThePlatform() {
        // The SDK is a shared singleton, so events left by earlier launches are cleared before
        // this one.
        UCGameSdk.defaultSdk().deliveredEvents.clear();
        AppActivity activity = Launch.start();
        assertTrue(LaunchActivity.sLaunchActivity.isFinishing());
        assertSame(activity, Cocos2dxActivity.getContext());
        assertSame(activity, MyPlatform.mAppActivity);
        // Event 1 is the one UCGameSdk.initSdk delivers, so init must be the first SDK event of a
        // launch.
        assertEquals(1, (int) UCGameSdk.defaultSdk().deliveredEvents.get(0));
    }
}
