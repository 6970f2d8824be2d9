/*
 * Runs on the GL thread and tells the Lua callback the dialog was closed by passing "close". It
 * then releases the id, which must not be used afterward.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class CustomRateLaterTask implements Runnable {
    final CustomRateLaterListener outer;
    private final int luaFunc;

    CustomRateLaterTask(CustomRateLaterListener customRateLaterListener, int luaFunc) {
        this.outer = customRateLaterListener;
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "close");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
