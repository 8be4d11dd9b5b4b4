package com.jalrenix.app.skills;

/**
 * The header of a skill definition: what the dock and the theme button show, and how the skill
 * behaves (feature it provides, stateless, learning).
 */
public class SkillDescription {
    private String title;
    private String name;
    private String description;
    private String icon;
    private String category;
    private String version;
    private String feature;
    private boolean stateless = true;
    private boolean learning;

    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getName() { return name != null ? name : title; }
    public void setName(String v) { name = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    /** File of the icon inside the skill, or a drawable resource name. */
    public String getIcon() { return icon; }
    public void setIcon(String v) { icon = v; }
    public String getCategory() { return category; }
    public void setCategory(String v) { category = v; }
    public String getVersion() { return version; }
    public void setVersion(String v) { version = v; }
    public String getFeature() { return feature; }
    public void setFeature(String v) { feature = v; }
    public boolean isStateless() { return stateless; }
    public void setStateless(boolean v) { stateless = v; }
    public boolean isLearning() { return learning; }
    public void setLearning(boolean v) { learning = v; }
}
