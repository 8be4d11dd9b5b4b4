/*
 * Walks a compiled XML resource with its pull parser and turns each push element into a
 * PushConfig, reading its attributes one by one. A missing attribute leaves a default: the setter
 * gets null, the given fallback number, or false for enabled. Any failure while reading one
 * element, such as a number or date that cannot be parsed, ends the whole load with null rather
 * than a partial list.
 */
package com.jalrenix.app.dialogs;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.PushConfig;
import com.jalrenix.app.push.PushType;
import com.jalrenix.app.push.TimeRange;
import com.jalrenix.app.util.Calendars;

import org.xmlpull.v1.XmlPullParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads the push configs of an xml resource: every {@code <push>} element, in document order.
 * Other elements (the dialog kept in the same file) are skipped. Attribute names are the
 * PushConfig properties; text attributes may reference string resources.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Returns an empty list when the resource holds no push, null when it cannot be read.
     */
    public static List<PushConfig> loadPushConfigs(MAssistantService service, int xmlRes) {
        Resources res = service.getResources();
        XmlResourceParser parser = null;
        try {
            parser = res.getXml(xmlRes);
            List<PushConfig> configs = new ArrayList<PushConfig>();
            // Only start tags named push are read; their children and text are passed over by the
            // same loop.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "push".equals(parser.getName())) {
                    configs.add(readConfig(res, parser));
                }
            }
            return configs;
        } catch (Exception e) {
            return null;
        } finally {
            if (parser != null) {
                // The parser is released on every path, including a failed read.
                parser.close();
            }
        }
    }

    private static PushConfig readConfig(Resources res, XmlResourceParser parser) throws Exception {
        PushConfig config = new PushConfig();
        // The time zone is set before start, end and days are parsed, because those three are read
        // in it.
        String value = text(res, parser, "timeZone");
        if (value != null) {
            config.setTimeZoneId(value);
        }
        TimeZone tz = config.getTimeZone();
        config.setTitle(text(res, parser, "title"));
        config.setLabel(text(res, parser, "label"));
        config.setExtra(text(res, parser, "extra"));
        config.setDescription(text(res, parser, "description"));
        config.setType(PushType.fromKey(text(res, parser, "type")));
        config.setTag(text(res, parser, "tag"));
        // parseBoolean is true only for "true" in any letter case, so an absent attribute gives
        // false.
        config.setEnabled(Boolean.parseBoolean(text(res, parser, "enabled")));
        // repeatCount defaults to 1, and interval defaults to the value the new config already
        // holds.
        config.setDefaultCount((int) number(res, parser, "repeatCount", 1));
        config.setInterval(number(res, parser, "interval", config.getInterval()));
        config.setAttempts((int) number(res, parser, "attempts", 0));
        config.setPriority((int) number(res, parser, "priority", 0));
        config.setLastRun(number(res, parser, "lastRun", 0));
        config.setStart(time(text(res, parser, "start"), tz));
        config.setEnd(time(text(res, parser, "end"), tz));
        value = text(res, parser, "next");
        if (value != null) {
            Calendar next = Calendar.getInstance();
            // Parsed as a yyyy-MM-dd date at midnight in the device's default time zone, unlike
            // start and end, which use tz.
            next.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(value));
            config.setNext(next);
        }
        config.setDays(TimeRange.parseRanges(text(res, parser, "days"), tz));
        config.setStartText(text(res, parser, "startText"));
        config.setEndText(text(res, parser, "endText"));
        config.setRepeatText(text(res, parser, "repeatText"));
        return config;
    }

    private static Calendar time(String value, TimeZone tz) throws Exception {
        return value == null ? null : Calendars.parseTime(value, tz);
    }

    private static long number(Resources res, XmlResourceParser parser, String name, long def) {
        String value = text(res, parser, name);
        // The value is trimmed and then parsed as a long, so " 30 " gives 30, while "30s" throws
        // NumberFormatException.
        return value == null ? def : Long.parseLong(value.trim());
    }

    // A string resource reference is resolved; any other value is taken as written.
    private static String text(Resources res, XmlResourceParser parser, String name) {
        // getAttributeResourceValue answers 0 for a literal or absent attribute, which then comes
        // back as written, or as null when absent.
        int id = parser.getAttributeResourceValue(null, name, 0);
        return id != 0 ? res.getString(id) : parser.getAttributeValue(null, name);
    }
}
