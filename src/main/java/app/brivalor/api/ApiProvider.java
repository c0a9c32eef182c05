package app.brivalor.api;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmodulepopshop.BrivaLorConfig;

public class ApiProvider {

    private static final MarketingApi marketingApi = ApiClient.create(MarketingApi.class);

    /**
     * Read from BrivaLorConfig when the class is initialized, so the config must be set before
     * ApiProvider is first used.
     */
    private static final PopServiceBase popService = BrivaLorConfig.getConfig().getPsdServiceImpl();

    public static PopServiceBase get() {
        return popService;
    }

    public static MarketingApi getMarketing() {
        return marketingApi;
    }
}
