/*
 * Resolves the stream for one title and hands it to the chosen player. onCreate reads the extras,
 * loads the title's page into a hidden WebView, and either shows an interstitial to rank 1 users
 * or starts polling at once. PlayerTokenCheck polls each second until onPageFinished sets
 * pageLoaded, then has the page call back through DiscoverJsBridge with its token URL.
 * openPlayerByType sends that URL to MX Player, LocalCast, a download page or vizerPlayer
 * according to type, and each of these routes finishes this activity.
 */
package llc.vizertv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class playerDiscover extends AppCompatActivity {

    private String poster;
    private String sub;
    private String title;

    private String type;
    private String playerType;
    private String playerId;

    /**
     * Package-private because PlayerTokenCheck and DiscoverAdListener reach webView, pageLoaded
     * and interstitialAd directly.
     */
    WebView webView;
    /**
     * Set true by DiscoverWebViewClient.onPageFinished; until then each token check reschedules
     * itself.
     */
    Boolean pageLoaded = false;

    InterstitialAd interstitialAd;

    private class DiscoverJsBridge {
        final Context context;
        DiscoverJsBridge(Context c) {
            context = c;
        }
        @JavascriptInterface
        public void openVizerPlayerActivity(String playerUrl){
            // Called by the script PlayerTokenCheck injects, with the URL that script built in the
            // page.
            playerDiscover.this.openPlayerByType(playerUrl);
            Log.d("z",playerUrl);
        }
    }

    private void openDownload(String videoUrl){
        // Hands the video to an external download page, passing the player id, the player type and
        // the encoded video URL, then closes this screen.
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/downloadSystem.php?id="+this.playerId+"&type="+this.playerType+"&video="+Uri.encode(videoUrl)));
        startActivity(videoIntent);
        this.finish();
    }

    private void openLocalcast(String videoUrl, String subUrl){

        // setPackage makes LocalCast the only target; the subtitle URL goes in as a one-element
        // array under subs and again under subs.enable, with a fixed label under subs.name.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
        intent.setPackage("de.stefanpledl.localcast");
        // This local title shadows the field and adds a fixed prefix to the field's value for
        // display.
        String title = "Streamly - " + this.title;
        intent.putExtra("title", title);
        Parcelable[] s = new Parcelable[1];
        s[0] = Uri.parse(subUrl);
        Parcelable[] st = new Parcelable[1];
        st[0] = Uri.parse(subUrl);
        String [] stn = new String[1];
        stn[0] = "Portugu\u00eas";
        intent.putExtra("subs", s);
        intent.putExtra("subs.enable", st);
        intent.putExtra("subs.name", stn);
        startActivity(intent);
        this.finish();

    }

    final void scheduleTokenCheck() {
        // Posts to a Handler on the calling thread's looper; each PlayerTokenCheck run either
        // injects the script or calls this again, which gives a one-second poll.
        new Handler().postDelayed(new PlayerTokenCheck(this), 1000);
    }


    private void openMxPlayer(String videoUrl, String subUrl){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same hand-off as openLocalcast, but to MX Player and with the application/mp4 type.
        intent.setDataAndType(Uri.parse(videoUrl), "application/mp4");
        intent.setPackage("com.mxtech.videoplayer.ad");
        String title = "Streamly - " + this.title;
        intent.putExtra("title", title);
        Parcelable[] s = new Parcelable[1];
        s[0] = Uri.parse(subUrl);
        Parcelable[] st = new Parcelable[1];
        st[0] = Uri.parse(subUrl);
        String [] stn = new String[1];
        stn[0] = "Portugu\u00eas";
        intent.putExtra("subs", s);
        intent.putExtra("subs.enable", st);
        intent.putExtra("subs.name", stn);
        startActivity(intent);
        this.finish();
    }

    private void openPlayerByType(String videoUrl){
        String subUrl = this.sub;
        // type must be present, since equals is called on it; a value that matches no branch opens
        // nothing and leaves this activity open.
        if(type.equals("mxplayer")){
            openMxPlayer(videoUrl, subUrl);
        }else if (type.equals("localcast")){
            openLocalcast(videoUrl, subUrl);
        }else if (type.equals("download")){
            openDownload(videoUrl);
        }else if (type.equals("vizerPlayer")){
            // vizerPlayer receives the resolved video URL plus the poster, subtitle and title, to
            // play inside the app.
            Intent intent = new Intent(this,vizerPlayer.class);
            intent.putExtra( "id" , playerId );
            intent.putExtra( "url" , videoUrl );
            intent.putExtra( "poster" , poster );
            intent.putExtra( "sub" , subUrl );
            intent.putExtra( "title" , title );
            startActivity(intent);
            this.finish();
        }
    }

    //Press back twice to close the player
    boolean backPressed = false;
    @Override
    public void onBackPressed() {
        // A second press within the two-second window does the normal back and closes this
        // activity.
        if (backPressed) {
            super.onBackPressed();
            return;
        }

        this.backPressed = true;
        Toast.makeText(this, "Clique novamente para fechar o player", Toast.LENGTH_SHORT).show();

        // DiscoverBackReset clears the flag after 2000 ms, which ends the window.
        new Handler().postDelayed(new DiscoverBackReset(this), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_discover);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        Animation pulsing = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ImageView pulseBg = findViewById(R.id.logoPulseBg1);
        // The first background pulses now, and PlayerPulseTask starts the second one 400 ms later.
        pulseBg.startAnimation(pulsing);

        new Handler().postDelayed(new PlayerPulseTask(this), 400);

        webView = findViewById(R.id.wv);

        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(true); // on windows open
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.addJavascriptInterface(new DiscoverJsBridge(this), "Android");
        // The cache is cleared and turned off so each visit fetches the current page and token,
        // not a cached copy.
        webView.clearCache(true);
        webView.setWebViewClient(new DiscoverWebViewClient());
        webView.setWebChromeClient(new DiscoverChromeClient());

        // The page is only read for its video link and is never shown.
        webView.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        // extras must be non-null; main.openPlayerDiscover supplies every key read here.
        String url = extras.getString("url");

        poster = extras.getString("poster");
        sub = extras.getString("sub");
        title = extras.getString("title");

        String userRank = extras.getString("userRank");

        type = extras.getString("type");
        playerType = extras.getString("playerType");
        playerId = extras.getString("playerId");

        //Load the hidden player page to read the video link from
        webView.loadUrl(url);

        // For rank 1, polling starts only after the ad closes or fails to load, through
        // DiscoverAdListener; every other rank starts polling at once.
        if(Integer.parseInt(userRank) == 1) {
            //Ads Android
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            //Create Interstitial Ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            //Interstitial Ad Request
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            //Interstitial Ad Event Listener
            interstitialAd.setAdListener(new DiscoverAdListener(this));
        }else{
            this.scheduleTokenCheck();
        }
    }

    private class DiscoverWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view,String url){
            // Lets PlayerTokenCheck stop waiting and run its script on the next tick.
            pageLoaded = true;

        }

    }

    final class DiscoverChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // cancel answers the page's confirm with false, and returning true suppresses the
            // dialog, so confirm prompts never pause resolution.
            result.cancel();
            return true; }
    }

    //Keep immersive mode when focus returns
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Same immersive reset as main; onCreate set only the fullscreen and hide-navigation
            // flags.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
