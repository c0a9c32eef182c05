package app.login;

/**
 * The bind-phone screen, which listens to LoginManager's requests.
 */
public interface BindPhoneView extends RequestView {
}
