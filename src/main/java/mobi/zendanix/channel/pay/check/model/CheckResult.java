/*
 * The server's verdict on a package before pay: result code 1 is the regular pay; any other code
 * sends the order to the channel named by navigation, with navigationParams for that channel.
 */
package mobi.zendanix.channel.pay.check.model;

public class CheckResult {
    private int resultCode;
    private String subjectId;
    private String navigation;
    private String navigationParams;

    public CheckResult(int resultCode, String subjectId, String navigation, String navigationParams) {
        this.resultCode = resultCode;
        this.subjectId = subjectId;
        this.navigation = navigation;
        this.navigationParams = navigationParams;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getNavigation() {
        return navigation;
    }

    public String getNavigationParams() {
        return navigationParams;
    }
}
