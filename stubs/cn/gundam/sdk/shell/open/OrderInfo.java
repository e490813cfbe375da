/* Stand-in of the UC game SDK: see the README. */
package cn.gundam.sdk.shell.open;

/** An order that the user left unpaid: no pay way was chosen. */
public class OrderInfo {

    private final String orderId;
    private final float orderAmount;
    private int payWay;
    private String payWayName;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
