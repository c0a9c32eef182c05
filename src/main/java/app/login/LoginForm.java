/*
 * Login form contract: reading the phone, requesting a code and submitting the login.
 */
package app.login;

public interface LoginForm {
    String getPhone();
    void getVerifyCode();
    void login(String cellphone, String verifyCode, String inviterCode, boolean isSearch);
}
