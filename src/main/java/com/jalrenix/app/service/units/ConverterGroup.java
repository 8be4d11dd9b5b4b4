package com.jalrenix.app.service.units;

import android.content.Context;

import com.jalrenix.voice.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The units one quantity can be shown in, and which is usual in a country.
 */
public final class ConverterGroup {

  private final Converter[] converters;
  private final List<String> secondCountries;

  private ConverterGroup(List<String> secondCountries, Converter... converters) {
    this.converters = converters;
    this.secondCountries = secondCountries;
  }

  /** The groups "degree" and "windspeed". */
  public static Map load(Context context) {
    Map groups = new HashMap();
    groups.put("degree", new ConverterGroup(Arrays.asList("US", "LR", "MM", "BS", "BZ", "KY", "PW"),
        new Converter("celsius", context.getString(R.string.celsius_description), "\u00b0C", 1, 0),
        new Converter("fahrenheit", context.getString(R.string.fahrenheit_description), "\u00b0F", 1.8, 32)));
    groups.put("windspeed", new ConverterGroup(Arrays.asList("US", "GB"),
        new Converter("metres_per_second", context.getString(R.string.metres_per_second_description),
            context.getString(R.string.metres_per_second_notation), 1, 0),
        new Converter("miles_per_hour", context.getString(R.string.miles_per_hour_description),
            context.getString(R.string.miles_per_hour_notation), 2.23694, 0)));
    return groups;
  }

  /** The unit usual in the country of this ISO code; the first unit when the code is unknown. */
  public Converter getDefaultFor(String countryCode) {
    boolean second = countryCode != null && secondCountries.contains(countryCode.toUpperCase());
    return converters[second ? 1 : 0];
  }

  /** The unit with this id, or null. */
  public Converter find(String id) {
    for (Converter converter : converters) {
      if (converter.getId().equals(id)) {
        return converter;
      }
    }
    return null;
  }
}
