package com.jalrenix.app.catalog;

/**
 * One dock entry of the skill catalog: a skill id and the dialog it opens.
 */
public final class CatalogEntry {
	private final String skillId;
	private final String dialogName;
	private final String title;
	private final String description;
	private final String version;
	private final String category;

	CatalogEntry(String skillId, String dialogName, String title, String description, String version, String category) {
		this.skillId = skillId;
		this.dialogName = dialogName;
		this.title = title;
		this.description = description;
		this.version = version;
		this.category = category;
	}

	public final String getSkillId() {
		return skillId;
	}

	public final String getDialogName() {
		return dialogName;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}

	/** Catalog entries have no icon of their own. */
	public final int getIconId() {
		return 0;
	}

	public final String getVersion() {
		return version;
	}

	public final String getCategory() {
		return category;
	}
}
