/*
 * Pairs the view callback with the presenter action that LogoutPresenter wires together.
 */
package app.account2;

public class SessionCallbacks {

    public static interface CompletionCallback {

        void reportPageView();
    }

    public static interface CredentialsCallback {

        void logout(String uid, String skey);
    }
}
