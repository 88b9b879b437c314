/*
 * Application class that creates the Firebase Analytics instance once at process start and keeps
 * it in a public static field for any code in the app.
 */
package llc.vizertv;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class system extends Application {
    public static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(){
        super.onCreate();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

}
