/*
 * Builds the list of feature strings the app reports. The list holds names from a string-array
 * resource named in manifest meta-data, the SDK level as "android:N", streaming and phone-call
 * flags when the device qualifies, features from assistant preferences, comma-separated extras
 * from AppConfig, and finally the package name. getExpandedFeatures turns each "name:N" entry into
 * name.1 through name.N, so "android:3" becomes android.1, android.2 and android.3.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeatureUtil {
    private static final String TAG = FeatureUtil.class.getSimpleName();
    /**
     * Devices reporting this model never get the streaming feature.
     */
    private static final String[] UNSUPPORTED_MODELS = { "GT-I9000" };
    /**
     * The greedy prefix splits at the last colon that is followed only by digits: "a:b:2" gives
     * prefix "a:b" and version 2.
     */
    private static Pattern VERSIONED_FEATURE_PATTERN = Pattern.compile("(.*):(\\d+)");

    public static List<String> getFeatures(Context context){
        List<String> features = new ArrayList<String>();
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The meta-data entry must name an existing string-array resource, because its id is
            // passed straight to getStringArray.
            int supportedFeaturesRes = metaData.getInt("com.jalrenix.switty.FEATURES");
            for(String feature : context.getResources().getStringArray(supportedFeaturesRes)){
                features.add(feature);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // current app is always known to the package manager
        }

        // On SDK level 30 this adds "android:30".
        features.add(String.format("%s:%s", "android", Build.VERSION.SDK_INT));

        if (supportsStreaming()) {
            features.add("com.jalrenix.switty.streaming");
        }

        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            features.add("com.jalrenix.switty.call_phone");
        }


        features.addAll(AssistantPreferenceReader.getInstance(context).getFeatures());

        String additionalFeatures = AppConfig.getInstance(context).getString("additional_features", (String) null);
        if (!StringUtils.isEmpty(additionalFeatures)) {
            // Splits on a comma plus any following whitespace: "a, b,c" gives a, b and c.
            String[] values = additionalFeatures.split(",\\s*");
            Collections.addAll(features, values);
        }

        features.add(context.getPackageName());

        return features;
    }

    public static List<String> getExpandedFeatures(Context context) {
        List<String> features = getFeatures(context);
        List<String> newFeatures = new ArrayList<String>();
        for (String feature : features) {
            Matcher m = VERSIONED_FEATURE_PATTERN.matcher(feature);
            if (m.matches()) {
                int version = Integer.parseInt(m.group(2));
                String prefix = m.group(1);
                // A version of 0 adds nothing, so "x:0" drops out of the expanded list.
                for (int i = 1; i <= version; ++i) {
                    String featureName = String.format("%s.%s", prefix, i);
                    newFeatures.add(featureName);
                }
            } else {
                newFeatures.add(feature);
            }
        }

        return newFeatures;
    }

    private static boolean supportsStreaming() {
        // Streaming needs SDK level 8 or higher and a model not in UNSUPPORTED_MODELS.
        if (Build.VERSION.SDK_INT >= 8) {
            for (String model : UNSUPPORTED_MODELS) {
                if (model.equals(Build.MODEL)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }
}
