// Stand-in for the Google Mobile Ads SDK, which no registry serves: ads are not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
