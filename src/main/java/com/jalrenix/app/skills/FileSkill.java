package com.jalrenix.app.skills;

import java.io.File;

/**
 * A skill whose files lie in a folder on storage.
 */
public interface FileSkill {
    File getDirectory();

    /** The file at path inside the skill folder. */
    File getFile(String path);
}
