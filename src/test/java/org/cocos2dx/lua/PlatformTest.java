/*
 * Robolectric tests of MyPlatform's UC flows, which cover login, logout, account switching,
 * payment, role submission, exit and the platform queries. Each test runs on a freshly launched
 * game against the shared UCGameSdk singleton and reads the Lua answers from the bridge's static
 * recorders. For payments, a local GameServer receives the order request through the HTTP proxy
 * settings.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sGlobalReceived;
import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sOffGLThread;
import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sReceived;
import static org.cocos2dx.lib.Cocos2dxLuaJavaBridge.sReleased;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * Same singleton the game uses, so fields such as lastPayParams carry over between tests; each
     * test resets the fields it checks.
     */
    private final UCGameSdk sdk = UCGameSdk.defaultSdk();
    private AppActivity activity;

    @Before
    public void start() {
        activity = Launch.start();
        sReceived.clear();
        sGlobalReceived.clear();
        sReleased.clear();
        sOffGLThread.clear();
    }

    @Test
    public void loginAnswersTheSessionAndReleasesTheEarlierFunction() throws Exception {
        MyPlatform.PlatformLogin(11);
        String answer = sReceived.get(11);
        // Expected answer shape is "success|<session>||1". UCGameSdk.login delivers a random UUID
        // as the session, so the second login answers differently.
        assertTrue(answer, answer.matches("success\\|.+\\|\\|1"));
        assertFalse(sOffGLThread.contains(11));
        MyPlatform.PlatformLogin(12);
        // A new login must release the function id kept from the previous one.
        assertTrue(sReleased.contains(11));
        assertNotEquals(answer, sReceived.get(12));

        // Lua asks before UC's init success has come: the login waits for it.
        Field inited = PlatformHelper.class.getDeclaredField("isInited");
        // Setting PlatformHelper's isInited back to false through reflection makes a login arrive
        // before the SDK's init success.
        inited.setAccessible(true);
        inited.setBoolean(PlatformHelper.getInstance(), false);
        MyPlatform.PlatformLogin(13);
        assertFalse(sReceived.containsKey(13));
        // initSdk delivers event 1, after which the pending login must be answered.
        sdk.initSdk(activity, new SDKParams());
        assertTrue(sReceived.get(13).startsWith("success|"));
    }

    @Test
    public void logoutAnswersEmptyAndLogsOutOfUc() {
        // Cleared so the assertion can only pass through this logout call.
        sdk.lastLogoutActivity = null;
        MyPlatform.PlatformLogout(21);
        assertEquals("", sReceived.get(21));
        assertTrue(sReleased.contains(21));
        assertSame(activity, sdk.lastLogoutActivity);
    }

    @Test
    public void switchAccountCallsLuaThenLogsInAgain() {
        MyPlatform.PlatformLogin(31);
        // Cleared so the check below shows the answer from the re-login, not from the first login.
        sReceived.clear();
        MyPlatform.switchAccount();
        // The global Lua function "switchAccount" receives "", and then the function kept from
        // login 31 is answered again.
        assertEquals("", sGlobalReceived.get("switchAccount"));
        assertTrue(sReceived.get(31).startsWith("success|"));
    }

    @Test
    public void payGetsTheOrderSignedThenOpensUcPay() throws Exception {
        GameServer server = new GameServer();
        // URL.openStream honours these properties, so the order request goes to the local
        // GameServer whatever host the URL names. The finally block clears them and stops the
        // server so later tests are unaffected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            sdk.lastPayParams = null;
            // Without game_login_id: no order request and no UC pay.
            MyPlatform.PlatformPay("{order_money:6, order_id:'o1', user_id:42, user_name:'hero', user_ulv:7, server_id:3}", 40);
            // Without game_login_id, there must be no order request and no UC pay call.
            assertNull(server.lastOrderQuery);
            assertNull(sdk.lastPayParams);

            MyPlatform.PlatformPay("{order_money:6, order_id:'o1', user_id:42, user_name:'hero', user_ulv:7, server_id:3, game_login_id:'s3_acc9'}", 41);
            // A new payment must release the function id of the previous one.
            assertTrue(sReleased.contains(40));
            // The account id is the part of game_login_id after "s3_", so "s3_acc9" gives acc9.
            // Money 6 is formatted as "6.00", and serverId is fixed at 0.
            assertEquals("roleId=42&roleName=hero&grade=7&callbackInfo=1&amount=6.00&serverId=0"
                    + "&notifyUrl=http://payserver.example/p16g/p16g_pay/uc_callback.php&cpOrderId=o1&accountId=acc9", server.lastOrderQuery);
            SDKParams pay = sdk.lastPayParams;
            assertEquals("acc9", pay.get("accountId"));
            assertEquals("6.00", pay.get("amount"));
            assertEquals("MD5", pay.get("signType"));
            // The UC pay must carry the sign that GameServer computed for exactly this query.
            assertEquals(GameServer.sign(server.lastOrderQuery), pay.get("sign"));
            // The stand-in answers unpaid: Lua hears nothing until the pay ends.
            assertFalse(sReceived.containsKey(41));
            // UCGameSdk.pay delivers event 8 unless setPaidForTest(true), so the Lua answer comes
            // only from PlatformOnPayEnd.
            MyPlatform.PlatformOnPayEnd("cancel");
            assertEquals("cancel", sReceived.get(41));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    @Test
    public void submitUinfoSendsTheRoleAndMarksTheAccountRegistered() {
        MyPlatform.PlatformSubmitUinfo("{server_id:3, server_name:'S3', uid:42, user_id:42, user_name:'hero', user_ulv:7, ulevel:7,"
                + " create_ts:1700000000, server_time:1700000100}");
        SDKParams role = sdk.lastRoleData;
        assertEquals("42", role.get("roleId"));
        assertEquals("hero", role.get("roleName"));
        // Levels and creation time are expected as Long values, while the role id is the string
        // "42".
        assertEquals(7L, role.get("roleLevel"));
        assertEquals(1700000000L, role.get("roleCTime"));
        assertEquals("0", role.get("zoneId"));
        assertEquals("S3", role.get("zoneName"));
        // The preference key joins the server id 3 and the player id 42 with an underscore.
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("3_42", false));
    }

    @Test
    public void exitAnswersWhenConfirmedAndReleasesWhenCancelled() {
        MyPlatform.PlatformExitGame(61);
        assertEquals("", sReceived.get(61));
        // Makes exit deliver event 16 instead of 15. The finally block restores the flag because
        // the SDK is shared with later tests.
        sdk.setExitCancelledForTest(true);
        try {
            MyPlatform.PlatformExitGame(62);
        } finally {
            sdk.setExitCancelledForTest(false);
        }
        // A cancelled exit gives no answer but still releases the function id.
        assertFalse(sReceived.containsKey(62));
        assertTrue(sReleased.contains(62));
        assertFalse(sOffGLThread.contains(61) || sOffGLThread.contains(62));
    }

    @Test
    public void platformQueries() {
        assertEquals("uc", MyPlatform.PlatformGetName());
        assertEquals("default", MyPlatform.PlatformGetChannel());
        // If each flag is 0 or 1, a sum of 1 means exactly one of these four is set.
        assertEquals(1, MyPlatform.PlatformIsNeedSubmitUinfo() + MyPlatform.PlatformIsNeedExitReLogin()
                + MyPlatform.PlatformIsNeedShowUserCenter() + MyPlatform.PlatformIsNeedSubUinfoCreateRole());
        assertEquals(1, MyPlatform.PlatformIsNeedPlatformExit());
        assertEquals(AppUtils.getDeviceUUID(), MyPlatform.getDeviceUUID());
        assertEquals("", MyPlatform.getDeviceAAID());
        MyPlatform.setDeviceID("push-7");
        assertEquals("push-7", MyPlatform.getNotificationDeviceId());
    }

    @Test
    public void signHashesTheSortedPairsWithoutSignOrNullsAndWithoutAmpersands() throws Exception {
        // Covers every rule of sign: sign and signType are dropped, the null value is skipped and
        // "&" is removed from "1&x". The remaining keys are sorted and joined as key=value with no
        // separator, and the key is appended, giving "a=1xb=2key".
        Map<String, String> req = new HashMap<String, String>();
        req.put("b", "2");
        req.put("a", "1&x");
        req.put("sign", "old");
        req.put("signType", "MD5");
        req.put("c", null);
        byte[] digest = MessageDigest.getInstance("MD5").digest("a=1xb=2key".getBytes("UTF-8"));
        // %032x of the positive BigInteger gives 32 lowercase hex digits, keeping leading zeros.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), PlatformHelper.sign(req, "key"));
    }
}
