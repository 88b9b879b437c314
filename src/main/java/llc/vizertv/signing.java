/*
 * Sign-in screen: a local login page in a WebView whose JavaScript calls back through
 * SigningJsBridge. A direct login from the page saves the session to the default preferences and
 * opens main, and the social buttons hand off to facebookLogin or twitterLogin. onCreate skips
 * straight to main for a user who is already logged in and to noInternet when offline, and back
 * presses are ignored.
 */
package llc.vizertv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class signing extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // An empty override swallows back, so back never closes this screen.
        return;
    }

    private void openUrlInBrowser(String signingUrl){
        Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(signingUrl));
        startActivity(openUrl);
    }

    private void saveLogin(String loginUserId, String loginUsername, String loginEmail, String loginToken, String loginRank, String loginProvider){

        // Writes the full session that main.onCreate reads: id, name, email, token, rank, provider
        // and logged=true.
        SharedPreferences.Editor loginEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        loginEditor.putString("userid",loginUserId);
        loginEditor.putBoolean("logged",true);
        loginEditor.putString("email",loginEmail);
        loginEditor.putString("username",loginUsername);
        loginEditor.putString("token",loginToken);
        loginEditor.putString("rank",loginRank);
        loginEditor.putString("provider",loginProvider);

        // Login time in whole seconds; main shows the review prompt once this is more than 86400
        // seconds in the past.
        loginEditor.putString("loginDate", Long.toString(System.currentTimeMillis()/1000));
        /*Review System*/
        loginEditor.putString("reviewBox", null);

        // apply writes to disk in the background, but the in-memory preferences already hold these
        // values when main reads them right after.
        loginEditor.apply();

        openMain();
    }

    private boolean isLoggedIn(){

        // The same flag main checks; saveLogin sets it and main's logout clears it.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("logged", false);
    }

    private void openNoInternet(){
        startActivity(new Intent(this, noInternet.class));
        this.finish();
    }

    private void openMain(){
        // finish removes signing, so back from main cannot return to the login page.
        Intent mainIntent = new Intent(this, main.class);
        startActivity(mainIntent);
        this.finish();
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void openFacebookLogin(){
        // Both social routes close signing after starting their own screen.
        Intent lp = new Intent(this, facebookLogin.class);
        startActivity(lp);
        this.finish();
    }

    private void openTwitterLogin(){
        Intent lp = new Intent(this, twitterLogin.class);
        startActivity(lp);
        this.finish();
    }



    private class SigningJsBridge {
        final Context context;
        SigningJsBridge(Context c) {
            context = c;
        }
        @JavascriptInterface
        public void openUrl(String signingUrl){
            // Opens any URL the page passes in whatever external app handles it.
            signing.this.openUrlInBrowser(signingUrl);
        }
        @JavascriptInterface
        public void saveUserData(String loginUserId, String loginUsername, String loginEmail, String loginToken, String loginRank, String loginProvider){
            // The arguments map in order to userid, username, email, token, rank and provider.
            signing.this.saveLogin(loginUserId,loginUsername,loginEmail, loginToken, loginRank, loginProvider);
        }
        @JavascriptInterface
        public void facebookLogin(){
            signing.this.openFacebookLogin();
        }
        @JavascriptInterface
        public void twitterLogin(){
            signing.this.openTwitterLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

         // The login check comes first, so a returning user skips the connectivity check here;
         // main makes its own.
         if(isLoggedIn()){
            openMain();
            return;
        }

        if (!isOnline()) {
            openNoInternet();
            return;
        }

        WebView view = findViewById(R.id.wv);
        WebSettings settings = view.getSettings();
        settings.setSupportMultipleWindows(true); // on windows open
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        view.requestFocus(View.FOCUS_DOWN);
        // The transparent background lets the layout behind the WebView show through the page.
        view.setBackgroundColor(Color.TRANSPARENT);
        // Registered before loadUrl, so logins.html can call Android methods as soon as its
        // scripts run.
        view.addJavascriptInterface(new SigningJsBridge(this), "Android");
        view.setScrollbarFadingEnabled(true);
        view.loadUrl("file:///android_asset/www/logins.html");
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies immersive flags each time focus returns, as main does.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
