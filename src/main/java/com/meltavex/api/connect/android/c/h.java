/*
 * Holds a link to share and turns it into the "feed.publishFeed" parameters for a Renren call.
 */
package com.meltavex.api.connect.android.c;

import android.os.Bundle;

/**
 * A feed entry to publish ("feed.publishFeed"): a link with its name, description and message.
 */
public final class h {
	private final String name;
	private final String description;
	private final String url;
	private final String message;

	public h(String name, String description, String url, String message) {
		this.name = name;
		this.description = description;
		this.url = url;
		this.message = message;
	}

	/**
	 * Builds a new Bundle on each call; a null field stays in it and reaches the request as the
	 * text "null" through String.valueOf.
	 */
	public Bundle getParams() {
		Bundle params = new Bundle();
		params.putString("method", "feed.publishFeed");
		params.putString("name", name);
		params.putString("description", description);
		params.putString("url", url);
		params.putString("message", message);
		return params;
	}
}
