/*
 * Handles the later button by queuing CustomRateLaterTask on the GL thread, so the Lua callback
 * runs there and not on the UI thread that delivers the click.
 */
package org.cocos2dx.lua;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class CustomRateLaterListener implements DialogInterface.OnClickListener {
    final CustomRateDialogTask outer;
    private final int luaFunc;

    CustomRateLaterListener(CustomRateDialogTask customRateDialogTask, int luaFunc) {
        this.outer = customRateDialogTask;
        this.luaFunc = luaFunc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new CustomRateLaterTask(this, luaFunc));
    }
}
