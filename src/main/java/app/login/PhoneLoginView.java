/*
 * Login result view that adds send-button, phone display and countdown controls.
 */
package app.login;

public interface PhoneLoginView extends LoginResultView {
    void showSendCodeButton();
    void showPhone(String phone);
    void startCountdown();
    void resetCountdown();
}
