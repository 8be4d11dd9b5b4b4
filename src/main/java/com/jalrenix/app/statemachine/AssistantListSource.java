package com.jalrenix.app.statemachine;

import java.util.List;

/**
 * A variable value that expands into dialog items (see GroupExpander).
 */
public interface AssistantListSource {
    List getItems();
}
