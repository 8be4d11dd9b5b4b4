// Stand-in for the GetJar SDK's purchase page. There is no GetJar store: showing the page ends at
// once as a user who closes it without buying (a CloseResponse sent to the context's receiver, which
// delivers it on its own handler). A test that wants a purchase sends its own PurchaseSucceededResponse.
package com.getjar.sdk;

import android.os.Bundle;

import com.getjar.sdk.response.CloseResponse;

public final class GetJarPage {
	private final GetJarContext context;
	private String productId;

	public GetJarPage(GetJarContext context) {
		this.context = context;
	}

	public void setConsumableProduct(String productId, String name, String description, int cost) {
		this.productId = productId;
	}

	public void showPage() {
		if (productId == null) {
			throw new IllegalStateException("No product set");
		}
		Bundle result = new Bundle();
		result.putSerializable("close", new CloseResponse());
		context.receiver.send(0, result);
	}
}
