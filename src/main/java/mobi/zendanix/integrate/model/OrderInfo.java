/*
 * An order created on the integration server; its id goes to the channel SDK with the payment.
 */
package mobi.zendanix.integrate.model;

public class OrderInfo {
    private String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
