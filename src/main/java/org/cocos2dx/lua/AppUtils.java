/*
 * Static helpers that read app and device data, use the clipboard, open links, and start the
 * update and rating dialogs. Results for Lua come back through callbacks named by int ids. UI work
 * such as clipboard access and dialogs is posted with runOnUiThread. Lua callbacks are queued back
 * onto the GL thread through Cocos2dxGLSurfaceView or runOnGLThread. Once a callback id has been
 * called it is released, so each asynchronous call needs its own id. Several methods cast
 * AppActivity.getContext() to AppActivity or dereference MyPlatform.mAppActivity, so those must be
 * set before these helpers run.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AppUtils
{
    //==============================================================================================================
    //  获取应用版本号
    public static String getAppVersionName()
    {
        // The result is never null: if the package lookup throws, the initial "" is returned, and
        // a null or empty versionName also returns "".
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = AppActivity.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppActivity.getContext().getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    //==============================================================================================================
    //  获取剪切板文本
    public static void getClipText(final int luaFunc)
    {
        // Returns at once; the clipboard is read later on the UI thread, and the text reaches Lua
        // only through luaFunc, never as a return value.
        AppActivity app = (AppActivity)(AppActivity.getContext());
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) (AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
                ClipData cd = cm.getPrimaryClip();
                // Only the first item is read; any further items in a multi-item clip are ignored.
                ClipData.Item item = (cd == null) ? null : cd.getItemAt(0);

                String str = "";
                // No clip, no first item, or an item without text, such as a URI-only clip, is
                // reported as "".
                if( item != null && item.getText() != null ) {
                    str = item.getText().toString();
                }
                // A final copy is needed because str is reassigned above and the anonymous
                // Runnable can capture only a final variable.
                final String clipText = str;
                // Lua is called on the GL thread. Release comes after the call; the id must not be
                // used again after this.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, clipText );
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                    }
                });
            }
        });
    }

    //  设置剪切板文本
    public static void setClipText(final String text)
    {
        AppActivity app = (AppActivity)(AppActivity.getContext());
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) (AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE));
                // Replaces the current primary clip with plain text under the label "text";
                // nothing is reported back to the caller.
                ClipData myClip = ClipData.newPlainText("text", text);
                cm.setPrimaryClip(myClip);
            }
        });
    }

    //=========================================================================================
    //  打开URL
    public static void openUrl(String url)
    {
        // The system picks the handler for the URI; if no activity can handle it, the
        // ActivityNotFoundException from startActivity is not caught here and reaches the caller.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        AppActivity.getContext().startActivity(i);
    }



    //==============================================================================================================================================================================
    //  在应用内打开URL
    public static void openUrlInApp(String url)
    {
        AppActivity app = (AppActivity)(AppActivity.getContext());
        // Explicit intent to WebViewActivity; the target has to read the address under the same
        // "url" extra key.
        Intent i = new Intent(app, WebViewActivity.class);
        i.putExtra("url",url);
        app.startActivity(i);
    }

    //==============================================================================================================================================================================
    //  获取设备信息(JSON)
    public static String getDeviceInfo(Context context) {
        try{
            JSONObject json = new JSONObject();
            // Builds a JSON object with "mac" and "device_id". Any exception, for example a
            // SecurityException when the phone-state permission is missing, is printed and null is
            // returned instead.
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            // The MAC is stored as read, before any fallback; org.json drops a key whose value is
            // null, so a null MAC leaves "mac" out of the result.
            json.put("mac", mac);

            // Fallback order for device_id is telephony id, then MAC, then ANDROID_ID; for
            // example, a null telephony id and an empty MAC end with ANDROID_ID as device_id.
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }

            if( TextUtils.isEmpty(device_id) ){
                device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    //==============================================================================================================================================================================
    static public void LogPay( int money, int rate, int channel )
    {
    }

    //==============================================================================================================================================================================
    //  应用更新
    static public void callUpdate( String url, int force, String desc, int sLuaFuncContinue )
    {
        // The three listed platform names get the local update dialog, where url and desc are not
        // used. Every other platform goes to AppUpdate.callUpdate, whose exceptions are printed
        // and swallowed.
        if((MyPlatform.PlatformGetName().equals("googleplay")) || (MyPlatform.PlatformGetName().equals("googleplay_ztsgnew")) || (MyPlatform.PlatformGetName().equals("longzhong")))
        {
            AppActivity appActivity = (AppActivity) (AppActivity.getContext());
            // The dialog is built and shown on the UI thread, so the task is posted rather than
            // run inline.
            appActivity.runOnUiThread(new UpdateDialogTask(appActivity, force, sLuaFuncContinue));
        }else
        {
            try {
                AppUpdate.callUpdate(url, force, desc, sLuaFuncContinue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //  获取应用包名
    public static String getPackageName() {
        // Same pattern as getAppVersionName: never null, and "" when the lookup fails.
        String packageName = "";
        try {
            // ---get the package info---
            PackageManager pm = AppActivity.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppActivity.getContext().getPackageName(), 0);
            packageName = pi.packageName;
            if (packageName == null || packageName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return packageName;
    }


    //==============================================================================================================================================================================
    //  获取设备唯一标识
    public static String getDeviceUUID()
    {
        // No exception handling here, so a failure such as a missing phone-state permission
        // reaches the caller. A null id still works because "" + null gives the string "null",
        // which is then hashed.
        final TelephonyManager tm = (TelephonyManager)MyPlatform.mAppActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice = "" + tm.getDeviceId();
        final String tmSerial = "123456789";
        final String androidId = "" + Settings.Secure.getString(MyPlatform.mAppActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The UUID's high 64 bits are the ANDROID_ID string hash. The low 64 bits are the
        // telephony id hash shifted left by 32 and ORed with the int hash of the fixed tmSerial
        // string. The same inputs therefore always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String uniqueId = deviceUuid.toString();

        return uniqueId;
    }

    //==============================================================================================================================================================================
    //  获取IMEI
    public static String getDeviceIMEI()
    {
        // "unknown" covers both a null id and any exception, so callers never receive null.
        String deviceId = "unknown";
        try {
            final TelephonyManager tm = (TelephonyManager) MyPlatform.mAppActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (null == deviceId) {
                deviceId = "unknown";
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return deviceId;
    }

    //  获取AAID
    public static String getDeviceAAID()
    {
        // Pure pass-through; the value and its format come from MyPlatform.
        return MyPlatform.getDeviceAAID();
    }


    //==============================================================================================================================================================================
    //  好评功能
    @Deprecated
    public static void rateApp(final int luaFunc) {
        // Fixed-text dialog; the same luaFunc later receives "close", "yes" or "feedback"
        // depending on the button pressed.
        MyPlatform.mAppActivity.runOnUiThread(new RateDialogTask(luaFunc));
    }

    //  自定义好评功能
    public static void rateApp2(String title, String msg, String laterBtn, String goodBtn, String badBtn, final int luaFunc) {
        // Caller-supplied texts: laterBtn labels the positive button, goodBtn the negative and
        // badBtn the neutral one.
        MyPlatform.mAppActivity.runOnUiThread(new CustomRateDialogTask(title, msg, laterBtn, goodBtn, badBtn, luaFunc));
    }

    //  读取meta-data配置 ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static String getServerData(Activity activity, String key) {
        // Reads a manifest meta-data entry of this app and returns its toString() form, so an
        // integer value 5 comes back as "5". If the package lookup fails, null is returned.
        String data = null;
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            data = value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }


    //==============================================================================================================================================================================
    //  获取网络状态
    public static int getNetState()
    {
        // The int code comes straight from AppUpdate.isConn for the current context.
        return  AppUpdate.isConn(AppActivity.getContext());
    }

}
