// Stand-in for the GetJar SDK's answer for a device it does not support (results arrive as Bundle values).
package com.getjar.sdk.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class DeviceUnsupportedResponse implements Serializable {
	private final HashMap<String, String> deviceMetadata;

	public DeviceUnsupportedResponse(HashMap<String, String> deviceMetadata) {
		this.deviceMetadata = deviceMetadata;
	}

	public Map<String, String> getDeviceMetadata() {
		return deviceMetadata;
	}
}
