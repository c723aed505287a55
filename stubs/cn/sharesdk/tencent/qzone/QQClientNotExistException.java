// Stand-in for ShareSDK's error "QQ client is not installed".
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends Exception {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
