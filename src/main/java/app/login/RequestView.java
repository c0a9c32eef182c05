/*
 * Listener for LoginManager requests that adds a success callback keyed by bizCode to BaseView's
 * progress and errors.
 */
package app.login;

/**
 * Listener of LoginManager's requests: progress and errors tagged with the request's bizCode,
 * and success of a request by bizCode (3 SMS code sent).
 */
public interface RequestView extends BaseView {
    void onSuccess(int bizCode);
}
