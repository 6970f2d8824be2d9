/*
 * Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib), which is not served by any
 * registry. There is no GL thread: each queued task runs in place, on the caller's thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {
	private static final Cocos2dxGLSurfaceView sInstance = new Cocos2dxGLSurfaceView();

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	public void queueEvent(Runnable runnable) {
		runnable.run();
	}
}
