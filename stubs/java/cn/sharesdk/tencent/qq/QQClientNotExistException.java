/*
 * Stand-in for the ShareSDK error raised when the QQ client cannot share.
 */
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Throwable {
}
