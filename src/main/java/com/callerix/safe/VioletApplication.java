/*
 * Turns on Material dynamic colors for every activity when the app process starts.
 */
package com.callerix.safe;

import android.app.Application;

import com.google.android.material.color.DynamicColors;

public class VioletApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Has no effect on devices that lack dynamic color support.
        DynamicColors.applyToActivitiesIfAvailable(this);
    }
}
