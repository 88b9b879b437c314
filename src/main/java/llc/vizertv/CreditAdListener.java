/*
 * Relays interstitial events to getCredit: a loaded ad is shown at once, closing it ends getCredit
 * with RESULT_OK, and a failed load ends it with RESULT_CANCELED.
 */
package llc.vizertv;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

class CreditAdListener extends AdListener {
    private final getCredit credit;

    CreditAdListener(getCredit outer) {
        credit = outer;
    }

    @Override
    public void onAdClosed() {
        credit.finishWith(Activity.RESULT_OK);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        credit.finishWith(Activity.RESULT_CANCELED);
    }

    @Override
    public void onAdLoaded(){
        credit.interstitialAd.show();
    }
}
