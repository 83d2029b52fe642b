/*
 * OnlineHandler calls these two methods, and both of them pass a count of seconds.
 */
package mobi.zendanix.integrate.stat;

/**
 * OnlineHandler 的回调：每次计时增加的秒数，以及到了上报时间
 */
public interface OnlineListener {
    void onTick(long delatTime);

    void onReport(long delatTime);
}
