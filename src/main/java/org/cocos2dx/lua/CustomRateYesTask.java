/*
 * Runs on the GL thread for the good button, passing "yes" to the Lua callback and then releasing
 * the id; the store itself is opened by CustomOpenMarketTask.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class CustomRateYesTask implements Runnable {
    final CustomRateGoodListener outer;
    private final int luaFunc;

    CustomRateYesTask(CustomRateGoodListener customRateGoodListener, int luaFunc) {
        this.outer = customRateGoodListener;
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString( luaFunc, "yes");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
    }
}
