/* Stand-in of the UC game SDK: see the README. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
