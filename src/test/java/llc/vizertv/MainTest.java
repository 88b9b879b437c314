/*
 * Robolectric tests of main, the signed-in screen. They cover the page address it builds from the
 * session, the push id and installed apps, its redirects when signed out or offline, back
 * handling, log-out, sharing, the ad credit round trip and the screens its bridge opens.
 */
package llc.vizertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {
    @Test
    public void pageGetsTheSessionThePushIdAndTheReviewOnceADay() {
        signIn("1");
        // Backdates the login by two days, 2 × 86400 seconds, in the seconds-as-string form that
        // facebookLogin writes; with reviewBox unset, the test expects showReview=true.
        settings().edit().putString("loginDate", Long.toString(System.currentTimeMillis() / 1000 - 2 * 86400)).apply();
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        // The test expects installing this package to turn mxStatus true, while lcStatus stays
        // false.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mx);

        main activity = Robolectric.setupActivity(main.class);
        // The id reaches main through UserIdListener, so it is only known once setup is done.
        assertNotNull(activity.oneSignalId);
        // The session values are passed in order, with the e-mail's @ encoded as %40.
        assertEquals("file:///android_asset/www/main.html?v=3.1&userId=7&userToken=tk&userName=ana&userEmail=ana%40mail.example"
                + "&userRank=1&userProvider=email&oneSignalId=" + activity.oneSignalId
                + "&mxStatus=true&lcStatus=false&showReview=true", web(activity).getLastLoadedUrl());
        assertEquals("done", settings().getString("reviewBox", null));
        assertNotNull(activity.interstitialAd);

        // A second start right after the first sees reviewBox done and gets showReview=false.
        assertTrue(web(Robolectric.setupActivity(main.class)).getLastLoadedUrl().endsWith("&showReview=false"));
    }

    @Test
    public void signedOutGoesToSigningOfflineToNoInternet() {
        assertEquals(signing.class.getName(), started(Robolectric.setupActivity(main.class)));
        signIn("2");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how these tests model being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        main offline = Robolectric.setupActivity(main.class);
        assertEquals(noInternet.class.getName(), started(offline));
        assertNull(web(offline).getLastLoadedUrl());
        assertEquals("file:///android_asset/www/noInternet.html", web(Robolectric.setupActivity(noInternet.class)).getLastLoadedUrl());
    }

    @Test
    public void backAsksThePage() {
        signIn("2");
        main activity = Robolectric.setupActivity(main.class);
        // Rank 2 gets no interstitial, so the field stays null.
        assertNull(activity.interstitialAd);
        activity.onBackPressed();
        assertEquals("javascript:pressBackAction()", web(activity).getLastLoadedUrl());
    }

    @Test
    public void logOutClearsTheSettingsAndOpensSigning() throws Exception {
        signIn("2");
        main activity = Robolectric.setupActivity(main.class);
        call(activity, "updateSessionVar", "username", "nina");
        assertEquals("nina", settings().getString("username", null));
        call(activity, "logFuckingOut");
        // logFuckingOut removes the keys outright, so contains() is false rather than a value
        // being reset.
        assertFalse(settings().contains("logged"));
        assertFalse(settings().contains("username"));
        assertEquals(signing.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesAndReviewFallBackToTheWeb() throws Exception {
        signIn("2");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        // A fake browser resolves http and https views. checkActivities(true) makes starting an
        // intent that no app resolves throw, instead of the intent being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        main activity = Robolectric.setupActivity(main.class);
        call(activity, "shareOnFacebook", "https://vizer.example/f/1");
        // Facebook sharing opens the web sharer page with the link appended unencoded.
        assertEquals("https://m.facebook.com/sharer.php?u=https://vizer.example/f/1", shadowOf(activity).getNextStartedActivity().getDataString());
        call(activity, "reviewApp");
        // reviewApp ends up at the store's web page for the app's package.
        assertEquals("http://play.google.com/store/apps/details?id=llc.vizertv", shadowOf(activity).getNextStartedActivity().getDataString());
        call(activity, "shareOnWhats", "https://vizer.example/f/1");
        // No app resolves the share, so nothing is recorded and main shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("N\u00e3o encontramos o whats no seu celular, instale e tente depois!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditFromAnAdReachesThePage() throws Exception {
        signIn("2");
        main activity = Robolectric.setupActivity(main.class);
        call(activity, "getCredit");
        // getCredit is started for a result and carries the signed-in user id 7 as uid.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("7", request.getStringExtra("uid"));

        getCredit credit = Robolectric.buildActivity(getCredit.class, request).setup().get();
        // Idling the main looper runs the posted load answer: the ad loads, shows and closes at
        // once, which finishes getCredit with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(credit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(credit).getResultCode());

        // Handing that result back to main makes it call addCredit on the page.
        shadowOf(activity).receiveResult(request, shadowOf(credit).getResultCode(), null);
        assertEquals("javascript:addCredit();", web(activity).getLastLoadedUrl());
    }

    @Test
    public void generalPlayerAndUpdateOpenTheirPages() throws Exception {
        signIn("1");
        main activity = Robolectric.setupActivity(main.class);
        call(activity, "generalPlayer", "https://vizer.example/live");
        // generalPlayer loads the given address unchanged, and rank 1 gets its interstitial.
        generalPlayer player = Robolectric.buildActivity(generalPlayer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("https://vizer.example/live", web(player).getLastLoadedUrl());
        assertNotNull(player.interstitialAd);

        // forceUpdate opens updateIt, which loads its bundled page.
        call(activity, "forceUpdate");
        updateIt update = Robolectric.buildActivity(updateIt.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/www/updateIt.html", web(update).getLastLoadedUrl());
    }

    @Test
    public void everyPageAScreenLoadsIsInTheAssets() throws Exception {
        for (String page : new String[] {"noInternet", "logins", "main", "updateIt", "player"}) {
            // AssetManager.open throws when the page is missing, which fails the test; close()
            // releases the stream.
            RuntimeEnvironment.getApplication().getAssets().open("www/" + page + ".html").close();
        }
    }
}
