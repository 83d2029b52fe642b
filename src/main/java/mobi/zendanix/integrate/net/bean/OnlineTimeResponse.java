/*
 * The reply to an online-time report, built by OnlineTimeRequest from a code "0" reply.
 */
package mobi.zendanix.integrate.net.bean;

/**
 * 在线时长上报的回复
 */
public class OnlineTimeResponse extends BaseResponse {

    public OnlineTimeResponse(String data) {
        super(data);
    }
}
