/*
 * Full-screen WebView screen that loads the address that address() derives from the starting
 * intent's extras, with JavaScript and DOM storage on and caching off. This class loads the url
 * extra as it is, while vizerPlayer overrides address() to wrap the extras into the bundled player
 * page. When the userRank extra is "1" it also requests an interstitial, which GeneralAdListener
 * shows once loaded; otherwise interstitialAd stays null.
 */
package llc.vizertv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class generalPlayer extends AppCompatActivity {

    InterstitialAd interstitialAd;

    //The address to show
    String address(Bundle extras) {
        return extras.getString("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        WebView webView = findViewById(R.id.wv);

        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(true); // on windows open
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Together with LOAD_NO_CACHE, clearing the cache, disk files included, means nothing from
        // an earlier visit is reused.
        webView.clearCache(true);
        // Setting any WebViewClient keeps link clicks inside this WebView instead of passing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        // The intent must carry extras, because getExtras() gives null without them and both
        // address() and the rank check read from the result.
        Bundle extras = getIntent().getExtras();
        webView.loadUrl(address(extras));

        //Rank 1 users get an interstitial ad
        if("1".equals(extras.getString("userRank"))) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // The listener is attached after loadAd, so it has to be in place before the load
            // result is delivered.
            interstitialAd.setAdListener(new GeneralAdListener(this));
        }
    }
}
