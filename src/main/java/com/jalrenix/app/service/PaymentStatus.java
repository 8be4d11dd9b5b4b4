/*
 * Payment statuses, each printed as its lowercase string. fromValue maps such a string back by
 * exact, case-sensitive match.
 */
package com.jalrenix.app.service;

public enum PaymentStatus {

    OK("ok"),

    PAID("paid"),
    LATER("later");

    private final String value;

    PaymentStatus(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

    /**
     * Возвращает {@code null}, когда такого статуса нет.
     */
    public static PaymentStatus fromValue(String value) {
        for (PaymentStatus status : values()) {
            // A null argument matches nothing and yields null instead of throwing.
            if (status.value.equals(value)) return status;
        }
        return null;
    }
}
