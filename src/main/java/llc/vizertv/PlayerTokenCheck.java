/*
 * Polls once a second until the hidden player page has finished loading, then has that page pass
 * its token URL back through the Android bridge.
 */
package llc.vizertv;

class PlayerTokenCheck implements Runnable {
    private final playerDiscover discover;

    PlayerTokenCheck(playerDiscover outer) {
        discover = outer;
    }

    @Override
    public void run() {
        if (discover.pageLoaded) {
            // The page builds the URL from its own hostname and the text of its videolink element
            // using jQuery, and passes it to openVizerPlayerActivity.
            discover.webView.loadUrl("javascript:Android.openVizerPlayerActivity('https://'+window.location.hostname+'/gettoken/'+$('#videolink').text()+'?mime=true');");
        } else {
            // Each run that finds the page unfinished reschedules itself, until onPageFinished
            // sets pageLoaded.
            discover.scheduleTokenCheck();
        }
    }
}
