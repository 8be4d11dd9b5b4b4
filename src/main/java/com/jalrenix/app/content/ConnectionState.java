package com.jalrenix.app.content;

/**
 * Represents the possible states for the service connection.
 */
enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
