/*
 * Stand-in for the ShareSDK error raised when the WeChat favorites client cannot share.
 */
package cn.sharesdk.wechat.utils;

public class WechatFavoriteNotSupportedException extends Throwable {
}
