/*
 * Builds the concrete answers that replace a ListGroup placeholder. expand turns the group's
 * source into a list of items, then fills each item's unset text, value, next state and actions
 * from the group's templates, using the item's 1-based position. Icon and style are copied only
 * where the item has none, while visibility and animations always come from the group.
 */
package com.jalrenix.app.statemachine;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.variables.VariableStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Expands a ListGroup from its source value: an AssistantListSource gives its items, any other
 * collection one item per element (its text is the element). The value is read through
 * ResponseFormatter, which uses the shared variable store.
 */
public class GroupExpander {
    private final MAssistantService service;
    private final ListGroup group;

    public GroupExpander(MAssistantService service, ListGroup group, VariableStore variables) {
        this.service = service;
        this.group = group;
    }

    public List expand() {
        // The raw value comes back only when the source is exactly one placeholder without a
        // format; text, a quoted string or an Integer matches neither branch below and gives no
        // items.
        Object value = ResponseFormatter.resolveValue(service, group.getSource());
        List source;
        if (value instanceof AssistantListSource) {
            source = ((AssistantListSource) value).getItems();
        } else if (value instanceof Collection) {
            source = new ArrayList();
            for (Object o : (Collection) value) {
                AssistantListItem item = new AssistantListItem();
                item.setText(String.valueOf(o));
                source.add(item);
            }
        } else {
            // Null or any other value yields an empty list.
            source = new ArrayList();
        }
        List result = new ArrayList();
        // Advanced in the loop update, so the third item gets "3".
        int index = 1;
        for (Iterator it = source.iterator(); it.hasNext(); index++) {
            // Items from an AssistantListSource must be AssistantListItem instances, or this cast
            // throws.
            AssistantListItem item = (AssistantListItem) it.next();
            String i = String.valueOf(index);
            if (item.getText() == null) {
                item.setText(fill(group.getText(), i));
            }
            if (item.getValue() == null) {
                item.setValue(fill(group.getValue(), i));
            }
            if (item.getNextState() == null) {
                item.setNextState(fill(group.getNextState(), i));
            }
            // Each item gets its own ActionPair objects, with name and value filled for its index.
            if (item.getActionCount() == 0) {
                ActionPair[] actions = new ActionPair[group.getActionCount()];
                for (int a = 0; a < actions.length; a++) {
                    ActionPair pair = group.getAction(a);
                    actions[a] = new ActionPair(fill(pair.getName(), i), fill(pair.getValue(), i));
                }
                item.setActions(actions);
            }
            if (item.getIcon() == null) {
                item.setIcon(group.getIcon());
            }
            if (item.getStyle() == null) {
                item.setStyle(group.getStyle());
            }
            item.setVisibility(group.getVisibility());
            item.setAnimations(group.getAnimations());
            result.add(item);
        }
        return result;
    }

    /**
     * For example, "pay {#}" at index 2 gives "pay 2"; a null template stays null.
     */
    private static String fill(String template, String index) {
        return template == null ? null : template.replace("{#}", index);
    }
}
