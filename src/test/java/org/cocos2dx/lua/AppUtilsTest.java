/*
 * Robolectric tests of the helpers that Lua reaches through AppUtils and SelfUtils. Each test
 * starts the whole game through Launch.start and then calls a helper. Answers to Lua are read from
 * the bridge's static recorders: sReceived maps a function id to the string passed, and sReleased
 * holds the freed ids. Intents the helpers start are read from the game activity's shadow. Dialogs
 * are answered by clicking their buttons and then draining the main looper.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sOffGLThread;
import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sReceived;
import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sReleased;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.almevia.p16gcn.aligames.R;
import com.almevia.self.SelfUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * Expected package name, which the manifest, the R class import and the store URL must all
     * agree on.
     */
    private static final String PACKAGE = "com.almevia.p16gcn.aligames";
    private AppActivity activity;

    /**
     * The bridge recorders are static and outlive each test, so they are cleared after launch;
     * otherwise ids left by an earlier test could satisfy a later assertion.
     */
    @Before
    public void start() {
        activity = Launch.start();
        sReceived.clear();
        sReleased.clear();
        sOffGLThread.clear();
    }

    /**
     * Consumes one recorded intent per call and gives null once none are left, which the
     * JSONException case relies on.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so that work the click
     * posts has run before the caller asserts.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void versionAndPackageComeFromTheManifest() {
        assertEquals("1.0", AppUtils.getAppVersionName());
        assertEquals(PACKAGE, AppUtils.getPackageName());
    }

    @Test
    public void clipTextGoesBackToLuaEmptyWhenThereIsNone() {
        // With nothing on the clipboard, the answer is an empty string, and the function id is
        // still released.
        AppUtils.getClipText(71);
        assertEquals("", sReceived.get(71));
        assertTrue(sReleased.contains(71));
        AppUtils.setClipText("gift code");
        AppUtils.getClipText(72);
        assertEquals("gift code", sReceived.get(72));
        assertTrue(sReleased.contains(72));
        // The clipboard answer must be delivered on the GL thread, so id 72 must not appear in
        // sOffGLThread.
        assertFalse(sOffGLThread.contains(72));
    }

    @Test
    public void openUrlViewsIt() {
        AppUtils.openUrl("http://news.example/today");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://news.example/today", intent.getDataString());
    }

    @Test
    public void openUrlInAppLoadsItInTheWebView() {
        // openUrlInApp must start WebViewActivity. The test then builds that activity from the
        // same intent to check that the "url" extra reaches the WebView.
        AppUtils.openUrlInApp("http://news.example/today");
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.my_webview);
        assertEquals("http://news.example/today", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void deviceIdsFallBackFromTelephonyToMacToAndroidId() throws Exception {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // All three identifiers are set before the first call, so each later step removes one
        // source and checks that the next source in the fallback order is used.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");

        shadowOf(tm).setDeviceId("imei-1");
        JSONObject json = new JSONObject(AppUtils.getDeviceInfo(activity));
        assertEquals("imei-1", json.getString("device_id"));
        assertEquals("aa:bb:cc:dd:ee:ff", json.getString("mac"));
        assertEquals("imei-1", AppUtils.getDeviceIMEI());
        String uuid = AppUtils.getDeviceUUID();
        // The UUID must be stable: two calls in a row give the same value.
        assertEquals(uuid, AppUtils.getDeviceUUID());

        // With no telephony id, device_id falls back to the MAC address and getDeviceIMEI answers
        // "unknown"; with an empty MAC, device_id falls back to ANDROID_ID.
        shadowOf(tm).setDeviceId(null);
        assertEquals("aa:bb:cc:dd:ee:ff", new JSONObject(AppUtils.getDeviceInfo(activity)).getString("device_id"));
        assertEquals("unknown", AppUtils.getDeviceIMEI());
        shadowOf(info).setMacAddress("");
        assertEquals("android-1", new JSONObject(AppUtils.getDeviceInfo(activity)).getString("device_id"));
        assertEquals("", AppUtils.getDeviceAAID());
    }

    @Test
    public void callUpdateOpensThePackageOrLetsLuaGoOnOrQuits() {
        // The three cases share one activity, so the force=1 case runs last; it leaves the
        // activity finishing.
        AppUtils.callUpdate("http://cdn.example/game.apk", 0, "new maps", 81);
        assertEquals("new maps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Confirm must view the package URL and free id 81 without answering it.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("http://cdn.example/game.apk", nextStarted().getDataString());
        assertTrue(sReleased.contains(81));
        assertFalse(sReceived.containsKey(81));
        assertFalse(sOffGLThread.contains(81));

        AppUtils.callUpdate("http://cdn.example/game.apk", 0, "new maps", 82);
        // A non-forced cancel answers Lua with "" and lets the game continue.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", sReceived.get(82));
        assertTrue(sReleased.contains(82));
        assertFalse(activity.isFinishing());

        AppUtils.callUpdate("http://cdn.example/game.apk", 1, "new maps", 83);
        // A forced cancel finishes the activity instead of answering Lua.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertFalse(sReceived.containsKey(83));
    }

    @Test
    public void netStateFollowsTheActiveNetwork() {
        // Robolectric starts with an active, connected network, so the first answer is 1; clearing
        // the active network then gives 0.
        assertEquals(1, AppUtils.getNetState());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, AppUtils.getNetState());
    }

    @Test
    public void rateDialogsAnswerEachButton() {
        // Positive answers "close", negative answers "yes" and opens a store page, and neutral
        // answers "feedback".
        AppUtils.rateApp(91);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("close", sReceived.get(91));
        AppUtils.rateApp(92);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("yes", sReceived.get(92));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        AppUtils.rateApp(93);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("feedback", sReceived.get(93));
        assertTrue(sReleased.contains(91) && sReleased.contains(92) && sReleased.contains(93));

        // rateApp2 takes the title, the message and three button labels; its fifth argument labels
        // the neutral button.
        AppUtils.rateApp2("Like it?", "Rate us", "Later", "Good", "Bad", 94);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Like it?", shadowOf(dialog).getTitle());
        assertEquals("Rate us", shadowOf(dialog).getMessage());
        assertEquals("Bad", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("yes", sReceived.get(94));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        AppUtils.rateApp2("Like it?", "Rate us", "Later", "Good", "Bad", 95);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("close", sReceived.get(95));
        AppUtils.rateApp2("Like it?", "Rate us", "Later", "Good", "Bad", 96);
        click(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("feedback", sReceived.get(96));
        // Every rating answer must be delivered on the GL thread.
        assertFalse(sOffGLThread.contains(93) || sOffGLThread.contains(96));
    }

    @Test
    public void serverDataReadsTheManifestMetaData() {
        Bundle metaData = new Bundle();
        metaData.putString("channel_server", "s1");
        // Replaces the application metadata in the shadow package manager, which is where
        // getServerData looks up the key.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).applicationInfo.metaData = metaData;
        assertEquals("s1", AppUtils.getServerData(activity, "channel_server"));
    }

    @Test
    public void helpAndAdvicePagesOpenInAppWithThePlayersValues() throws Exception {
        // The unquoted keys rely on org.json's lenient parsing. isAdvice is filled in per case
        // through %s.
        String params = "{sid:3, uid:42, uname:'hero', curVersion:'1.0', ulevel:7, vip:1, ustate:0, lang:'zh_cn', isAdvice:%s}";
        // Expected query in its fixed order. The device id is "1_" followed by the device UUID.
        String query = "pid=p16&pltid=0&sid=3&uid=42&uname=hero&uversion=1.0&uphone=android&ulv=7&uvip=1&platform=uc&ustate=0"
                + "&deviceID=1_" + AppUtils.getDeviceUUID() + "&lang=zh_cn";
        SelfUtils.openHelpAdviceUrl(String.format(params, "false"));
        assertEquals(SelfUtils.getKefuPageUrl() + "?" + query, nextStarted().getStringExtra("url"));
        SelfUtils.openHelpAdviceUrl(String.format(params, "true"));
        // With isAdvice true, the same query is expected with "type=7&" in front.
        assertEquals(SelfUtils.getKefuPageUrl() + "?type=7&" + query, nextStarted().getStringExtra("url"));

        // Missing player fields must throw before any page opens, so no intent is recorded.
        assertThrows(JSONException.class, () -> SelfUtils.openHelpAdviceUrl("{sid:3, isAdvice:false}"));
        assertNull(nextStarted());
    }

    @Test
    public void storeUrlIsTheMarketPageOfThisPackage() {
        SelfUtils.openPlatformStoreUrl();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is the market details page of this package.
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void gameConfigAsLuaReadsItThroughSelfUtils() throws Exception {
        assertEquals(activity.getString(R.string.app_name), SelfUtils.getGameName());
        JSONObject price = new JSONObject(SelfUtils.getPriceInfo());
        assertEquals("￥%d", price.getString("tag"));
        // Replacing ".0" strips doubles, so [30.0,2.0,300.0] compares equal to [30,2,300].
        assertEquals("[30,2,300]", price.getJSONArray("price").getJSONArray(0).toString().replace(".0", ""));
        assertEquals(1, price.getJSONObject("gift").getInt("type"));
        assertEquals(34, price.getJSONObject("gift").getJSONArray("price").length());
        JSONArray languages = new JSONArray(SelfUtils.getLanguageMap());
        assertEquals(1, languages.length());
        assertEquals("gzh_cn", languages.getJSONArray(0).getString(0));
        assertEquals(1, SelfUtils.isFunctionOpen("jedi_flash"));
        assertEquals(0, SelfUtils.isFunctionOpen("rateApp"));
        assertEquals(-1, SelfUtils.isFunctionOpen("noSuchThing"));
        // With 0/1 flags, & gives 1 only when all three are 1; in the next line, | gives 0 only
        // when all three are 0.
        assertEquals(1, SelfUtils.isTDLogOpen() & SelfUtils.needShowFlashScreen() & SelfUtils.getDebugIgnoreError());
        assertEquals(0, SelfUtils.needShowInviteFriend() | SelfUtils.needShowNaverCafe() | SelfUtils.getLoadingAnimationEnableBack());
    }
}
