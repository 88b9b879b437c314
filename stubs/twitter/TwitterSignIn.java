// Stand-in for Twitter sign-in (not rebuilt here: there is no Twitter on this machine).
// Nobody signs in unless a test's own call sets the account.
package twitter;

public class TwitterSignIn {
    private static String[] account;

    public static void setAccount(String id, String name, String email, String token) {
        account = new String[] {id, name, email, token};
    }

    /** Signs in: the account's id, name, e-mail and token, or null when it failed. */
    public static String[] logIn() {
        return account;
    }
}
