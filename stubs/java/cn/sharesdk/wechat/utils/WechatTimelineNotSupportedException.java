/*
 * Stand-in for the ShareSDK error raised when the WeChat moments client cannot share.
 */
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
