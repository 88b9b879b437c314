/*
 * Robolectric tests of the sign-in screens. They cover signing's page saving an account through
 * the bridge, the skip to main when a session exists, and the Facebook and Twitter flows, whose
 * outcome each test sets through LoginManager and TwitterSignIn.
 */
package llc.vizertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.login.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import twitter.TwitterSignIn;

public class SigningTest extends AppTest {
    @Test
    public void pageSignInSavesTheAccountAndOpensMain() throws Exception {
        signing activity = Robolectric.setupActivity(signing.class);
        // signing shows the bundled login page.
        assertEquals("file:///android_asset/www/logins.html", web(activity).getLastLoadedUrl());
        // saveUserData takes id, name, e-mail, token, rank and provider, in that order.
        call(activity, "saveUserData", "3", "bia", "bia@mail.example", "tok", "2", "email");

        assertEquals(main.class.getName(), started(activity));
        assertTrue(settings().getBoolean("logged", false));
        // Joining the six values checks every key in one assertion.
        assertEquals("3 bia bia@mail.example tok 2 email", settings().getString("userid", null) + " " + settings().getString("username", null)
                + " " + settings().getString("email", null) + " " + settings().getString("token", null)
                + " " + settings().getString("rank", null) + " " + settings().getString("provider", null));
        // loginDate is stamped by the app rather than passed in by the page.
        assertNotNull(settings().getString("loginDate", null));
    }

    @Test
    public void signedInAlreadyOpensMain() {
        signIn("2");
        assertEquals(main.class.getName(), started(Robolectric.setupActivity(signing.class)));
    }

    @Test
    public void facebookSignInSavesTheAccountOrGoesBack() throws Exception {
        // LoginManager keeps one shared instance, so any account an earlier test set is cleared
        // here to make the first sign-in fail.
        LoginManager.getInstance().logOut();
        signing activity = Robolectric.setupActivity(signing.class);
        call(activity, "facebookLogin");
        assertEquals(facebookLogin.class.getName(), started(activity));

        // With no account, the screen goes back to signing, shows the failure toast and saves no
        // session.
        assertEquals(signing.class.getName(), started(Robolectric.setupActivity(facebookLogin.class)));
        assertEquals("N\u00e3o foi poss\u00edvel entrar, tente novamente!", ShadowToast.getTextOfLatestToast());
        assertEquals(false, settings().getBoolean("logged", false));

        LoginManager.getInstance().setAccount("fb1", "caio", "caio@mail.example", "fbtoken");
        // Once an account is set, the same screen saves it with provider facebook and rank 1, then
        // opens main.
        assertEquals(main.class.getName(), started(Robolectric.setupActivity(facebookLogin.class)));
        assertEquals("fb1 caio facebook 1", settings().getString("userid", null) + " " + settings().getString("username", null)
                + " " + settings().getString("provider", null) + " " + settings().getString("rank", null));
    }

    @Test
    public void twitterSignInSavesItsProvider() throws Exception {
        signing activity = Robolectric.setupActivity(signing.class);
        call(activity, "twitterLogin");
        assertEquals(twitterLogin.class.getName(), started(activity));

        // The account has to be set before the screen starts, since signIn() is read during
        // onCreate.
        TwitterSignIn.setAccount("tw1", "davi", "davi@mail.example", "twtoken");
        assertEquals(main.class.getName(), started(Robolectric.setupActivity(twitterLogin.class)));
        assertEquals("tw1 twitter", settings().getString("userid", null) + " " + settings().getString("provider", null));
    }
}
