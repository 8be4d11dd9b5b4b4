package com.jalrenix.app.service.assistant;

/**
 *         Class AssistantPrefs represents preferences of specific assistant.
 */
public final class AssistantPrefs {

    /**
     * Assistant id.
     */
    private long id;

    /**
     * Assistant name.
     */
    private String name;

    /**
     * Known status flag.
     */
    private final Boolean known;

    /**
     * Constructs new AssistantPrefs object.
     * 
     * @param anId
     *            assistant id
     * @param aName
     *            assistant name
     * @param aKnown
     *            "known status" flag (true or false)
     */
    public AssistantPrefs(long anId, String aName, Boolean aKnown) {
        id = anId;
        name = aName;
        // known stays null when the JSON lacks it or holds null, so callers must handle three
        // states.
        known = aKnown;
    }

    /**
     * Returns known status flag
     * 
     * @return known status
     */
    public final Boolean getKnown() {
        return this.known;
    }

    /**
     * Returns assistant name
     * 
     * @return assistant name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Returns assistant id
     * 
     * @return id
     */
    public final long getId() {
        return this.id;
    }

    /**
     * Returns string representation of object
     * 
     * @return string representation
     */
    @Override
    public final String toString() {
        // %b prints "false" for a null known, so this text does not tell null from false.
        return String.format("AssistantPrefs: id-%d, name-%s, known-%b", id,
                name, known);
    }
}
