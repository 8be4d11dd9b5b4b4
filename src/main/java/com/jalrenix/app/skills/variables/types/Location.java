/*
 * Holds a titled latitude/longitude pair and converts it to and from a "latitude,longitude,title"
 * text form. Parse reads what toString writes, as long as the title contains no comma. Equality
 * and hashing use all three fields, while ordering is refused by throwing.
 */
package com.jalrenix.app.skills.variables.types;

public class Location implements Comparable {
    private static final String TAG = "Location";
    public final String title;
    public final double latitude;
    public final double longitude;

    public Location(String title, double latitude, double longitude) {
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private static final String DELIM = ",";

    /**
     * Returns null when fewer than three comma-separated parts exist, and parts after the third
     * are dropped: "1.5,2.5,Home,x" gives the title "Home". Because split drops trailing empty
     * strings, "1.5,2.5," has only two parts and also returns null.
     */
    public static Location parse(String stringValue) {
        double latitude = 0.0;
        double longitude = 0.0;
        String[] values = stringValue.split(DELIM);
        if (values.length < 3) {
            return null;
        }
        // For "1.5,x,Home" the latitude keeps 1.5 and the longitude stays 0.0.
        try {
            latitude = Double.parseDouble(values[0]);
            longitude = Double.parseDouble(values[1]);
        } catch (NumberFormatException e) {
            // unparsable coordinates fall back to the values read so far
        }
        String title = values[2];
        return new Location(title, latitude, longitude);
    }

    @Override
    public String toString() {
        // Writes the fields in the order parse reads them back; a null title is appended as the
        // text "null".
        Object[] parts = new Object[]{latitude, longitude, title};
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (first) {
                first = false;
            } else {
                builder.append(DELIM);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public int compareTo(Location another) {
        throw new UnsupportedOperationException("Locations can't be compared");
    }

    @Override
    public int compareTo(Object o) {
        // A non-Location argument fails the cast with ClassCastException before reaching the
        // unsupported-operation throw.
        return compareTo((Location) o);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Location)) {
            return false;
        }
        Location location = (Location) o;
        // Coordinates are compared with ==, so 0.0 and -0.0 count as equal; two null titles also
        // match.
        return this.latitude == location.latitude && this.longitude == location.longitude &&
                (
                    this.title != null? this.title.equals(location.title) : location.title == null || location.title.equals(this.title)
                );
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        // -0.0 == 0.0 is true, so -0.0 is mapped to 0.0 before hashing; without this, two
        // Locations that are equal could hash differently.
        result = 31 * result + Double.valueOf(latitude == 0.0 ? 0.0 : latitude).hashCode();
        result = 31 * result + Double.valueOf(longitude == 0.0 ? 0.0 : longitude).hashCode();
        return result;
    }
}
