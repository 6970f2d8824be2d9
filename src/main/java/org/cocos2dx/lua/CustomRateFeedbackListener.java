package org.cocos2dx.lua;

import android.content.DialogInterface;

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
        // Called straight from the click handler, not queued to the GL thread; the id is released
        // right after.
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "feedback");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
