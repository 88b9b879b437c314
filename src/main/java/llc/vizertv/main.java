/*
 * Hosts the logged-in home page, a local HTML asset in a WebView, and lets its JavaScript drive
 * native actions through the Android bridge. onCreate first redirects to signing or noInternet,
 * then configures the WebView and reads the saved session from the default preferences. It builds
 * the page URL from the user data, flags for installed players and a once-only review flag. Bridge
 * calls dispatch to private helpers that open players, share links, save settings, buy credit or
 * log out. The credit result returns through onActivityResult, which calls back into the page, and
 * back presses are forwarded to the page too.
 */
package llc.vizertv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class main extends AppCompatActivity {

    /**
     * Sent to the page as oneSignalId; string concatenation writes a null value as the text null.
     */
    String oneSignalId;
    /**
     * Created in onCreate only after the login and network checks pass, so it stays null when
     * onCreate redirects.
     */
    private WebView webView;
    //Interstitial Ad
    InterstitialAd interstitialAd;
    /**
     * userId and userRank are loaded in onCreate and used later: userId for the credit screen,
     * userRank for the player screens and the ad decision.
     */
    private String userId;
    private String userRank;
    //Bridge with WebView
    private class WebAppBridge {
        /**
         * Only forceUpdate uses context; the other bridge methods call main's helpers directly.
         */
        final Context context;
        WebAppBridge(Context c) {
            context = c;
        }
        /**
         * Each method below can be called from page JavaScript as Android.name(...), and its
         * string arguments go straight to the matching helper.
         */
        @JavascriptInterface
        public void forceUpdate(){
            Intent intent = new Intent(context, updateIt.class);
            startActivity(intent);
        }
        @JavascriptInterface
        public void updateSessionVar(String varName, String value) {
            // Writes under whatever key the page names, in the same default preferences that hold
            // the session values onCreate reads.
            main.this.saveSetting(varName, value);
        }
        @JavascriptInterface
        public void generalPlayer(String type){
            main.this.openGeneralPlayer(type);
        }
        @JavascriptInterface
        public void openBrowser(String url){
            main.this.openUrlInBrowser(url);
        }
        @JavascriptInterface
        public void getCredit(){
            main.this.openGetCredit();
        }
        @JavascriptInterface
        public void logFuckingOut(){
            main.this.logout();
        }
        @JavascriptInterface
        public void reviewApp(){
            main.this.openStoreReview();
        }
        @JavascriptInterface
        public void shareOnWhats(String url) {
            main.this.shareOnWhatsApp(url);
        }
        @JavascriptInterface
        public void shareOnFacebook(String url) {
            main.this.shareOnFacebook(url);
        }
        @JavascriptInterface
        public void shareOnTwitter(String url) {
            main.this.shareOnTwitter(url);
        }
        @JavascriptInterface
        public void playerDiscover(String type, String playerId, String playerType, String sub, String poster, String url, String title){
            main.this.openPlayerDiscover(type, playerId, playerType, sub, poster, url, title);
        }
    }
    //open Player Discover
    private void openPlayerDiscover(String type, String playerId, String playerType, String sub, String poster, String url, String title){
        // Forwards the seven page values plus the stored userRank; playerDiscover reads these keys
        // in onCreate and parses userRank to decide on ads.
        Intent lp = new Intent(this, playerDiscover.class);
        lp.putExtra( "url" , url );
        lp.putExtra( "playerId", playerId);
        lp.putExtra( "playerType", playerType);
        lp.putExtra( "sub", sub);
        lp.putExtra( "poster", poster);
        lp.putExtra( "type", type);
        lp.putExtra( "title", title);
        lp.putExtra( "userRank", userRank);
        startActivity(lp);
    }
    //open General Player
    private void openGeneralPlayer(String url){
        // The bridge passes its type argument in here, and it travels as the url extra.
        Intent lp = new Intent(this, generalPlayer.class);
        lp.putExtra( "url" , url );
        lp.putExtra( "userRank" , userRank );
        startActivity(lp);
    }
    //open Browser
    private void openUrlInBrowser(String url){
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browser);
    }
    //Share on Facebook
    private void shareOnFacebook(String url) {
        String urlToShare = "https://m.facebook.com/sharer.php?u="+url;
        try {
            // First targets the Facebook app's share activity by explicit class name; if
            // startActivity throws, for example when that package is not installed, the catch
            // opens the web sharer with the url appended.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setClassName("com.facebook.katana","com.facebook.katana.ShareLinkActivity");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, url);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlToShare));
            startActivity(intent);
        }
    }
    //Share on Twitter
    private void shareOnTwitter(String url) {
        String cUrl = "https://mobile.twitter.com/compose/tweet";
        // Both routes send the same text: a fixed sentence followed by the url.
        String sendThis = "Acabei de assistir no #streamly, muito bom! " + url;
        try {
            /**
             * User tem o twitter
             */
            /**When twitter is installed*/
            Intent tweetIntent = new Intent(Intent.ACTION_SEND);
            // Explicit component inside the Twitter app; any exception falls back to the mobile
            // web compose page through a VIEW intent that still carries the text extra.
            tweetIntent.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
            tweetIntent.putExtra(Intent.EXTRA_TEXT, sendThis);
            startActivity( tweetIntent );
        } catch (Exception e){
            /**
             * User não tem o twitter
             */
            Intent tweetIntent = new Intent();
            tweetIntent.putExtra(Intent.EXTRA_TEXT, sendThis);
            tweetIntent.setAction(Intent.ACTION_VIEW);
            tweetIntent.setData(Uri.parse(cUrl));
            startActivity(tweetIntent);
        }

    }
    //Share on WhatsApp
    private void shareOnWhatsApp(String url) {


        // setPackage limits resolution to WhatsApp, so when it is missing startActivity throws
        // ActivityNotFoundException and only a short toast is shown.
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, url);
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "N\u00e3o encontramos o whats no seu celular, instale e tente depois!", Toast.LENGTH_SHORT).show();
        }
    }
    //Check User Logged
    private boolean isLoggedIn(){

        // Reads the flag that signing.saveLogin sets to true; after clearPreferences the key is
        // gone and the default false applies.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("logged", false);
    }
    //Clears all stored preferences
    private void clearPreferences(){
        SharedPreferences.Editor clearEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // clear removes every key, not only the session ones, so values saved through
        // updateSessionVar and the reviewBox marker go too; apply writes in the background.
        clearEditor.clear();
        clearEditor.apply();
    }
    //User Logout
    private void logout(){
        // Ends the Facebook SDK session before wiping local preferences, then replaces this screen
        // with signing.
        LoginManager.getInstance().logOut();
        clearPreferences();
        Intent logoutIntent = new Intent(this, signing.class);
        startActivity(logoutIntent);
        this.finish();
    }
    //Open Get Credit
    private void openGetCredit(){
        // Request code 1 is the one onActivityResult checks; getCredit receives the stored user id
        // as uid.
        Intent lp = new Intent(this, getCredit.class);
        lp.putExtra( "uid", userId );
        startActivityForResult(lp, 1);
    }
    //User is not Logged
    private void openSigning(){
        startActivity(new Intent(this, signing.class));
        // finish removes main from the back stack, so back cannot return to it; openNoInternet
        // below does the same.
        this.finish();
    }
    //User does not have Internet
    private void openNoInternet(){
        startActivity(new Intent(this, noInternet.class));
        this.finish();
    }
    //Tells the page when credit was obtained
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK for request 1 triggers the page's addCredit function; cancelled or other
        // results are ignored.
        if (requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){
                //Runtime JavaScript Function
                webView.loadUrl("javascript:addCredit();");
            }
        }
    }
    //Saves Setting
    private void saveSetting(String varName, String value) {
        SharedPreferences.Editor mainEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Every value is stored as a string, whatever the page meant it to be.
        mainEditor.putString(varName,value);
        mainEditor.apply();
    }
    //Checks for a network connection
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check treats
        // as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    //Gets some Preferences in Preference Manager
    private static String getPreference(String type, Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        // Returns null for a missing key, and onCreate passes such nulls into the page URL.
        return prefs.getString(type, null);
    }
    /*Redirect to the app store page for app review and feedback*/
    private void openStoreReview(){
        // Tries the store app through the market scheme first and falls back to the web store page
        // when nothing handles that scheme.
        Uri uri = Uri.parse("market://details?id=llc.vizertv");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=llc.vizertv")));
        }
    }
    //Back press is handled by the page
    @Override
    public void onBackPressed(){
        // super is never called, so back never closes main by itself; the page's pressBackAction
        // decides what happens.
        this.webView.loadUrl("javascript:pressBackAction()");
    }
    //Initializes activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //If User is not Logged go Sign in
        if(!isLoggedIn()){
            // Login is checked before connectivity, so a signed-out user who is offline goes to
            // signing, which then makes its own online check.
            openSigning();
            return;
        }
        //If User is not Internet go offline mode
        if (!isOnline()) {
            openNoInternet();
            return;
        }
        //Hide systemBar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        webView = findViewById(R.id.wv);

        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(true); // on windows open
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE skips the HTTP cache on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Replaces the whole default user agent with this fixed string, which pages and servers
        // can test for.
        settings.setUserAgentString("vizerecosystem");

        // Registered as window.Android before the page loads, so the page's scripts can call it as
        // soon as they run.
        webView.addJavascriptInterface(new WebAppBridge(this), "Android");
        webView.setScrollbarFadingEnabled(true);

        webView.setWebViewClient(new MainWebViewClient(this));

        //Get user variables from session
        String userToken = getPreference("token", getApplicationContext());
        // userId and userRank go into fields because later bridge calls need them; the other
        // values are only used to build the URL below.
        userId = getPreference("userid", getApplicationContext());
        String userName = getPreference("username", getApplicationContext());
        String userEmail = getPreference("email", getApplicationContext());
        String userProvider = getPreference("provider", getApplicationContext());
        userRank = getPreference("rank", getApplicationContext());
        String reviewBox = getPreference("reviewBox", getApplicationContext());
        String loginDate = getPreference("loginDate", getApplicationContext());
        String showReview = "false";

        //Init OneSignal and listen for the user id
        OneSignal.startInit(this).init();
        // The page URL below uses oneSignalId with whatever value it holds when onCreate reaches
        // that line.
        OneSignal.idsAvailable(new UserIdListener(this));

        //Check if MXPlayer or Localcast installed

        PackageManager packManager = getPackageManager();
        //Check MX Player
        Boolean mxIt = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means MX Player is installed; the page receives this as mxStatus.
            packManager.getPackageInfo("com.mxtech.videoplayer.ad", 0);
            mxIt = true;
        }catch (PackageManager.NameNotFoundException e) {
            mxIt = false;
        }
        //Check LocalCast
        Boolean lcIt = false;
        try {
            // Same check for LocalCast, sent to the page as lcStatus.
            packManager.getPackageInfo("de.stefanpledl.localcast", 0);
            lcIt = true;
        }catch (PackageManager.NameNotFoundException e) {
            lcIt = false;
        }

        //Rank 1 users get an interstitial ad
        if(Integer.parseInt(userRank) == 1) {
            //Ads Android
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            //Create Interstitial Ad
            interstitialAd = new InterstitialAd(this);
            // Reached only when userRank parses to 1; userRank must hold an integer string, or
            // parseInt throws before this block.
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            //Interstitial Ad Request
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            //Interstitial Ad Event Listener
            interstitialAd.setAdListener(new MainAdListener(this));
        }

        //Show the review prompt once, a day after login
        if(reviewBox == null && loginDate != null && !loginDate.isEmpty()){

            // Seconds since the epoch, the same unit signing stores as loginDate, so the two
            // compare directly.
            String ts = Long.toString(System.currentTimeMillis()/1000);
            int currentTime = 0;
            int loginTime = 0;
            // One day in seconds: 24 × 60 × 60 = 86400.
            int nextReviewAt = 86400;

            try
            {
                currentTime = Integer.parseInt(ts);
            }
            catch(NumberFormatException nfe)
            {
                Log.v("s", "INT ERROR");
            }

            try
            {
                // loginTime is the moment the prompt becomes due; a loginDate of 1000 gives 87400.
                // If parsing fails it stays 0, so any parsed current time passes the check.
                loginTime = Integer.parseInt(loginDate) + nextReviewAt;
            }
            catch(NumberFormatException nfe)
            {
                Log.v("s", "INT ERROR");
            }

            // The prompt needs a time strictly later than the due time; reviewBox is saved as done
            // at the same moment, so the reviewBox == null test fails from then until a new login
            // removes the key.
            if(currentTime > loginTime){
                //Do not show it anymore
                saveSetting("reviewBox", "done");
                //Time to show the review modal
                showReview = "true";
            }
        }

        // Only userName and userEmail are URL-encoded; the other values go in as they are, and the
        // Boolean flags and showReview become the text true or false.
        String construct = "file:///android_asset/www/main.html?v=3.1&userId="+userId+"&userToken="+userToken+"&userName="+Uri.encode(userName)+"&userEmail="+Uri.encode(userEmail)+"&userRank="+userRank+"&userProvider="+userProvider+"&oneSignalId="+oneSignalId+"&mxStatus="+mxIt+"&lcStatus="+lcIt+"&showReview="+showReview;
        webView.loadUrl(construct);

    }
    //Keep immersive mode when focus returns
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies full immersive flags whenever focus returns, since onCreate set only
            // HIDE_NAVIGATION, which the system clears once the user touches the screen.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
