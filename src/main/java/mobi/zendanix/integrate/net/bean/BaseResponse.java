/*
 * A stats server reply that said yes ({"code":"0","message":...,"data":...}); data is the text
 * of its data field.
 */
package mobi.zendanix.integrate.net.bean;

public class BaseResponse {
    private String data;

    public BaseResponse(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
