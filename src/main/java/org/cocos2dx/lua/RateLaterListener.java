/*
 * Handles the later button by queuing RateLaterTask on the GL thread, so the Lua callback runs
 * there and not on the UI thread that delivers the click.
 */
package org.cocos2dx.lua;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class RateLaterListener implements DialogInterface.OnClickListener {
    final RateDialogTask outer;
    private final int luaFunc;

    RateLaterListener(RateDialogTask rateDialogTask, int luaFunc) {
        this.outer = rateDialogTask;
        this.luaFunc = luaFunc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new RateLaterTask(this, luaFunc));
    }
}
