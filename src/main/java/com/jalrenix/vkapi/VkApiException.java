package com.jalrenix.vkapi;

/**
 * The VK server could not be reached or gave no answer.
 */
public final class VkApiException extends Exception {
	public VkApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
