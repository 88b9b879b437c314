/*
 * Shows an interstitial for playerDiscover as soon as it loads, and resumes the same token check
 * when the ad is closed or fails to load, so playback goes on either way.
 */
package llc.vizertv;

import com.google.android.gms.ads.AdListener;

class DiscoverAdListener extends AdListener {
    private final playerDiscover discover;

    DiscoverAdListener(playerDiscover outer) {
        discover = outer;
    }

    @Override
    public void onAdClosed() {
        discover.scheduleTokenCheck();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        discover.scheduleTokenCheck();
    }

    @Override
    public void onAdLoaded(){
        discover.interstitialAd.show();
    }
}
