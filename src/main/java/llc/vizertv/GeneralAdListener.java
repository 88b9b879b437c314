/*
 * Shows generalPlayer's interstitial as soon as it loads, and leaves every other ad event to
 * AdListener.
 */
package llc.vizertv;

import com.google.android.gms.ads.AdListener;

class GeneralAdListener extends AdListener {
    private final generalPlayer player;

    GeneralAdListener(generalPlayer outer) {
        player = outer;
    }

    @Override
    public void onAdLoaded(){
        player.interstitialAd.show();
    }
}
