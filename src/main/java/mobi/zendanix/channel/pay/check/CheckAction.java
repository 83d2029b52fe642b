/*
 * PackageChecker sends the chosen constant's name as the action parameter.
 */
package mobi.zendanix.channel.pay.check;

/**
 * 向服务器询问的检查
 */
public enum CheckAction {
    CHECK_PACKAGE
}
