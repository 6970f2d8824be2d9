/*
 * Stand-in for the cocos2d-x Lua bridge (org.cocos2dx.lib), which is not served by any registry.
 * It runs no Lua: it records what each Lua function id and each global function received, and
 * which ids were released, so that a run can read them. It also keeps the ids that were called or
 * released outside a task queued to the GL thread, where the engine's Lua must not be touched.
 */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
	/** The last string each Lua function id received. */
	public static final Map<Integer, String> sReceived = new HashMap<Integer, String>();
	/** The last string each Lua global function received. */
	public static final Map<String, String> sGlobalReceived = new HashMap<String, String>();
	public static final Set<Integer> sReleased = new HashSet<Integer>();
	public static final Set<Integer> sOffGLThread = new HashSet<Integer>();

	/**
	 * Void here, where the engine's native method returns an int.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		sReceived.put(luaFunctionId, value);
		noteThread(luaFunctionId);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		sGlobalReceived.put(luaFunctionName, value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		sReleased.add(luaFunctionId);
		noteThread(luaFunctionId);
	}

	private static void noteThread(int luaFunctionId) {
		if (!Cocos2dxGLSurfaceView.isOnGLThread()) {
			sOffGLThread.add(luaFunctionId);
		}
	}
}
