package api;

import com.quarinex.component.function.net.KWKeepRespModel;

import io.reactivex.Observable;

import ra.f_2;
import ra.y_2;

/**
 * Implementations come from ApiClient.create, as done in ApiProvider.
 */
public interface ApiService {

    @f_2
    Observable<String> requestText(@y_2 String url);

    @f_2
    Observable<KWKeepRespModel> requestKeepResponse(@y_2 String url);
}
