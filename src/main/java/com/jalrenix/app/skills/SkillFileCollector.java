/*
 * Used as a listFiles filter only for its side effect. accept records each skill's folder in a map
 * and always returns false, so the listing stays empty and getSkillFiles holds the result.
 */
package com.jalrenix.app.skills;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects, while the skills folder is listed, each skill's install folder: "<id>_<rev>" for the
 * installed revision, else a plain "<id>" folder.
 */
public class SkillFileCollector implements FileFilter {
    /**
     * The greedy first group ends at the last underscore: "my_skill_12" gives id "my_skill" and
     * revision "12".
     */
    static final Pattern REVISION_FOLDER = Pattern.compile("(.+)_(\\d+)");

    private final SkillManager manager;
    private final Map<String, File> files = new HashMap<>();

    public SkillFileCollector(SkillManager manager) {
        this.manager = manager;
    }

    public boolean accept(File file) {
        if (file.isDirectory()) {
            Matcher m = REVISION_FOLDER.matcher(file.getName());
            if (m.matches() && Integer.parseInt(m.group(2)) == manager.getInstalledRevision(m.group(1))) {
                files.put(m.group(1), file);
            } else if (!m.matches() && !files.containsKey(file.getName())) {
                files.put(file.getName(), file);
            }
        }
        return false;
    }

    public Map<String, File> getSkillFiles() {
        return files;
    }
}
