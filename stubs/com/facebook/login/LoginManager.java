// Stand-in for Facebook sign-in (not rebuilt here: there is no Facebook on this machine).
// Nobody signs in unless a test's own call sets the account; logOut() logs it out.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private String[] account;

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        account = null;
    }

    public void setAccount(String id, String name, String email, String token) {
        account = new String[] {id, name, email, token};
    }

    /** Signs in: the account's id, name, e-mail and token, or null when it failed. */
    public String[] logIn() {
        // Answers at once; Facebook's real logIn reports through a callback instead.
        return account;
    }
}
