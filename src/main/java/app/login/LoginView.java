/*
 * View contract for the code-sent notice, hints and loading state.
 */
package app.login;

public interface LoginView extends BaseView {
    void onCodeSent(String phone);
    void showHint(String hint);
    void showLoading();
    void hideLoading();
}
