/* Stand-in for the UC game SDK's order (cn.uc.gamesdk, not served): the order a pay answer is about. */
package cn.uc.gamesdk.open;

public class OrderInfo {
	private final String mOrderId;
	private final String mOrderAmount;

	public OrderInfo(String orderId, String orderAmount) {
		mOrderId = orderId;
		mOrderAmount = orderAmount;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getOrderAmount() {
		return mOrderAmount;
	}

	/** No pay way was chosen on the stand-in's pay page. */
	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "";
	}
}
