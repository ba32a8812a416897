// Stand-in for the UC game SDK (a sign-in service, not rebuilt here).
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
