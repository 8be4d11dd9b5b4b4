// Stand-in for the GetJar SDK's entry point: makes the context a GetJarPage reports to.
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public final class GetJarManager {

	public static GetJarContext createContext(String appToken, Context context, ResultReceiver receiver) {
		if (appToken == null || appToken.length() == 0) {
			throw new IllegalArgumentException("GetJar application token is empty");
		}
		return new GetJarContext(appToken, context.getApplicationContext(), receiver);
	}
}
