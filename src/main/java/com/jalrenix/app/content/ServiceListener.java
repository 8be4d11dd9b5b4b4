package com.jalrenix.app.content;

import com.jalrenix.app.AssistantBinder;
import com.jalrenix.app.AssistantServiceCallback;

import java.lang.ref.WeakReference;

/**
 * Handles connect and disconnect events for the MAssistantService.
 */
final class ServiceListener extends AssistantServiceCallback {
	private MAssistantContentProvider provider;

	ServiceListener(MAssistantContentProvider provider) {
		super();
		this.provider = provider;
	}

	@Override
	public final void onServiceDisconnected() {
		provider.connectionState = ConnectionState.DISCONNECTED;
		provider.serviceRef = null;
	}

	/**
	 * The binding gave no service: not connected, so the next access binds again. Waiting
	 * threads are woken up.
	 */
	@Override
	public final void onError() {
		provider.connectionState = ConnectionState.DISCONNECTED;
		synchronized (provider.connectionLock) {
			provider.connectionLock.notifyAll();
		}
	}

	@Override
	public final void onServiceConnected(AssistantBinder binder) {
		provider.serviceRef = new WeakReference(binder.getService());
		provider.connectionState = ConnectionState.CONNECTED;
		// notify other threads that the service is connected
		synchronized (provider.connectionLock) {
			provider.connectionLock.notifyAll();
		}
	}
}
