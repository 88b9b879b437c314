/*
 * Signs the user in with a provider, saves the session to the default shared preferences and opens
 * main; when signIn() returns null, it shows a toast and goes back to signing instead. All the
 * work happens in onCreate, which takes the account from signIn() and the provider name from
 * provider(). twitterLogin overrides just those two methods to reuse the flow.
 */
package llc.vizertv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.facebook.login.LoginManager;

public class facebookLogin extends AppCompatActivity {

    String provider() {
        return "facebook";
    }

    //The account's id, name, e-mail and token, or null when the sign-in failed
    String[] signIn() {
        return LoginManager.getInstance().logIn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] account = signIn();
        if (account == null) {
            Toast.makeText(this, "N\u00e3o foi poss\u00edvel entrar, tente novamente!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, signing.class));
            this.finish();
            return;
        }

        SharedPreferences.Editor loginEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // The array's order is id, name, e-mail, token, so index 1 is the user name and index 2
        // the e-mail.
        loginEditor.putString("userid", account[0]);
        loginEditor.putBoolean("logged", true);
        loginEditor.putString("email", account[2]);
        loginEditor.putString("username", account[1]);
        loginEditor.putString("token", account[3]);
        // Every account signed in here starts at rank 1, the rank that generalPlayer shows an
        // interstitial to.
        loginEditor.putString("rank", "1");
        loginEditor.putString("provider", provider());
        // Stored as seconds since the epoch, not milliseconds, written as a decimal string.
        loginEditor.putString("loginDate", Long.toString(System.currentTimeMillis()/1000));
        /*Review System*/
        loginEditor.putString("reviewBox", null);
        // apply() updates the in-memory preferences at once and writes to disk later, so main,
        // which starts next, already sees the session.
        loginEditor.apply();

        startActivity(new Intent(this, main.class));
        this.finish();
    }
}
