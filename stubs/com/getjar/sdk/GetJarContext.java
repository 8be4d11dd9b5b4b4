// Stand-in for the GetJar SDK's context: the app token and the receiver of the page's results.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public final class GetJarContext {
	final String appToken;
	final Context context;
	final ResultReceiver receiver;

	GetJarContext(String appToken, Context context, ResultReceiver receiver) {
		this.appToken = appToken;
		this.context = context;
		this.receiver = receiver;
	}
}
