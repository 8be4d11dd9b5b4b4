/*
 * Stores the user's temperature and wind-speed unit choices in PreferenceStore and converts raw
 * numbers into the chosen units for display. Converter groups are loaded once per instance and
 * keyed by "degree" and "windspeed". When either choice is unset at start, CountryCodeLoader is
 * started, and applyCountryDefaults fills the gaps from the group defaults for a country.
 * formatValue handles single values and "low..high" ranges, and falls back to the raw value when a
 * number can't be read.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.service.preferences.ServiceCallback;
import com.jalrenix.app.service.units.Converter;
import com.jalrenix.app.service.units.ConverterGroup;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.voice.R;

import java.util.Map;

public class UnitsService extends BaseService implements ServiceCallbacks {
	
	static final String TAG = UnitsService.class.getSimpleName();
	/**
	 * Created in the constructor and removed from AssistantPreferenceReader in onStop.
	 */
	final ServiceCallback listener;
	Map converters;
	
	// Fills in the unit preferences that are not set yet with the defaults for the given country
	static void applyCountryDefaults(UnitsService service, String countryCode) {
		// Expects converters to contain both the "degree" and "windspeed" groups; a choice the
		// user already saved is kept.
		if (service.getDegrees() == null) {
			service.setDegrees(((ConverterGroup) service.converters.get("degree")).getDefaultFor(countryCode).getId());
		}
		if (service.getWindspeed() == null) {
			service.setWindspeed(((ConverterGroup) service.converters.get("windspeed")).getDefaultFor(countryCode).getId());
		}
	}
	
	public UnitsService(MAssistantService service) {
		super(service);
		this.listener = new ProfileCountryCallback(this);
		this.converters = ConverterGroup.load(service);
	}
	
	@Override
	public void onStart() {
		// The country is loaded only while at least one unit choice is still unset.
		if(getDegrees() == null || getWindspeed() == null) {
			new CountryCodeLoader(this).start();
		}
	}

	@Override
	public String getServiceName() {
		return "units";
	}
	
	@Override
	public void setValue(String key, Object value) {
		if("degree".equals(key)) {
			// String.valueOf stores a null value as the text "null"; only a degree change triggers
			// broadcastWidgetSettings.
			setDegrees(String.valueOf(value));
			service.broadcastWidgetSettings();
		} else if("windspeed".equals(key)) {
			setWindspeed(String.valueOf(value));
		} else {
			super.setValue(key, value);
		}
	}
	
	@Override
	public Object getValue(String key) {
		Object value = null;
		
		if("degree".equals(key)) {
			value = getDegrees();
		} else if("windspeed".equals(key)) {
			value = getWindspeed();
		} else if("degree.desc".equals(key)) {
			// The .desc keys resolve the saved choice to its converter and return its description,
			// or null when no converter matches.
			Converter converter = getConverter("degree", getDegrees());
			if(converter != null) {
				value = converter.getDescription();
			} else {
				value = null;
			}
		} else if("windspeed.desc".equals(key)) {
			Converter converter = getConverter("windspeed", getWindspeed());
			if(converter != null) {
				value = converter.getDescription();
			} else {
				value = null;
			}
		} else {
			value = super.getValue(key);
		}
		
		return value;
	}
	
	public String getDegrees() {
		return PreferenceStore.getInstance(context).getString("units_service_degrees", null);
	}
	
	final void setDegrees(String degrees) {
		PreferenceStore.getInstance(context).putString("units_service_degrees", degrees);
	}
	
	public String getWindspeed() {
		return PreferenceStore.getInstance(context).getString("units_service_windspeed", null);
	}
	
	final void setWindspeed(String windspeed) {
		PreferenceStore.getInstance(context).putString("units_service_windspeed", windspeed);
	}
	
	@Override
	public String formatValue(String format, Object value) {
		String result = null;
		
		if (value instanceof String) {
			String strValue = (String)value;
			// A range such as "10..20" is formatted end by end and rejoined, so degree_short signs
			// each positive end. Three or more parts, or a trailing "..", leave the string as is,
			// because split drops trailing empty pieces: "10.." splits to one part.
			if (strValue.contains("..")) {
				String[] parts = strValue.split("\\.\\.");
				if (parts.length != 2) {
					return strValue;
				}
				return formatValue(format, parts[0]) + ".." + formatValue(format, parts[1]);
			}
		}
		
		try {
			if("windspeed_short".equals(format)) {
				result = convertUnit(value, "windspeed", getWindspeed(), false).label;
			} else if("windspeed_full".equals(format)) {
				result = convertUnit(value, "windspeed", getWindspeed(), true).label;
			} else if("degree_short".equals(format)) {
				result = formatSigned(convertUnit(value, "degree", getDegrees(), false));
			} else if("degree_full".equals(format)) {
				result = formatSigned(convertUnit(value, "degree", getDegrees(), true));
			} else if("megabytes".equals(format)) {
				// value must be a String holding an integer byte count; e.g. "1572864" is 1.5 MB
				// and rounds to 2, while "5242880" gives 5.
				int mbytes = Math.round((float)Integer.valueOf((String) value) / 1024 / 1024);
				result = context.getString(R.string.format_mb, mbytes);
			} else if("price".equals(format)) {
				result = context.getString(R.string.format_price, value);
			} else {
				throw new ServiceException(String.format("Format %s is NOT implemented in %s", format, "units"));
			}
		} catch(LookupException e) {
			result = String.valueOf(value);
		}
		
		return result;
	}
	
	/**
	 * Adds a plus sign only to positive counts: 5 becomes "+5", 0 stays "0", and -3 already
	 * carries its minus.
	 */
	private static String formatSigned(ResultHolder formatted) {
		StringBuilder result = new StringBuilder(formatted.label);
		if(formatted.count > 0) result.insert(0, '+');
		return result.toString();
		
	}

	private Converter getConverter(String type, String group) {
		return ((ConverterGroup)converters.get(type)).find(group);
	}
	
	/**
	 * Accepts an Integer or a numeric String, rounding the String; e.g. "21.6" becomes 22 and
	 * "-0.5" becomes 0, since Math.round rounds half up. Any other type throws LookupException.
	 * With tag set, the unit name follows the number after a space.
	 */
	private ResultHolder convertUnit(Object value, String type, String toGroup, boolean tag) throws LookupException {
		int intValue;
		
		if(value instanceof Integer) {
			intValue = (Integer)value;
		} else if(value instanceof String) {
			try {
				float floatValue = Float.parseFloat((String)value);
				intValue = Math.round(floatValue);
			} catch(NumberFormatException e) {
				throw new LookupException((byte) 0);
			}
		} else {
			throw new LookupException((byte) 0);
		}
		
		Converter converter = getConverter(type, toGroup);
		
		int convertedCount = converter.getUnit().convert(intValue);
		
		String convertedString = tag ?
				String.format("%d %s", convertedCount, converter.getUnitName()) :
					String.format("%d", convertedCount);
				
		ResultHolder result = new ResultHolder((byte) 0);
		result.label = convertedString;
		result.count = convertedCount;
		
		return result;
	}

	@Override
	public void onStop() {
		// The listener is removed from the shared reader before BaseService stops.
		if(listener != null) {
			AssistantPreferenceReader reader = AssistantPreferenceReader.getInstance(context);
			reader.removeCallback(listener);
		}
		
		super.onStop();
	}
}
