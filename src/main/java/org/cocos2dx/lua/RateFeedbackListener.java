package org.cocos2dx.lua;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class RateFeedbackListener implements DialogInterface.OnClickListener {
    final RateDialogTask outer;
    private final int luaFunc;

    RateFeedbackListener(RateDialogTask rateDialogTask, int luaFunc) {
        this.outer = rateDialogTask;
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
