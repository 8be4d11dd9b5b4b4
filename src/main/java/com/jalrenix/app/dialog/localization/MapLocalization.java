/*
 * Looks ids up in the given map and turns each value into text with toString; translateText
 * rewrites each "@id" match in place.
 */
package com.jalrenix.app.dialog.localization;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phrase ids from a skill's phrases file. Unknown ids are left as they are.
 */
public class MapLocalization implements Localization {
    static final Pattern PHRASE = Pattern.compile("@([\\w.]+)");

    private final Map phrases;

    public MapLocalization(Map phrases) {
        this.phrases = phrases;
    }

    public String translatePhrase(String phraseId) {
        Object text = phraseId == null ? null : phrases.get(phraseId);
        return text == null ? phraseId : text.toString();
    }

    public String translateText(String text) {
        if (text == null || text.indexOf('@') < 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = PHRASE.matcher(text);
        while (m.find()) {
            String phrase = translatePhrase(m.group(1));
            // An id whose lookup returns the id itself keeps its "@": with {"city": "Paris"},
            // "@city and @town" becomes "Paris and @town". quoteReplacement makes "$" and "\" in a
            // text count as literal characters.
            m.appendReplacement(sb, Matcher.quoteReplacement(phrase.equals(m.group(1)) ? m.group() : phrase));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
