package org.cocos2dx.lua;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask outer;
    private final AppActivity appActivity;
    private final int sLuaFuncContinue;

    UpdateConfirmListener(UpdateDialogTask outer, AppActivity appActivity, int sLuaFuncContinue) {
        this.outer = outer;
        this.appActivity = appActivity;
        this.sLuaFuncContinue = sLuaFuncContinue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String localPackageName = AppUtils.getPackageName();
        // Only these two platform names swap in a fixed package name. "longzhong", which
        // AppUtils.callUpdate also routes to this dialog, keeps the app's own package name from
        // AppUtils.getPackageName().
        if((MyPlatform.PlatformGetName().equals("googleplay")) || (MyPlatform.PlatformGetName().equals("googleplay_ztsgnew")))
            localPackageName = "com.example.app.googleplay";

        Uri marketUri = Uri.parse("market://details?id=" + localPackageName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(marketUri);

        PackageManager packageManager = AppActivity.getContext().getApplicationContext().getPackageManager();
        if (intent.resolveActivity(packageManager) != null) {
            appActivity.startActivity(intent);
        }else {
            marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + localPackageName);
            intent.setData(marketUri);
            appActivity.startActivity(intent);
        }

        // The continuation is released on the GL thread without being called, so Lua gets no
        // callback on this path.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(sLuaFuncContinue);
            }
        });
    }
}
