/*
 * The reply to a start-app report, built by StartAppRequest from a code "0" reply.
 */
package mobi.zendanix.integrate.net.bean;

/**
 * start-app 的回复，data 为设备码
 */
public class StartAppResponse extends BaseResponse {

    public StartAppResponse(String data) {
        super(data);
    }
}
