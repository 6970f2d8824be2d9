/*
 * Runs on the GL thread for the good button, passing "yes" to the Lua callback and then releasing
 * its id.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class RateYesTask implements Runnable {
    final RateGoodListener outer;
    private final int luaFunc;

    RateYesTask(RateGoodListener rateGoodListener, int luaFunc) {
        this.outer = rateGoodListener;
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "yes");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
