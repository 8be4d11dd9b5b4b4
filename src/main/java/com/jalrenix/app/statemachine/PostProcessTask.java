package com.jalrenix.app.statemachine;

/**
 * Continues the machine with the outcome of an IF condition on the machine's handler.
 */
final class PostProcessTask implements Runnable {
    private final StateMachine machine;
    private final String name;

    PostProcessTask(StateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    /** Follows the item whose text is the outcome, else item 0. */
    public void run() {
        machine.goToStateByName(name, null);
    }
}
