/*
 * The reply to a crash report; it adds nothing to BaseResponse's data text.
 */
package mobi.zendanix.integrate.net.bean;

/**
 * crash 上报的回复
 */
public class CrashResponse extends BaseResponse {

    public CrashResponse(String data) {
        super(data);
    }
}
