package com.jalrenix.app.skills;

import android.content.res.AssetFileDescriptor;

/**
 * A skill whose files are packed in the app (assets).
 */
public interface PackagedSkill {
    /** Descriptor of the file at path inside the skill (with its offset and length), or null when there is none. */
    AssetFileDescriptor openFileDescriptor(String path);
}
