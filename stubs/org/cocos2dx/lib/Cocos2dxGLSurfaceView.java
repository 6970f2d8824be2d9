/*
 * Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib), which is not served by any
 * registry. There is no GL thread: each queued task runs in place, on the caller's thread, and
 * counts as running on the GL thread while it runs, so that the bridge can tell which Lua calls
 * would come from another thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView sInstance = new Cocos2dxGLSurfaceView();
	private static boolean sOnGLThread = false;

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	static boolean isOnGLThread() {
		return sOnGLThread;
	}

	public void queueEvent(Runnable runnable) {
		boolean outer = sOnGLThread;
		sOnGLThread = true;
		try {
			// GLSurfaceView defers this to its render thread.
			runnable.run();
		} finally {
			sOnGLThread = outer;
		}
	}
}
