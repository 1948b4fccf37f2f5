/*
 * Stand-in for ShareSDK (share service). Platforms are looked up by name; see Platform.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        // Any name gives a new Platform here, while ShareSDK gives null for an unregistered name.
        return new Platform(name);
    }
}
