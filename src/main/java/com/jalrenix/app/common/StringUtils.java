package com.jalrenix.app.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.SpeechRecognizer;
import android.text.format.DateFormat;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jalrenix.app.api.BackendRequest;
import com.jalrenix.app.service.ServiceHost;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.voice.R;

import java.util.Locale;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;
import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers shared by the whole application: text checks, connectivity, formats, fades and
 * the bridge from a compiled XML resource to a SAX handler.
 */
public final class StringUtils {
    private static final double EARTH_RADIUS_KM = 6371.0;

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when the array is null or any of its texts is empty.
     */
    public static boolean isAnyEmpty(String[] texts) {
        if (texts == null) {
            return true;
        }
        for (String text : texts) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    public static String join(String separator, Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Country of the default locale (e.g. "US"), or null when it has none.
     */
    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        return isEmpty(country) ? null : country;
    }

    /**
     * Great-circle distance in kilometres between two points given in degrees.
     */
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * String resource of the message for a SpeechRecognizer error code.
     */
    public static int getErrorMessageId(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return R.string.tost_error_network_timeout;
            case SpeechRecognizer.ERROR_NETWORK:
                return R.string.tost_error_network;
            case SpeechRecognizer.ERROR_AUDIO:
                return R.string.tost_error_audio;
            case SpeechRecognizer.ERROR_SERVER:
                return R.string.tost_error_server;
            case SpeechRecognizer.ERROR_CLIENT:
                return R.string.tost_error_client;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return R.string.tost_error_speech_timeout;
            case SpeechRecognizer.ERROR_NO_MATCH:
                return R.string.tost_error_no_match;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return R.string.tost_error_recognizer_busy;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return R.string.tost_error_insufficient_permissions;
            default:
                return R.string.tost_error;
        }
    }

    /**
     * A backend request for a path of the API host (already formatted, e.g. "v3/x?a=1"), sent by
     * its send(tag, consumer). method null means GET.
     */
    public static BackendRequest createRequest(ServiceHost host, String method, String request, Map params, VariableStore store) {
        return new BackendRequest(host.getApplicationContext(), method, request, params);
    }

    public static Animation createFadeIn(long durationMs) {
        Animation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(durationMs);
        return fade;
    }

    public static Animation createFadeOut(long durationMs) {
        Animation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(durationMs);
        return fade;
    }

    /**
     * Feeds the events of a compiled XML resource to a SAX handler. An attribute that refers to a
     * string resource is passed as that string.
     */
    public static void parseXml(XmlResourceParser parser, ContentHandler handler, Resources resources) {
        try {
            handler.startDocument();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    AttributesImpl attributes = new AttributesImpl();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        attributes.addAttribute("", name, name, "CDATA", attributeValue(parser, i, resources));
                    }
                    handler.startElement(nonNull(parser.getNamespace()), parser.getName(), parser.getName(), attributes);
                } else if (event == XmlPullParser.END_TAG) {
                    handler.endElement(nonNull(parser.getNamespace()), parser.getName(), parser.getName());
                } else if (event == XmlPullParser.TEXT) {
                    char[] text = parser.getText().toCharArray();
                    handler.characters(text, 0, text.length);
                }
            }
            handler.endDocument();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot parse XML resource: " + e.getMessage(), e);
        }
    }

    private static String attributeValue(XmlResourceParser parser, int index, Resources resources) {
        int resId = parser.getAttributeResourceValue(index, 0);
        if (resId != 0 && resources != null) {
            try {
                if ("string".equals(resources.getResourceTypeName(resId))) {
                    return resources.getString(resId);
                }
            } catch (Resources.NotFoundException e) {
                // keep the raw value
            }
        }
        return parser.getAttributeValue(index);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
