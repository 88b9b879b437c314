/*
 * Repeats facebookLogin's whole flow, but takes the account from TwitterSignIn and saves "twitter"
 * as the provider.
 */
package llc.vizertv;

import twitter.TwitterSignIn;

public class twitterLogin extends facebookLogin {
    @Override
    String provider() {
        return "twitter";
    }

    @Override
    String[] signIn() {
        return TwitterSignIn.logIn();
    }
}
