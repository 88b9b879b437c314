// Stand-in for the mobile ad service's set-up (an ad service, not rebuilt here): nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here, while the real call initializes the ad SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
