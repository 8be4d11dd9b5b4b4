/*
 * Kinds of text input a field may expect; the constants carry no data or behavior of their own.
 */
package com.jalrenix.app.view;

enum InputKind {
    URL,
    EMAIL,
    PHONE,
    DIGITS,
}
