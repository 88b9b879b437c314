/*
 * Shows main's interstitial the moment it loads, and leaves every other ad event to AdListener.
 */
package llc.vizertv;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    private final main mainActivity;

    MainAdListener(main outer) {
        mainActivity = outer;
    }

    @Override
    public void onAdLoaded(){
        mainActivity.interstitialAd.show();
    }
}
