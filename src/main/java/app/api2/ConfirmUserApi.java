package app.api2;

import com.quarinex.socialeb.ui.login.model.ConfirmUserRespModel;

import io.reactivex.Observable;

import ra.f_2;
import ra.t_2;
import ra.y_2;

/**
 * Callers pass the endpoint URL and the mobile number. The result arrives as an Observable.
 */
public interface ConfirmUserApi {

    @f_2
    Observable<ConfirmUserRespModel> confirmUser(@y_2 String url, @t_2(a = "mobile") String mobile);
}
