// Stand-in for ShareSDK: a share target; the client app's package receives the share.
package cn.sharesdk.framework;

public abstract class Platform {

    public abstract String getName();

    public abstract String getPackageName();
}
