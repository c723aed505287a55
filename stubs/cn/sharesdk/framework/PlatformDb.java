// Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform. Nobody signs in here, so
// it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
