/* Stand-in for the phone's billing service: a product that credits are bought as. */
package billing;

public final class ProductInfo {
	private String price;
	private String currency;

	public ProductInfo(String price, String currency) {
		this.price = price;
		this.currency = currency;
	}

	public String getPrice() {
		return price;
	}

	public String getCurrency() {
		return currency;
	}
}
