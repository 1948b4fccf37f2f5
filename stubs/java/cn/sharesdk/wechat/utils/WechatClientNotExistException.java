/*
 * Stand-in for the ShareSDK error raised when the WeChat client cannot share.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
