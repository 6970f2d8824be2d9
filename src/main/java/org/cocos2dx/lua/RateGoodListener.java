/*
 * Handles the good button of the fixed-text dialog by posting OpenMarketTask to the UI thread and
 * queuing RateYesTask on the GL thread. The two run independently, so their order is not fixed.
 */
package org.cocos2dx.lua;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class RateGoodListener implements DialogInterface.OnClickListener {
    final RateDialogTask outer;
    private final int luaFunc;

    RateGoodListener(RateDialogTask rateDialogTask, int luaFunc) {
        this.outer = rateDialogTask;
        this.luaFunc = luaFunc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyPlatform.mAppActivity.runOnUiThread(new OpenMarketTask(this));
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new RateYesTask(this, luaFunc));
    }
}
