/*
 * Full-screen offline screen that shows a bundled HTML page in a WebView; page() gives the asset
 * file name, which is appended to the www asset folder.
 */
package llc.vizertv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class noInternet extends AppCompatActivity {
    //The page this screen shows
    String page() {
        return "noInternet.html";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WebView view = findViewById(R.id.wv);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Clearing the cache and using no-cache mode makes the page load from the assets each
        // time, not from the WebView cache.
        view.clearCache(true);
        view.loadUrl("file:///android_asset/www/" + page());
    }
}
