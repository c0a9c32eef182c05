/*
 * Reports an SMS code request's outcome by type; onFailure is an optional no-op default.
 */
package app.login;

/**
 * Outcome of sending an SMS code, by request type (3 SMS code). A view that shows failures
 * elsewhere (BindPhoneFragment takes them through showError) may leave onFailure out.
 */
public interface SmsCodeView {
    void onSuccess(int type);

    default void onFailure(int type, String msg) {
    }
}
