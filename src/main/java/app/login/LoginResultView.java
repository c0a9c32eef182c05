/*
 * View contract that receives the successful login result model.
 */
package app.login;

import com.quarinex.socialeb.ui.login.model.LoginSuccessModel;

public interface LoginResultView extends BaseView {
    void onLoginResult(LoginSuccessModel model);
}
