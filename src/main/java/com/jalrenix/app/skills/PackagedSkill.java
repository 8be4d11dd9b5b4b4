package com.jalrenix.app.skills;

import java.io.FileDescriptor;

/**
 * A skill whose files are packed in the app (assets).
 */
public interface PackagedSkill {
    /** Descriptor of the file at path inside the skill, or null when there is none. */
    FileDescriptor openFileDescriptor(String path);
}
