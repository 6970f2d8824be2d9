/* Stand-in for the UC game SDK's exception (cn.uc.gamesdk, not served): a call came before the SDK's init succeeded. */
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
}
