/*
 * Base of the Robolectric tests, where each helper covers one thing the app does. signIn writes
 * the preference keys a real sign-in writes, started reads the next screen an activity launched,
 * web reaches a screen's WebView shadow, and call plays the page by invoking a bridge method
 * through reflection.
 */
package llc.vizertv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** What the tests share: the settings, a screen's WebView and the page's calls to its bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void signIn(String rank) {
        // Writes a full session for user id 7 with the given rank; rank "1" is the one that gets
        // interstitial ads.
        settings().edit().putBoolean("logged", true).putString("userid", "7").putString("username", "ana")
                .putString("email", "ana@mail.example").putString("token", "tk").putString("rank", rank)
                .putString("provider", "email").apply();
    }

    /** The class of the screen that the activity opened last, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // screen started, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv));
    }

    /** Plays the page: calls the screen's Android bridge. */
    static void call(Activity activity, String name, Object... args) throws Exception {
        // The bridge is the object the screen registered under the JavaScript name Android. Its
        // methods are matched by name only, so args must fit the first declared method with that
        // name.
        Object bridge = web(activity).getJavascriptInterface("Android");
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
                return;
            }
        }
        fail("no bridge call " + name);
    }
}
