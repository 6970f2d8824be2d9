/*
 * Prompts the player to update and answers whether the device has a connected network. callUpdate
 * builds a two-button dialog on the UI thread. Its confirm button opens the package URL. Its
 * cancel button goes to UpdateCancelListener, which receives the force flag and the Lua function
 * id. The method needs the running AppActivity to be the Cocos2dx context.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Update prompt of the platforms that download the new package from url instead of a store.
 */
public class AppUpdate {
    public static void callUpdate(final String url, final int force, final String desc, final int luaFunc) {
        // The cast requires the current Cocos2dx context to be the game's AppActivity, which also
        // supplies both the UI and GL threads used below.
        final AppActivity appActivity = (AppActivity) (AppActivity.getContext());
        // Android dialogs must be created on the UI thread, so the builder runs there no matter
        // which thread calls callUpdate.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same slots as UpdateDialogTask: the positive one cancels, the negative one confirms.
                new AlertDialog.Builder(appActivity)
                        .setTitle("版本更新")
                        .setMessage(desc)
                        .setPositiveButton("取消", new UpdateCancelListener(null, force, appActivity, luaFunc))
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.openUrl(url);
                                // The confirm path sends Lua no answer. It only frees the function
                                // id, and it does so on the GL thread, where the bridge's Lua work
                                // runs.
                                appActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                                    }
                                });
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * 1 when an active network is connected, else 0.
     */
    public static int isConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, so the result is 0 rather than
        // an exception.
        return (info != null && info.isConnected()) ? 1 : 0;
    }
}
