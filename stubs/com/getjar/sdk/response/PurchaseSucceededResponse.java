// Stand-in for the GetJar SDK's successful purchase response (see PurchaseResponse).
package com.getjar.sdk.response;

public final class PurchaseSucceededResponse extends PurchaseResponse {
	private final String productId;
	private final long amount;
	private final String transactionId;

	public PurchaseSucceededResponse(String productId, long amount, String transactionId) {
		this.productId = productId;
		this.amount = amount;
		this.transactionId = transactionId;
	}

	public String getProductId() {
		return productId;
	}

	public long getAmount() {
		return amount;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
