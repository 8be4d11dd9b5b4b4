package com.jalrenix.app.service.vkontakte;

/**
 * Filled by CaptchaDialog with the error code of the call retried with the captcha ("0" when it
 * went through); null when the dialog was cancelled. setResult wakes the waiting VK call.
 */
public final class CaptchaResult {
	private final VkontakteService service;
	String errorCode;

	CaptchaResult(VkontakteService service, byte unused) {
		this.service = service;
	}

	public void setResult(String errorCode) {
		this.errorCode = errorCode;
		VkontakteService.notifyLock(service);
	}
}
