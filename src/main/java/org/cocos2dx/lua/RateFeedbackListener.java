package org.cocos2dx.lua;

import android.content.DialogInterface;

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
        // Unlike the other buttons, this calls Lua straight from the click handler instead of
        // queuing to the GL thread, then releases the id.
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "feedback");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
