package com.jalrenix.app.service;

/**
 * Код категории ассистента
 */
public enum AssistantCategory {
    /**
     * VOICES is the only category and is declared with code 0.
     */
    VOICES(0);

    AssistantCategory(int code) {
    }

}
