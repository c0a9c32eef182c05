/*
 * Retrofit GET declarations for the profit endpoints. Both take the full URL at call time and send
 * their parameters as one JSON string in the "params" query value.
 */
package app.shop.network;

import com.quarinex.socialeb.ui.shop.model.ProfitMonthModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ProfitApi {

    @GET
    Observable<ProfitNowModel> getProfitNow(@Url String url, @Query("params") String params);

    @GET
    Observable<ProfitMonthModel> getProfitMonth(@Url String url, @Query("params") String params);
}
