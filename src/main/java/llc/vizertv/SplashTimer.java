/*
 * Background thread that holds the splash screen for three seconds, then opens the next screen and
 * finishes splash.
 */
package llc.vizertv;

import android.content.Intent;

class SplashTimer extends Thread {
    private final splash splashActivity;

    SplashTimer(splash outer) {
        splashActivity = outer;
    }

    @Override
    public void run(){
        try{
            super.run();
            // If the sleep is interrupted, the whole process exits instead of routing.
            Thread.sleep(3000);
        } catch(Exception e) {
            System.exit(0);
        } finally {
            // The destination starts as signing, becomes main when logged in, and noInternet
            // overrides both because it is checked last; a user who is logged in but offline gets
            // noInternet.
            Intent openStartingPoint = new Intent(splashActivity, signing.class);

            if(splashActivity.isLoggedIn()) {
                openStartingPoint = new Intent(splashActivity, main.class);
            }

            if(!splashActivity.isOnline()){
                openStartingPoint = new Intent(splashActivity, noInternet.class);
            }

            splashActivity.startActivity(openStartingPoint);
            splashActivity.finish();
        }
    }
}
