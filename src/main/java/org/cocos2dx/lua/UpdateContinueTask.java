/*
 * Runs on the GL thread after a non-forced cancel, calling the Lua continuation with an empty
 * string and then releasing its id.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UpdateContinueTask implements Runnable {
    final UpdateCancelListener outer;
    private final int luaFunc;

    UpdateContinueTask(UpdateCancelListener updateCancelListener, int luaFunc) {
        this.outer = updateCancelListener;
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
