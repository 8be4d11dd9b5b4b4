package com.jalrenix.app.statemachine;

import com.jalrenix.app.actions.ValueConsumer;

/**
 * Receives the outcome of an IF condition (possibly on another thread) and continues the machine
 * on its own thread.
 */
final class StateListener implements ValueConsumer {
    final StateMachine machine;

    StateListener(StateMachine machine) {
        this.machine = machine;
    }

    public void accept(Object outcome) {
        machine.postProcess(String.valueOf(outcome));
    }
}
