/*
 * Resolves ids by resource name through Resources.getIdentifier in the app package. It reuses the
 * id pattern of MapLocalization, so both accept the same "@id" syntax.
 */
package com.jalrenix.app.dialog.localization;

import android.content.res.Resources;

import java.util.regex.Matcher;

/**
 * Phrase ids are names of the app's string resources. Unknown ids are left as they are.
 */
public class ResourceLocalization implements Localization {
    private final Resources resources;

    public ResourceLocalization(Resources resources) {
        this.resources = resources;
    }

    public String translatePhrase(String phraseId) {
        // getIdentifier answers 0 for an unknown name, so in translateText "@hello" becomes the
        // string resource named hello when one exists, and otherwise stays "@hello".
        int id = phraseId == null ? 0 : resources.getIdentifier(phraseId, "string", "com.jalrenix.voice");
        return id == 0 ? phraseId : resources.getString(id);
    }

    public String translateText(String text) {
        if (text == null || text.indexOf('@') < 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = MapLocalization.PHRASE.matcher(text);
        while (m.find()) {
            String phrase = translatePhrase(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(phrase.equals(m.group(1)) ? m.group() : phrase));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
