package com.jalrenix.app.statemachine;

import android.content.Context;

import com.jalrenix.app.service.ServiceHost;
import com.jalrenix.app.service.ServiceLifecycle;

import java.util.Iterator;

/**
 * Connects an observed service to an OBSERVER state: updates are shown with the service's
 * progress (event 3), and a result that names one of the state's items (by value or text,
 * hidden items 42 and 43 included) moves the machine on through that item.
 */
public class ObserverHost implements ServiceHost {
    private final StateMachine machine;
    private final ServiceLifecycle observed;

    public ObserverHost(StateMachine machine, ServiceLifecycle observed) {
        this.machine = machine;
        this.observed = observed;
    }

    public void onUpdate() {
        EditItem request = machine.getRequestData();
        if (observed != null) {
            request.setProgress(observed.getDependencies());
        }
        machine.callback.onEvent(machine, request, 3, 0);
    }

    /** True when the result selected an item, which ends the observation. */
    public boolean handleResult(String result) {
        for (Iterator it = machine.getVisibleItems().iterator(); it.hasNext(); ) {
            AssistantListItem item = (AssistantListItem) it.next();
            if (result.equals(item.getValue()) || result.equals(item.getText())) {
                machine.goToStateByIdWithInput(item.getId(), result, false);
                return true;
            }
        }
        return false;
    }

    public Context getApplicationContext() {
        return machine.service.getApplicationContext();
    }
}
