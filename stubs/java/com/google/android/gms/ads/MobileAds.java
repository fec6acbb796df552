// Stand-in for Google Mobile Ads' MobileAds. Ads are not rebuilt and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        // Ads are not rebuilt, so there is nothing to initialize.
    }
}
