/*
 * Picks leftover revision folders: a directory named "<id>_<rev>" is accepted when rev differs
 * from the revision SkillManager reports as installed for id.
 */
package com.jalrenix.app.skills;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;

/**
 * Accepts "<id>_<rev>" folders of revisions that are no longer installed.
 */
public class OrphanFolderFilter implements FileFilter {
    private final SkillManager manager;

    public OrphanFolderFilter(SkillManager manager) {
        this.manager = manager;
    }

    public boolean accept(File file) {
        Matcher m = SkillFileCollector.REVISION_FOLDER.matcher(file.getName());
        // Example: "news_3" with installed revision 4 is accepted, while "news_4" and plain "news"
        // are not.
        return file.isDirectory() && m.matches()
                && Integer.parseInt(m.group(2)) != manager.getInstalledRevision(m.group(1));
    }
}
