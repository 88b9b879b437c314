/*
 * Robolectric tests of which screen splash opens under each condition, and of the app keeping the
 * single analytics instance. startingPoint() starts a fresh splash and waits for its next screen,
 * since that screen opens only after a delay.
 */
package llc.vizertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    private static String startingPoint() throws InterruptedException {
        splash activity = Robolectric.setupActivity(splash.class);
        // Polls with real sleeps, at most 100 × 50 ms = 5 s; peek leaves the intent queued for
        // started() to take.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        return started(activity);
    }

    @Test
    public void splashOpensSigningMainOrNoInternet() throws Exception {
        assertEquals(signing.class.getName(), startingPoint());
        signIn("2");
        assertEquals(main.class.getName(), startingPoint());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, splash picks noInternet even though a session is saved.
        assertEquals(noInternet.class.getName(), startingPoint());
    }

    @Test
    public void appHoldsTheAnalyticsInstance() {
        // system.mFirebaseAnalytics must be the same object that getInstance returns, which
        // getInstance creates only once.
        assertSame(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()), system.mFirebaseAnalytics);
    }
}
