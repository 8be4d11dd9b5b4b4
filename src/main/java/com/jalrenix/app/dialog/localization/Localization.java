package com.jalrenix.app.dialog.localization;

/**
 * Turns phrase ids into texts: a whole id, or every "@id" inside a text.
 */
public interface Localization {
    String translatePhrase(String phraseId);

    String translateText(String text);
}
