package app.shop.network;

import com.quarinex.socialeb.ui.shop.model.ProfitMonthModel;
import com.quarinex.socialeb.ui.shop.model.ProfitNowModel;

import io.reactivex.Observable;

import ra.f_2;
import ra.t_2;
import ra.y_2;

/**
 * Both calls take the URL and one JSON string named "params". ShopPresenter builds that string
 * with Gson.
 */
public interface ProfitApi {

    @f_2
    Observable<ProfitNowModel> getProfitNow(@y_2 String url, @t_2(a = "params") String params);

    @f_2
    Observable<ProfitMonthModel> getProfitMonth(@y_2 String url, @t_2(a = "params") String params);
}
