/*
 * Launch screen that pulses the logo and, after a delay, opens one of three screens, as StartTest
 * checks: signing when no session is saved, main when signed in and online, and noInternet when
 * offline. isLoggedIn and isOnline give those two conditions.
 */
package llc.vizertv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class splash extends AppCompatActivity {

    boolean isLoggedIn(){

        // A missing key counts as signed out; main's log-out removes the key rather than setting
        // it to false.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("logged", false);
    }

    boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no network at all, so the null check
        // must come before isConnected().
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        Animation pulsing = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ImageView pulseBg = findViewById(R.id.logoPulseBg1);
        pulseBg.startAnimation(pulsing);

        // Handler() binds to the looper of the thread creating it, here the main thread, so the
        // task runs on the UI thread 400 ms after the pulse starts.
        new Handler().postDelayed(new SplashPulseTask(this), 400);

        //Opens the starting point after 3 s
        new SplashTimer(this).start();
    }
}
