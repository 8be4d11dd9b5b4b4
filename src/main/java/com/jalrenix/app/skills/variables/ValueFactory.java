/*
 * Converts between the text form of variable values and typed objects, chosen by VariableType.
 * create parses text; toText writes dates and tables in a form create reads back.
 */
package com.jalrenix.app.skills.variables;

import com.jalrenix.app.skills.variables.types.Location;
import com.jalrenix.app.skills.variables.types.StringTable;
import com.jalrenix.app.skills.variables.types.Time;
import com.jalrenix.app.util.Calendars;

import java.util.Calendar;

/**
 * Builds typed values from their text form.
 */
public final class ValueFactory {
    private ValueFactory() {
    }

    /** Returns null when the text does not parse as the type. Dates also take milliseconds. */
    public static Object create(VariableType type, String text) {
        if (text == null || type == null) {
            return null;
        }
        try {
            switch (type) {
                case BOOLEAN:
                    return Boolean.valueOf(text.trim());
                case INTEGER:
                    return Integer.valueOf(text.trim());
                case DATETIME:
                case DATE:
                    // Nine or more digits, optionally negative, are read as epoch milliseconds.
                    // "123456789" becomes a Calendar at that instant, while "12345678" goes to
                    // Calendars.parse.
                    if (text.trim().matches("-?\\d{9,}")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(text.trim()));
                        return calendar;
                    }
                    return Calendars.parse(text.trim());
                case TIME:
                    return Time.fromString(text.trim());
                case LOCATION:
                    // Location gets the untrimmed text, and STRING (the default branch) returns
                    // the text unchanged.
                    return Location.parse(text);
                case TABLE:
                    return text.trim().startsWith("[{") ? StringTable.parseJSON(text) : StringTable.parse(text);
                default:
                    return text;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The text form create reads back: dates as milliseconds, tables as JSON. */
    public static String toText(Object value) {
        // Calendars are written as milliseconds, which the digit test in create reads back.
        if (value instanceof Calendar) {
            return String.valueOf(((Calendar) value).getTimeInMillis());
        }
        if (value instanceof StringTable) {
            return ((StringTable) value).toJSONString();
        }
        return value == null ? null : value.toString();
    }
}
