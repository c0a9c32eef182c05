/*
 * Sends a GET to a full URL given per call, with the mobile number as a query parameter.
 */
package app.api2;

import com.quarinex.socialeb.ui.login.model.ConfirmUserRespModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ConfirmUserApi {

    @GET
    Observable<ConfirmUserRespModel> confirmUser(@Url String url, @Query("mobile") String mobile);
}
