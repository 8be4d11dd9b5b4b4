/*
 * Maps the default display's reported density to a bucket name, and maps such names back to dpi
 * values.
 */
package com.jalrenix.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DensityUtil
{
    private static String TAG;

    static
    {
        TAG = DensityUtil.class.getSimpleName();
    }

    public static synchronized String getDensityName(Context context)
    {
        String desnity = "hdpi";

        try
        {
            // A null service or display raises the NullPointerException caught below, which leaves
            // the result at hdpi.
            Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // Only 160 and 320 get their own names. 240 and any other value, for example 480 or
            // 120, fall back to hdpi.
            switch (metrics.densityDpi)
            {
                case 160:
                    desnity = "mdpi";
                    break;
                default:
                    desnity = "hdpi";
                    break;
                case 240:
                    desnity = "hdpi";
                    break;
                case 320:
                    desnity = "xhdpi";
                    break;
            }
        }
        catch (NullPointerException localNullPointerException)
        {
            // falls back to hdpi
        }
        return desnity;

    }

    /**
     * Inverse of getDensityName. An unknown name or null gives 240, so "ldpi" maps to 240, the
     * same as "hdpi".
     */
    public static int getDensityDpi(String density)
    {
        int densityDpi = 240;
        if ("hdpi".equals(density))
        {
            densityDpi = 240;
        }
        else if ("mdpi".equals(density))
        {
            densityDpi = 160;
        }
        else if ("xhdpi".equals(density))
        {
            densityDpi = 320;
        }
        return densityDpi;
    }


}
