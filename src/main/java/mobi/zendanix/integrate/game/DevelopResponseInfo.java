/*
 * Holds the reply to a named request: an int code, the name, a message and extension text. Nothing
 * assigns defaults, so code reads 0 and the strings read null until they are set.
 */
package mobi.zendanix.integrate.game;

public class DevelopResponseInfo {

    private int code;
    private String name;
    private String extInfo;
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // Prints code as a bare number and the three strings quoted; a null string shows as the
        // text null.
        return "DevelopResponseInfo{" +
                "name='" + name + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
