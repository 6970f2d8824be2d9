/*
 * Handles the good button in two independent steps. CustomOpenMarketTask is posted to the UI
 * thread to open the store, and CustomRateYesTask is queued on the GL thread to send "yes". The
 * two threads mean the order of the two steps is not fixed.
 */
package org.cocos2dx.lua;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class CustomRateGoodListener implements DialogInterface.OnClickListener {
    final CustomRateDialogTask outer;
    private final int luaFunc;

    CustomRateGoodListener(CustomRateDialogTask customRateDialogTask, int luaFunc) {
        this.outer = customRateDialogTask;
        this.luaFunc = luaFunc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyPlatform.mAppActivity.runOnUiThread(new CustomOpenMarketTask(this));
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CustomRateYesTask(this, luaFunc));
    }
}
