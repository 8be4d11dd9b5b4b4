/*
 * Loads a skill unpacked from a downloaded archive. The constructor reads META-INF/service.json as
 * UTF-8 into SkillMeta with the given revision, and every file Skill asks for is then read from
 * the same folder.
 */
package com.jalrenix.app.skills;

import android.content.Context;

import com.jalrenix.app.skills.definition.SkillMeta;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A skill extracted from a downloaded zip into its own folder.
 */
public class DownloadedSkill extends Skill implements FileSkill {
    private final File directory;

    /** Throws when the folder holds no readable META-INF/service.json. */
    public DownloadedSkill(Context context, String folder, int revision) throws IOException, JSONException {
        // The file is read before the superclass is built, so a missing or unreadable file throws
        // IOException and bad JSON throws JSONException. The revision comes from the caller, not
        // the file.
        super(context, SkillMeta.fromJson(new String(Files.readAllBytes(
                new File(folder, "META-INF/service.json").toPath()), StandardCharsets.UTF_8), revision));
        directory = new File(folder);
    }

    protected InputStream openFile(String path) throws IOException {
        return new FileInputStream(getFile(path));
    }

    public int getType() {
        return TYPE_DOWNLOADED;
    }

    public File getDirectory() {
        return directory;
    }

    public File getFile(String path) {
        // Paths are resolved against the folder without checks, e.g. "sounds/a.mp3" gives
        // <folder>/sounds/a.mp3.
        return new File(directory, path);
    }
}
