/*
 * Stand-in for the phone's billing service, which can't be had: it offers no
 * product and every purchase stays unpaid.
 */
package billing;

public final class Billing {
	public static ProductInfo getProductInfo() {
		return null;
	}

	/** Asks for the purchase; true once it is paid. */
	public static boolean startPurchase(ProductInfo product) {
		return false;
	}
}
