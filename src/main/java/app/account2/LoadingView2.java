/*
 * Callbacks a presenter uses to show and hide a loading indicator.
 */
package app.account2;

public interface LoadingView2 {

    void showLoading();

    void hideLoading();
}
