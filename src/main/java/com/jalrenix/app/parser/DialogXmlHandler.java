/*
 * Builds dialog machines from SAX events by tracking the current dialog, state and answer item as
 * elements open and close. Each start tag fills the innermost open element, and each end tag
 * clears it again. Action pairs for an item are collected in a list and assigned to the item at
 * its end tag. Attribute text passes through the overridable text hook, and a runtime failure on
 * any element becomes a SAXException naming that element.
 */
package com.jalrenix.app.parser;

import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableScope;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.statemachine.ActionPair;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.DialogState;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.statemachine.ItemSlot;
import com.jalrenix.app.statemachine.ListGroup;
import com.jalrenix.app.statemachine.VisibleItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Reads dialogs: <dialog name start category> holding <variable name type default scope cached
 * dialog/> and <state name type question answer sound ...> elements; a state holds <item id text
 * next ...> and <group source ...> answers with <action name value/> children, and <param name
 * value/> event parameters. Unknown elements (e.g. push configs) are skipped, and so is a dialog
 * without a name (a file that only holds push configs).
 */
public class DialogXmlHandler extends DefaultHandler {
    private final List dialogs = new ArrayList();
    /**
     * The dialog being read, null outside a dialog element; it is protected so subclasses can
     * reach it.
     */
    protected DialogMachine dialog;
    private DialogState state;
    private AssistantListItem item;
    /**
     * Collects the actions of the current item; it is replaced for each new item.
     */
    private List<ActionPair> actions;

    /** The dialogs read, in document order. */
    public List getDialogs() {
        return dialogs;
    }

    /** Resolves the text of an attribute; dialogs from resources have theirs resolved already. */
    protected String text(String value) {
        // Returns the value unchanged here; subclasses override it to resolve texts.
        return value;
    }

    /** Name of a dialog without a name attribute. */
    protected String defaultDialogName() {
        return null;
    }

    /** A malformed element (unknown type, missing name...) fails the parse as a SAXException. */
    public void startElement(String uri, String localName, String qName, Attributes a) throws SAXException {
        // Namespace-aware parsers fill localName; others leave it empty and give only qName.
        String name = localName == null || localName.length() == 0 ? qName : localName;
        try {
            element(name, a);
        } catch (RuntimeException e) {
            // IllegalArgumentException from an unknown enum name, or NullPointerException from a
            // missing name, stops the whole parse here.
            throw new SAXException("bad <" + name + ">: " + e, e);
        }
    }

    private void element(String name, Attributes a) {
        if ("dialog".equals(name)) {
            dialog = new DialogMachine();
            // A dialog with no name, and no default from defaultDialogName (null here), still
            // collects its children but is never added to dialogs.
            dialog.setName(a.getValue("name") != null ? a.getValue("name") : defaultDialogName());
            dialog.setStartState(a.getValue("start"));
            dialog.setCategory(a.getValue("category"));
            if (dialog.getName() != null) {
                dialogs.add(dialog);
            }
        } else if (dialog != null && "variable".equals(name)) {
            VariableDefinition v = readVariable(a, dialog.getName());
            // The key is the last dot segment of the prefixed name; for example, "trip.city" is
            // stored as "city".
            dialog.getVariables().put(v.getName().substring(v.getName().lastIndexOf('.') + 1), v);
        } else if (dialog != null && "state".equals(name)) {
            state = new DialogState();
            state.setName(a.getValue("name"));
            String type = a.getValue("type");
            if (type != null) {
                // An unknown type name throws and fails the parse.
                state.setType(EditType.valueOf(type));
            }
            state.setQuestion(text(a.getValue("question")));
            state.setAnswer(text(a.getValue("answer")));
            state.setSound(a.getValue("sound"));
            state.setLayout(a.getValue("layout"));
            state.setImage(a.getValue("image"));
            state.setHint(text(a.getValue("hint")));
            state.setSecondHint(text(a.getValue("secondHint")));
            state.setFooterText(text(a.getValue("footer")));
            state.setDefaultValue(text(a.getValue("default")));
            // A missing or non-numeric limit becomes 0.
            state.setLimit(toInt(a.getValue("limit"), 0));
            state.setInputType(a.getValue("inputType"));
            state.setFormat(a.getValue("format"));
            // Boolean.parseBoolean gives true only for "true" in any case; a missing attribute
            // reads as false.
            state.setImmediate(Boolean.parseBoolean(a.getValue("immediate")));
            state.setEmptyAllowed(Boolean.parseBoolean(a.getValue("emptyAllowed")));
            state.setRestorable(Boolean.parseBoolean(a.getValue("restorable")));
            state.setServiceName(a.getValue("service"));
            state.setServiceParameters(a.getValue("serviceParams"));
            state.setAnimations(list(a.getValue("animations")));
            readEvent(state, a);
            // A later state with the same name replaces the earlier one.
            dialog.getStates().put(state.getName(), state);
        } else if (state != null && ("item".equals(name) || "group".equals(name))) {
            if ("group".equals(name)) {
                ListGroup group = new ListGroup();
                group.setSource(a.getValue("source"));
                item = group;
            } else {
                item = new AssistantListItem();
            }
            // Without an id, the item takes the count of items already in the state; the third
            // such item gets 2. An explicit id that collides replaces the earlier item.
            item.setId(toInt(a.getValue("id"), state.getItems().size()));
            item.setText(text(a.getValue("text")));
            item.setNextState(a.getValue("next"));
            item.setVisibility(a.getValue("visibility"));
            item.setIcon(a.getValue("icon"));
            item.setStyle(a.getValue("style"));
            item.setImage(a.getValue("image"));
            item.setGroup(toInt(a.getValue("group"), -1));
            if (a.getValue("slot") != null) {
                item.setSlot(ItemSlot.valueOf(a.getValue("slot")));
            }
            item.setCount(toInt(a.getValue("count"), 0));
            item.setValue(text(a.getValue("value")));
            item.setName(a.getValue("name"));
            item.setAnimations(list(a.getValue("animations")));
            readEvent(item, a);
            actions = new ArrayList<>();
            state.getItems().put(item.getId(), item);
        } else if (item != null && "action".equals(name)) {
            actions.add(new ActionPair(a.getValue("name"), text(a.getValue("value"))));
        } else if ("param".equals(name) && (item != null || state != null)) {
            VisibleItem target = item != null ? item : state;
            if (target.getEventParameters() == null) {
                target.setEventParameters(new HashMap());
            }
            target.getEventParameters().put(a.getValue("name"), text(a.getValue("value")));
        }
    }

    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        // The null check keeps a stray end tag from touching the previous item's actions.
        if (("item".equals(name) || "group".equals(name)) && item != null) {
            item.setActions(actions.toArray(new ActionPair[actions.size()]));
            item = null;
        } else if ("state".equals(name)) {
            state = null;
        } else if ("dialog".equals(name)) {
            dialog = null;
        }
    }

    /** A <variable>; a name without the owner prefix gets it. */
    protected VariableDefinition readVariable(Attributes a, String owner) {
        VariableDefinition v = new VariableDefinition();
        String name = a.getValue("name");
        // The owner prefix is added once: with owner "trip", "city" becomes "trip.city" and
        // "trip.city" stays as it is. A missing name throws, which fails the parse.
        v.setName(owner != null && !name.startsWith(owner + ".") ? owner + "." + name : name);
        if (a.getValue("type") != null) {
            v.setType(VariableType.valueOf(a.getValue("type")));
        }
        v.setDefaultValue(text(a.getValue("default")));
        if (a.getValue("scope") != null) {
            v.setScope(VariableScope.valueOf(a.getValue("scope")));
        }
        v.setCached(Boolean.parseBoolean(a.getValue("cached")));
        v.setDefiningDialog(a.getValue("dialog"));
        return v;
    }

    private void readEvent(VisibleItem target, Attributes a) {
        target.setEventName(a.getValue("event"));
        target.setEventAction(a.getValue("eventAction"));
        target.setEventCategory(a.getValue("eventCategory"));
        target.setEventLabel(a.getValue("eventLabel"));
        target.setEventValue(a.getValue("eventValue"));
        target.setScreenName(a.getValue("screen"));
    }

    private static List list(String value) {
        // Splits on commas and trims spaces around them, so "wave , nod" gives [wave, nod].
        return value == null ? null : new ArrayList(Arrays.asList(value.split("\\s*,\\s*")));
    }

    private static int toInt(String value, int fallback) {
        try {
            // The value is trimmed first, so " 12 " gives 12, and "x" gives the fallback.
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
