/*
 * Holds fixed dock data for an entry that opens the dialog named dialogName; each getter returns
 * exactly what the constructor was given.
 */
package com.jalrenix.app.skills;

/**
 * A dock entry that opens a named dialog and has no definition of its own.
 */
public class DialogSkill extends Skill2 {
    private final String id;
    private final String dialogName;
    private final String title;
    private final String description;
    private final int iconId;
    private final String version;
    private final String category;

    /**
     * No argument is checked, so nulls reach the dock as given.
     */
    public DialogSkill(String id, String dialogName, String title, String description, int iconId,
                       String version, String category) {
        this.id = id;
        this.dialogName = dialogName;
        this.title = title;
        this.description = description;
        this.iconId = iconId;
        this.version = version;
        this.category = category;
    }

    public String getDialogName() { return dialogName; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    /**
     * There is no separate dock name; the dock shows the title, as getTitle does.
     */
    public String getName() { return title; }
    public String getDescription() { return description; }
    public int getIconId() { return iconId; }
    public String getVersion() { return version; }
    public String getCategory() { return category; }
}
