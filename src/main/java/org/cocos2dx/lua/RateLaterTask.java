/*
 * Runs on the GL thread, passing "close" to the Lua callback and then releasing its id, which must
 * not be used afterward.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class RateLaterTask implements Runnable {
    final RateLaterListener outer;
    private final int luaFunc;

    RateLaterTask(RateLaterListener rateLaterListener, int luaFunc) {
        this.outer = rateLaterListener;
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "close");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
