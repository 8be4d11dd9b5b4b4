/*
 * A start and end time of day, parsed from and formatted to comma-separated "start-end" text
 * through Calendars. parseRanges splits on commas with optional spaces and then on "-". It drops
 * entries that lack exactly two parts, that hold an unparseable time, or whose end is before their
 * start, and keeps the rest in input order. formatRanges writes ranges back with "," and no space.
 * compareTo orders by start.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.util.Calendars;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public final class TimeRange implements Serializable, Comparable {
	protected Calendar start;

	protected Calendar end;

	@Override
	public final int compareTo(Object another) {
        // it's ok to compare with nulls
		TimeRange anotherTimeRange = (TimeRange)another;

		// Null starts sort first: a null start on the other range gives 1, otherwise a null start
		// here gives -1, otherwise Calendar order decides.
		return anotherTimeRange.start == null ? 1 : start == null ? -1 : start.compareTo(anotherTimeRange.start);
	}
	
	public static List parseRanges(String ranges, TimeZone timeZone) {
    	// A null input gives null, while any other input gives a list, which is empty if no entry
    	// is valid.
    	if (ranges == null) {
    		return null;
    	}
    	String[] rangeStrings = ranges.split(",\\s*");
    	List result = new ArrayList();
    	for (String element: rangeStrings) {
            String[] rangeString = element.split("-");
    		if (rangeString.length != 2) {	// invalid entry
    			continue;
    		}
    		TimeRange r = new TimeRange();
    		try {
                r.start = Calendars.parseTime(rangeString[0], timeZone);
                r.end = Calendars.parseTime(rangeString[1], timeZone);
    		} catch (ParseException e) {
    			continue;	// invalid entry
    		}
    		// reversed ranges are skipped
    		if (r.end.compareTo(r.start) >= 0) {
    			result.add(r);
    		}
    	}
    	return result;
	}
	
	public static String formatRanges(List periods) {
		// A null list gives null and an empty list gives "".
		if (periods == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		for (Iterator i = periods.iterator(); i.hasNext(); ) {
			TimeRange r = (TimeRange)i.next();
			result.append(Calendars.formatTime(r.start)).append("-").append(Calendars.formatTime(r.end));
			if (i.hasNext()) {
				// separator
				result.append(",");
			}
		}
		return result.toString();
	}
}
