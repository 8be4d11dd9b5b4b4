package com.jalrenix.app.service.assistant;

import android.content.Context;

import com.jalrenix.app.statemachine.PreferenceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class contains implementation for saving/loading basic assistant information.
 * 
 */
public class AssistantStorage extends BaseStorage {

    /**
     * Saves basic information for assistant to defined internal storage file.
     * 
     * @param ctx
     *            context to work with internal storage
     * @param assistant
     *            assistant contains basic information for saving
     * @param file
     *            storage destination
     * @return true if save was successful false otherwise
     */
    public static final boolean saveAssistant(Context ctx, Assistant assistant,
            String file) {
        // The file uses its own key names, "imagePath" and "imagePreviewPath", and is read back by
        // fromJson, not by the JSON constructor of Assistant, which expects "image" and
        // "thumbnail".
        boolean result = false;

        JSONObject object = null;
        try {
            object = new JSONObject();
            // JSONObject.put with a null value removes the key, so null fields such as
            // fullDescription or gender are left out of the file.
            object.put("id", assistant.getId());
            object.put("title", assistant.getTitle());
            object.put("alias", assistant.getAlias());
            object.put("size", assistant.getSize());
            object.put("desc", assistant.getShortDescription());
            object.put("descForKnown", assistant.getDescriptionForKnown());
            object.put("descForUnknown",
                    assistant.getDescriptionForUnknown());
            object.put("fullDescription", assistant.getFullDescription());
            object.put("price", assistant.getPrice());
            object.put("imagePath", assistant.getImagePath());
            object.put("extraText", assistant.getExtraText());
            object.put("imagePreviewPath", assistant.getThumbnailPath());
            object.put("assistantConfigId", assistant.getAssistantConfigId());
            object.put("activeConfigId", assistant.getActiveConfigId());
            object.put("gender", assistant.getGender());
        } catch (JSONException e) {
            object = null;
        }

        if (object != null) {

            try {
                // getBytes here and new String in readAssistantFile both use the platform default
                // charset, so the two must stay matched.
                byte[] data = object.toString().getBytes();

                result = writeFile(ctx, data, file);
            } catch (IOException e) {
                // Serialization failed
            }

        }
        return result;
    }

    /**
     * Restore basic information for assistant from defined internal storage
     * file
     * 
     * @param ctx
     *            context to work with internal storage
     * @param file
     *            storage source
     * @return assistant contains basic information for restored
     */
    public static final Assistant loadAssistant(Context ctx, String file) {
        // Three cases: a readable file with a full description is returned as is; one without it
        // is completed from the repository; with no readable file, the object kept in
        // PreferenceStore is moved into the file.
        Assistant result = null;
        // Try to migrate assistant file
        Assistant old = readAssistantFile(ctx, file);

        if (old != null) {
            // A file lacking fullDescription is completed by searching the repository first with
            // the file name, then by alias.
            if (old.getFullDescription() == null) {
                AssistantRepository repository = AssistantRepository
                        .getInstance(ctx);
                Assistant newAssistant = null;
                try {
                    newAssistant = repository.findAssistant(file);
                } catch (ProductException e) {
                    e.printStackTrace();
                }
                if (newAssistant == null) {
                    final List allAssistants = repository.getAssistants(null);
                    // Try to get assistant from storage
                    if (allAssistants != null) {
                        for (final Iterator iterator = allAssistants.iterator(); iterator
                                .hasNext();) {
                            final Assistant aAssistant = (Assistant) iterator
                                    .next();
                            if (aAssistant.getAlias().equals(old.getAlias())) {
                                // Assistant found
                                newAssistant = aAssistant;
                                break;
                            }
                        }
                    }
                }

                // A repository match replaces the stored copy and is saved back to the file, so
                // the lookup is not repeated.
                if (newAssistant != null) {
                    result = newAssistant;
                    saveAssistant(ctx, result, file);
                } else {
                    // With no match, the unknown-state description stands in and nothing is saved,
                    // so the lookup runs again on the next load.
                    old.setFullDescription(old
                            .getDescriptionForUnknown());
                    result = old;
                }
            } else {
                result = old;
            }
        } else {
            // No readable file: fall back to the object kept in PreferenceStore by Java
            // serialization. Its transient gender arrives null.
            final PreferenceStore store = PreferenceStore
                    .getInstance(ctx);

            Serializable stored = null;
            try {
                // IOException is taken as no stored entry; any other failure means the entry
                // cannot be read, and it is removed.
                stored = PreferenceStore.getInstance(ctx).readObject(file);
            } catch (IOException e) {
                // Assistant file not found
            } catch (Exception e) {
                // Assistant migration failed
                store.remove(file);
            }

            if (stored instanceof Assistant) {
                result = (Assistant) stored;
            }

            // The preference entry is removed only after the file is written, so a failed save
            // keeps it for the next attempt.
            if (result != null) {
                // migrate preferences
                if (saveAssistant(ctx, result, file)) {
                    // clear assistant from preferences
                    store.remove(file);
                }
            }
        }
        return result;
    }

    /**
     * Delete assistant file from internal storage
     * 
     * @param ctx
     *            context to work with internal storage
     * @param file
     *            assitant file
     * @return true if file deleted false otherwise
     */
    public static final boolean deleteAssistant(Context ctx, String file) {
        boolean result = false;
        // Returns false without error when the file does not exist.
        if (fileExists(ctx, file)) {
            File fileToDelete = new File(ctx.getFilesDir(), file);
            result = fileToDelete.delete();
        }
        return result;
    }

    /**
     * Reads file from internal storage and reconstruct assistant from
     * serialized values.
     * 
     * @param ctx
     *            context to work with internal storage
     * @param file
     *            assistant storage file
     * @return assistant or null if assistant could't be constructed
     */
    private static final Assistant readAssistantFile(Context ctx,
            String file) {
        Assistant old = null;
        if (fileExists(ctx, file)) {
            byte[] data = null;
            // File exists so read data
            try {
                data = readFile(ctx, file);
            } catch (FileNotFoundException e) {
                // File not found
            } catch (IOException e1) {
                // File can't be opened
            }
            // parser assistant
            if (data != null) {
                try {
                    // Any missing required key throws JSONException and gives null, which sends
                    // loadAssistant to the PreferenceStore fallback.
                    old = fromJson(new JSONObject(new String(data)));
                } catch (JSONException e) {
                    // Deserialization failed
                }
            }
        }
        return old;
    }

    /**
     * Creates Assistant from JSON object
     * 
     * @param toObject
     *            token with serialized assistant values
     * @return assistant constructed from JSON object
     * @throws JSONException
     *             if JSON exception occurred
     */
    private static final Assistant fromJson(JSONObject toObject)
            throws JSONException {

        long id = toObject.getLong("id");
        String title = toObject.getString("title");
        String alias = toObject.getString("alias");
        int size = toObject.getInt("size");
        String shortDescription = toObject.getString("desc");
        String descriptionForKnown = toObject.getString("descForKnown");
        String descriptionForUnknown = toObject.getString("descForUnknown");

        String fullDescription = null;
        try {
            // fullDescription alone may be absent; a null here marks the file for completion in
            // loadAssistant.
            fullDescription = toObject.getString("fullDescription");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int price = toObject.getInt("price");
        String extraText = toObject.getString("extraText");
        // These paths are optional because saveAssistant omits null values.
        String imagePath = toObject.isNull("imagePath") ? null : toObject
                .getString("imagePath");
        String thumbnailPath = toObject.isNull("imagePreviewPath") ? null
                : toObject.getString("imagePreviewPath");
        long assistantConfigId = toObject.getLong("assistantConfigId");
        long activeConfigId = toObject.getLong("activeConfigId");
        // A null gender is not written by saveAssistant, so it may be absent
        String gender = toObject.isNull("gender") ? null : toObject
                .getString("gender");

        Assistant result = new Assistant(id, size, price, thumbnailPath,
                imagePath, title, shortDescription, descriptionForKnown,
                descriptionForUnknown, fullDescription, alias,
                assistantConfigId, activeConfigId, extraText, gender);

        return result;
    }
}
