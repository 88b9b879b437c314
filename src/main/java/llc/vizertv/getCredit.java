/*
 * Screen that only shows one interstitial and reports the outcome to whoever started it for a
 * result. onCreate requests the ad and CreditAdListener shows it on load. finishWith then closes
 * the screen with RESULT_OK once the ad is closed, or with RESULT_CANCELED if it failed to load.
 */
package llc.vizertv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class getCredit extends AppCompatActivity {

    InterstitialAd interstitialAd;

    //A watched ad earns the credit
    void finishWith(int resultCode) {
        // The result must be set before finish() for the caller's onActivityResult to receive it.
        setResult(resultCode);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new CreditAdListener(this));
    }
}
