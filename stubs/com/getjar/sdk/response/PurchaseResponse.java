// Stand-in for the GetJar SDK's purchase responses (results arrive as Bundle values).
package com.getjar.sdk.response;

import java.io.Serializable;

public class PurchaseResponse implements Serializable {
}
