/*
 * Adds no behaviour of its own to WebViewClient.
 */
package llc.vizertv;

import android.webkit.WebViewClient;

//As main's WebViewClient, it keeps the pages inside the WebView
class MainWebViewClient extends WebViewClient {
    MainWebViewClient(main outer) {
    }
}
