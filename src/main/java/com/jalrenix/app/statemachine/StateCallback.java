package com.jalrenix.app.statemachine;

/**
 * What a StateMachine reports to its screen. Event codes of onEvent: 0 show state, 1 dialog ended,
 * 2 open dialog, 3 observer update, 4 observer stopped, 5 immediate observer updated, 6 widget or
 * hide action, 7 switch dialog, 8 web service shown, 9 enter magazine, 10 leave magazine, 11 wait.
 */
public interface StateCallback {
    void onEvent(StateMachine machine, EditItem request, int code, int arg);

    void hideMenu();

    void showMenu();

    void showUserAnswer(String answer);

    void hideKeyboard();

    void showHint(String hint);

    void showText(String text);
}
