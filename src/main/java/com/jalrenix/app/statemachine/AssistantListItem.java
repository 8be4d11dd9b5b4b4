package com.jalrenix.app.statemachine;

import java.util.List;

/**
 * One answer of a state: its label, the state it leads to, the actions it runs and how the
 * gallery places it.
 */
public class AssistantListItem extends VisibleItem {
    private int id;
    private String text;
    private String nextState;
    private List animations;
    private String icon;
    private String style;
    private String image;
    private ActionPair[] actions = new ActionPair[0];
    private String visibility;
    private boolean visible = true;
    private int group = -1;
    private ItemSlot slot = ItemSlot.UNDEFINED;
    private int count;
    private String value;
    private String name;

    public int getId() { return id; }
    public void setId(int v) { id = v; }
    public String getText() { return text; }
    public void setText(String v) { text = v; }
    public String getNextState() { return nextState; }
    public void setNextState(String v) { nextState = v; }
    public List getAnimations() { return animations; }
    public void setAnimations(List v) { animations = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { icon = v; }
    public String getStyle() { return style; }
    public void setStyle(String v) { style = v; }
    public String getImage() { return image; }
    public void setImage(String v) { image = v; }

    public ActionPair[] getActions() { return actions; }
    public void setActions(ActionPair[] v) { actions = v == null ? new ActionPair[0] : v; }
    public int getActionCount() { return actions.length; }
    public ActionPair getAction(int i) { return actions[i]; }

    /** The raw visibility text ("visible", "invisible" or a {variable}), formatted per visit. */
    public String getVisibility() { return visibility; }
    public void setVisibility(String v) { visibility = v; }
    public void setVisible(boolean v) { visible = v; }
    /** True while the item is shown and can be picked. */
    public boolean isAvailable() { return visible; }

    /** Gallery screen the item is pinned to, or -1. */
    public int getGroup() { return group; }
    public void setGroup(int v) { group = v; }
    public ItemSlot getSlot() { return slot; }
    public void setSlot(ItemSlot v) { slot = v == null ? ItemSlot.UNDEFINED : v; }
    /** Seconds until the item selects itself; 0 for none. */
    public int getCount() { return count; }
    public void setCount(int v) { count = v; }
    /** Value sent with the answer in non-SELECT states. */
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
}
