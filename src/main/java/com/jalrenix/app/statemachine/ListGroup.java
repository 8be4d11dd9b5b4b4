package com.jalrenix.app.statemachine;

/**
 * Placeholder item that expands into one item per element of a variable's value. Its text,
 * value, next state and action values are templates in which {#} stands for the 1-based index.
 */
public class ListGroup extends AssistantListItem {
    private String source;

    /** The variable, e.g. "{wallet.list}", whose value gives the items. */
    public String getSource() { return source; }
    public void setSource(String v) { source = v; }
}
