package com.jalrenix.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Обработчик сообщений внутри MAssistantService.
 */
final class ServiceMessageHandler extends Handler {

	/** Service. */
	private MAssistantService service;

	/**
	 * Создаёт обработчик.
	 * 
	 * @param service
	 *            сервис с которым имеет дело и который будет слушать обработчик.
	 * @param looper
	 *            Looper для сервиса.
	 */
	public ServiceMessageHandler(MAssistantService service, Looper looper) {
		// handleMessage runs on this looper's thread, not on the sender's.
		super(looper);
		this.service = service;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		// msg.obj must be an Intent; any other object throws ClassCastException.
		service.handleAction((Intent) msg.obj);
	}

}
