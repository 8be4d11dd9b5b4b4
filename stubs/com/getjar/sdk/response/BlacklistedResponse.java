// Stand-in for the GetJar SDK's BlacklistedResponse (results arrive as Bundle values).
package com.getjar.sdk.response;

import java.io.Serializable;

public final class BlacklistedResponse implements Serializable {
}
