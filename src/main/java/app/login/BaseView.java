/*
 * Base view contract: progress display, and errors tagged with a business code.
 */
package app.login;

public interface BaseView {
    void showProgress();
    void showError(int bizCode, String error);
    void hideProgress();
}
