/*
 * Handles the custom dialog's neutral button by queuing work on the GL thread that sends
 * "feedback" to the Lua callback and then releases its id. Nothing else, such as opening a page,
 * happens on this button.
 */
package org.cocos2dx.lua;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class CustomRateFeedbackListener implements DialogInterface.OnClickListener {
    final CustomRateDialogTask outer;
    private final int luaFunc;

    CustomRateFeedbackListener(CustomRateDialogTask customRateDialogTask, int luaFunc) {
        this.outer = customRateDialogTask;
        this.luaFunc = luaFunc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Like the other buttons, Lua is called on the GL thread; the id is released right after.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "feedback");
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
            }
        });
    }
}
