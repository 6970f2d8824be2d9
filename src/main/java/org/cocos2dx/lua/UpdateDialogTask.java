/*
 * Shows the update prompt for the platforms that AppUtils.callUpdate routes here, and is posted to
 * the UI thread. The positive slot (取消) gets UpdateCancelListener with force and the continuation
 * id. The negative slot (确定) gets UpdateConfirmListener with the same id, so either button ends
 * with that id released.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;

class UpdateDialogTask implements Runnable {
    private final AppActivity appActivity;
    private final int force;
    private final int sLuaFuncContinue;

    UpdateDialogTask(AppActivity appActivity, int force, int sLuaFuncContinue) {
        this.appActivity = appActivity;
        this.force = force;
        this.sLuaFuncContinue = sLuaFuncContinue;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(appActivity)
                .setTitle("版本更新")
                .setMessage("发现新版本,是否前往GooglePlay更新?")
                .setPositiveButton("取消", new UpdateCancelListener(this, force, appActivity, sLuaFuncContinue))
                .setNegativeButton("确定", new UpdateConfirmListener(this, appActivity, sLuaFuncContinue))
                .create()
                .show();
    }
}
