/*
 * Answers time-related variable lookups and formats time values. getValue builds the current
 * moment in several shapes: a night flag, epoch millis, a Calendar cut to midnight, a full
 * Calendar or a Time. getValueType declares the types of some of those ids. formatValue renders
 * values as clock text, today or tomorrow words, or millisecond counts. Unknown ids fall through
 * to BaseService, and unknown formats throw ServiceException.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.skills.variables.types.Time;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.voice.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeService extends BaseService implements ServiceCallbacks {

	public TimeService(MAssistantService provider) {
		super(provider);
	}

	private static String TAG = TimeService.class.getSimpleName();
	
	@Override
	public String getServiceName() {
		return "time";
	}
	
	@Override
	public Object getValue(String id)
	{
		Object value;
		
		// Is night currently?
		if(id.equals("isNight")) {
			final int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			// Night spans 23:00 to 06:59 by the device's local hour; e.g. hours 23 and 6 give
			// "true", 7 and 22 give "false". The result is a String, not a Boolean.
			boolean isNight = hourOfDay < 7 || hourOfDay >= 23;
			value = String.valueOf(isNight);
		}
		
		// Get current time
		else if("current".equals(id)) {
			value = new Long(System.currentTimeMillis());
		}
		
		// Get current date
		else if("currentDate".equals(id)) {
			Calendar current = Calendars.now();
			// Clearing the hour, minute, second and millisecond fields leaves midnight at the
			// start of today, e.g. 14:35:10.250 becomes 00:00:00.000.
			current.set(Calendar.HOUR_OF_DAY, 0);
			current.set(Calendar.MINUTE, 0);
			current.set(Calendar.SECOND, 0);
			current.set(Calendar.MILLISECOND, 0);
			
			value = current;
		}
		
		// Get current date time
		else if("currentDatetime".equals(id)) {
			Calendar current = Calendars.now();
			value = current;
		}
		
		// Get the current time
		else if("currentTime".equals(id) || "current_time".equals(id)) {
			Time time = new Time(Calendar.getInstance());
			value = time;
		} else {
			value = super.getValue(id);
		}
		
		return value;
	}
	
	@Override
	public VariableType getValueType(String name) {
		// Only currentDate and the two time ids get explicit types here; isNight, current and
		// currentDatetime are typed by BaseService.
		VariableType type;
		
		if(name.equals("currentDate")) {
			type = VariableType.DATE;
		} else if("currentTime".equals(name) || "current_time".equals(name)) {
			type = VariableType.TIME;
		} else {
			type = super.getValueType(name);
		}
		
		return type;
	}
	
	private SimpleDateFormat createTimeFormat() {
		// Follows the device's 12/24-hour setting: 14:05 formats as "14:05" or as "2:05 PM", with
		// the AM/PM marker taken from the default locale.
		SimpleDateFormat niceTime = StringUtils.is24HourFormat(context)
				? new SimpleDateFormat("HH:mm")
				: new SimpleDateFormat("h:mm a");
		return niceTime;
	}
	
	@Override
	public String formatValue(String format, Object value) {
		String result;
		
		if("time".equals(format)) {
			// Integers go through Calendars.toDate, Longs are treated as epoch milliseconds, and
			// anything else, including null, is returned as its String.valueOf text.
			if(value != null && value instanceof Integer) {
				Date time = Calendars.toDate((Integer)value);
				result = createTimeFormat().format(time);
			} else if(value != null && value instanceof Long) {
				Date time = new Date((Long)value);
				result = createTimeFormat().format(time);
			} else {
				result = String.valueOf(value);
			}
		}
		
		else if("datetime".equals(format)) {
			try {
				// The value is read through its text form, so a Long or a numeric String both
				// work; only the hour and minute of that instant are printed.
				long currentMillis = Long.parseLong(String.valueOf(value));
				result = createTimeFormat().format(currentMillis);
			} catch(NumberFormatException e) {
				result = String.valueOf(value);
			}
			
		}
		
		else if("today".equals(format)) {
			String[] dates = context.getResources().getStringArray(R.array.today);
			Calendar today = Calendar.getInstance();
			Calendar tommorrow = Calendar.getInstance();
			tommorrow.add(Calendar.DATE, 1);
			
			Calendar date = Calendar.getInstance();
			// A non-numeric value throws NumberFormatException here, and it is not caught.
			date.setTimeInMillis(Long.parseLong(String.valueOf(value)));
			
			if(date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
					&& date.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
				// dates[0] is used for today and dates[1] for tomorrow; any other day, including
				// yesterday, falls through to the exception.
				return dates[0];
			}
			
			if(date.get(Calendar.YEAR) == tommorrow.get(Calendar.YEAR)
					&& date.get(Calendar.MONTH) == tommorrow.get(Calendar.MONTH)
					&& date.get(Calendar.DAY_OF_MONTH) == tommorrow.get(Calendar.DAY_OF_MONTH)) {
				return dates[1];
			}

			throw new ServiceException(String.format("Format %s is NOT implemented in %s", format, "time"));
		}
		
		else if("totalMilliseconds".equals(format)) {
			String milliseconds = "0";
			
			// Calendar and Date give their epoch milliseconds; any other type, including null,
			// yields "0".
			if(value instanceof Calendar) {
				milliseconds = String.valueOf(((Calendar)value).getTimeInMillis());
			} else if(value instanceof Date) {
				milliseconds = String.valueOf(((Date)value).getTime());
			}
			result = milliseconds;
		} else {
			throw new ServiceException(String.format("Format %s is NOT implemented in %s", format, "time"));
		}
		
		return result;
	}
}
