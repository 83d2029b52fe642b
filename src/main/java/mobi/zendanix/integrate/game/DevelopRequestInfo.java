/*
 * Carries a named request as plain strings: a name, three positional parameters and an extension
 * string. Setters store values as given with no checks, and every field stays null until it is
 * set.
 */
package mobi.zendanix.integrate.game;

public class DevelopRequestInfo {

    private String name;
    private String param1;
    private String param2;
    private String param3;
    private String extInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // Concatenation turns any unset field into the text null, so calling this on a half-filled
        // object for logging does not throw.
        return "DevelopRequestInfo{" +
                "name='" + name + '\'' +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2+
                "', param3='" + param3 +
                "', extInfo='" + extInfo + '\'' +
                '}';
    }
}
