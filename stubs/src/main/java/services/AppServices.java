// Stand-in for the maker's service locator.
// Keeps the configs and host objects the app registers and hands out the services built on them (router,
// interceptor, toast, share, proxy, tracking, webview settings).
package services;

import com.quarinex.component.function.kwim.ImShareService;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.router.RouterConfig;

import java.util.concurrent.CopyOnWriteArrayList;

import analytics.AnalyticsConfig;
import appproxy.AppProxy;
import appproxy.AppProxyConfig;
import appproxy.AuthAccount;
import converter.LinkConverter;
import gallery.GalleryUtil;
import interceptor.UrlInterceptor;
import interceptor.UrlInterceptorConfig;
import network.NetConfig;
import toast.ToastProvider;
import update.UpdateInfo;

public class AppServices {
    private static final AppServices INSTANCE = new AppServices();

    private final CopyOnWriteArrayList<Object> registered = new CopyOnWriteArrayList<>();
    private final RouteService router = new RouteService(this);
    private final ToastProvider toast = new ToastProvider(this);
    private final TrackClient trackClient = new TrackClient(this);
    private final ModuleTracker moduleTracker = new ModuleTracker();
    private final WebviewProvider webviewProvider = new WebviewProvider(this);
    private final Kibanaer kibanaer = new Kibanaer();

    public static AppServices getInstance() {
        return INSTANCE;
    }

    /** Registers a config or host object; a later one of the same class replaces the earlier. */
    public AppServices register(Object service) {
        if (service == null) {
            return this;
        }
        for (Object old : registered) {
            if (old.getClass() == service.getClass()) {
                registered.remove(old);
            }
        }
        registered.add(service);
        if (service instanceof NetConfig) {
            NetConfig net = (NetConfig) service;
            NetRequest.setConfig(net.getCookieGenerator(), net.getHeaderGenerator(), net.getTimeout(), net.getBaseUrl());
        }
        return this;
    }

    /** The last registered object of the given type, or null. */
    public <T> T find(Class<T> type) {
        for (int i = registered.size() - 1; i >= 0; i--) {
            Object o = registered.get(i);
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    public NetConfig getNetConfig() {
        return find(NetConfig.class);
    }

    public RouterConfig getRouterConfig() {
        return find(RouterConfig.class);
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return find(AnalyticsConfig.class);
    }

    public RouteService getRouter() {
        return router;
    }

    /** The app's interceptor; a link that it does not take is handed to the caller's next. */
    public UrlInterceptor getInterceptor() {
        UrlInterceptorConfig config = find(UrlInterceptorConfig.class);
        final UrlInterceptor app = config == null ? null : config.getInterceptor();
        return app == null ? null : (host, url, extra, next) ->
                app.intercept(host, url, extra, next) || next != null && next.intercept(host, url, extra, null);
    }

    public ToastProvider getToast() {
        return toast;
    }

    public ShareBuilder getShare() {
        return find(ShareBuilder.class);
    }

    public AppProxy getAppProxy() {
        return find(AppProxy.class);
    }

    public AuthAccount getAuthAccount() {
        AppProxyConfig config = find(AppProxyConfig.class);
        return config == null ? null : config.getAuthAccount();
    }

    public TrackClient getTrackClient() {
        return trackClient;
    }

    public ModuleTracker getModuleTracker() {
        return moduleTracker;
    }

    public WebviewProvider getWebviewProvider() {
        return webviewProvider;
    }

    /** The updater for the registered UpdateInfo, or null when none is registered. */
    public ModuleUpdater getModuleUpdater() {
        UpdateInfo info = find(UpdateInfo.class);
        return info == null ? null : new ModuleUpdater(info);
    }

    /** The cashier style settings a host registered, or null. */
    public GalleryUtil getGalleryUtil() {
        return find(GalleryUtil.class);
    }

    /** The share link converter a host registered, or null. */
    public LinkConverter getConverter() {
        return find(LinkConverter.class);
    }

    /** The AI search service a host registered, or null. */
    public AiService getAiService() {
        return find(AiService.class);
    }

    /** The AI butler a host registered, or null. */
    public ButlerProvider getButlerProvider() {
        return find(ButlerProvider.class);
    }

    /** The host's dialog service, or null (callers then show their own dialog). */
    public Dialoger getDialoger() {
        return find(Dialoger.class);
    }

    /** The IM share service a host registered, or null (IM is not part of this build). */
    public ImShareService getImService() {
        return find(ImShareService.class);
    }

    /** The material library a host registered, or null. */
    public MaterialLibrary getMaterialLibrary() {
        return find(MaterialLibrary.class);
    }

    /** The share-skin module a host registered, or null. */
    public ModuleCzj getModuleCzj() {
        return find(ModuleCzj.class);
    }

    public Kibanaer getKibanaer() {
        return kibanaer;
    }
}
