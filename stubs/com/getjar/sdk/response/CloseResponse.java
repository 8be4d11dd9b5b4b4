// Stand-in for the GetJar SDK's CloseResponse (results arrive as Bundle values).
package com.getjar.sdk.response;

import java.io.Serializable;

public final class CloseResponse implements Serializable {
}
