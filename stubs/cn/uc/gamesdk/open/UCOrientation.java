/* Stand-in for the UC game SDK's screen orientation (cn.uc.gamesdk, not served). */
package cn.uc.gamesdk.open;

public enum UCOrientation {
	PORTRAIT
}
