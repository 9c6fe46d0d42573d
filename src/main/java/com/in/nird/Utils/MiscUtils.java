/*
 * Reports whether the given context's current resource configuration is set to landscape
 * orientation.
 */
package com.in.nird.Utils;

import android.content.Context;
import android.content.res.Configuration;

public class MiscUtils {

    public static boolean isOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
