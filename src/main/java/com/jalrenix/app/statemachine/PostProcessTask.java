package com.jalrenix.app.statemachine;

import java.util.Iterator;

/**
 * Continues the machine with the outcome of an IF condition, on the machine's handler: the item
 * whose text is the outcome is followed, else item 0. The outcome is not echoed as an answer.
 */
final class PostProcessTask implements Runnable {
    private final StateMachine machine;
    private final String name;

    PostProcessTask(StateMachine machine, String name) {
        this.machine = machine;
        this.name = name;
    }

    public void run() {
        int id = 0;
        for (Iterator it = machine.getVisibleItems().iterator(); it.hasNext(); ) {
            AssistantListItem item = (AssistantListItem) it.next();
            if (name.equals(item.getText())) {
                id = item.getId();
                break;
            }
        }
        machine.goToStateByIdWithInput(id, name, false);
    }
}
