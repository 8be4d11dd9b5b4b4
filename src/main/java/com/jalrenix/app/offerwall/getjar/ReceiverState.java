/*
 * States of a RewardsReceiver; the controller maps each to a GetJarResult.
 */
package com.jalrenix.app.offerwall.getjar;

public enum ReceiverState {
    IDLE, OPENED, PURCHASED, CANCELED, FAILED
}
