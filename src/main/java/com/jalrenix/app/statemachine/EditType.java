package com.jalrenix.app.statemachine;

/**
 * Kind of a dialog state: how it is shown and which answer it takes.
 */
public enum EditType {
    IF,
    MENU,
    MAGAZINE,
    OBSERVER,
    SELECT,
    TEXT_EDIT,
    TWO_TEXT_EDITS,
    DATE_EDIT,
    TIME_EDIT,
    WEB_SERVICE
}
