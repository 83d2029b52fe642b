/*
 * The reply to an event report, built by EventRequest from a code "0" reply.
 */
package mobi.zendanix.integrate.net.bean;

/**
 * 事件上报的回复，data 为设备码
 */
public class EventResponse extends BaseResponse {

    public EventResponse(String data) {
        super(data);
    }
}
