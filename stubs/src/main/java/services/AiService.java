// Stand-in for the maker's AI search service contract (AppServices.getAiService()); a host may register one.
package services;

import com.quarinex.component.function.ai.response.CityResponse;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.NetRequest;

import airequest.AiSearchRequest;

public interface AiService {
    <T> void search(AiSearchRequest request, HttpCallback<T> callback);

    /** Asks for the user's city; false when the answer will not come through the callback. */
    boolean ask(NetRequest.ResponseCallback<CityResponse> callback);
}
