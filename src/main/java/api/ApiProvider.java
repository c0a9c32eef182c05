/*
 * Returns one shared ApiService, which ApiClient creates when get() first loads the holder class.
 */
package api;

import com.quarinex.component.function.net.ApiClient;

public class ApiProvider {

    private static class LazyHolder {
        private static ApiService service = ApiClient.create(ApiService.class);

    }

    public static ApiService get() {
        return LazyHolder.service;
    }

}
