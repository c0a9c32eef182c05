/*
 * RequestView that can also show and refresh a captcha image.
 */
package app.login;

public interface CaptchaView extends RequestView {
    void showCaptcha(String phone, int pv, String pvid, byte[] image);
    void refreshCaptcha();
}
