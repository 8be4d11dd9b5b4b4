package com.jalrenix.app.service.vkontakte;

/**
 * A VK call failed with the API's error code (or -1 / 5 for local and session failures).
 */
final class VkException extends Exception {
	private final int code;

	VkException(VkontakteService service, int code) {
		this(service, code, "VK error " + code);
	}

	VkException(VkontakteService service, int code, String message) {
		super(message);
		this.code = code;
	}

	int getCode() {
		return code;
	}
}
