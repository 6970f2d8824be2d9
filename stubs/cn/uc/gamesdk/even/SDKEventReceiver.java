/* Stand-in for the UC game SDK's event receiver (cn.uc.gamesdk, not served): its subclass's @Subscribe methods get the SDK's events. */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
