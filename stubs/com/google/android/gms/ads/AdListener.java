// Stand-in for the mobile ad service's listener (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was loaded. */
    public void d() {
    }
}
