/*
 * Serves a bundled skill's files from the app assets under "skills/<id>/": as streams for the
 * readers in Skill, as descriptors with offset and length, and as a file URL for pages.
 */
package com.jalrenix.app.skills;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.jalrenix.app.skills.definition.SkillMeta;

import java.io.IOException;
import java.io.InputStream;

/**
 * A skill bundled in assets/skills/<id>.
 */
public class AssetSkill extends Skill implements PackagedSkill {
    private final String path;

    public AssetSkill(Context context, SkillMeta meta) {
        super(context, meta);
        // The trailing slash lets file names be appended directly; getBaseUrl strips it again.
        path = "skills/" + meta.getId() + "/";
    }

    protected InputStream openFile(String file) throws IOException {
        return context.getAssets().open(path + file);
    }

    public int getType() {
        return TYPE_BUNDLED;
    }

    public AssetFileDescriptor openFileDescriptor(String file) {
        try {
            return context.getAssets().openFd(path + file);
        } catch (IOException e) {
            // Any failure to open the asset gives null, as PackagedSkill allows.
            return null;
        }
    }

    /** URL of the skill folder, for skill:// links in pages. */
    public String getBaseUrl() {
        return "file:///android_asset/" + path.substring(0, path.length() - 1);
    }
}
