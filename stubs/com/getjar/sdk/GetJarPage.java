// Stand-in for the GetJar SDK's purchase page. There is no GetJar store: showing the page ends at
// once as a user who closes it without buying (a CloseResponse sent to the context's receiver, which
// delivers it on its own handler), unless a test's own call (buyNext) has the user buy the product first.
package com.getjar.sdk;

import android.os.Bundle;

import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

public final class GetJarPage {
	private static String nextTransactionId;
	private final GetJarContext context;
	private String productId;
	private int cost;

	public GetJarPage(GetJarContext context) {
		this.context = context;
	}

	/** A test's own call: on the next page shown, the user buys its product (this transaction id). */
	public static synchronized void buyNext(String transactionId) {
		nextTransactionId = transactionId;
	}

	public void setConsumableProduct(String productId, String name, String description, int cost) {
		this.productId = productId;
		this.cost = cost;
	}

	public void showPage() {
		if (productId == null) {
			throw new IllegalStateException("No product set");
		}
		Bundle result = new Bundle();
		synchronized (GetJarPage.class) {
			if (nextTransactionId != null) {
				result.putSerializable("purchase", new PurchaseSucceededResponse(productId, cost, nextTransactionId));
				nextTransactionId = null;
			}
		}
		result.putSerializable("close", new CloseResponse());
		context.receiver.send(0, result);
	}
}
