/*
 * Joins the AI base module with the butler. Starting the AI module also fetches the butler's CMS
 * tips. The butler checks are answered from the enabled flag and the user switch, and AI searches
 * go to the base module's sendRequest. The Application passed to the constructor is kept and
 * handed back by getApplication.
 */
package com.quarinex.kwmoduleai.ai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.ai.response.CityResponse;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.function.net.NetRequest;
import com.quarinex.kwmoduleai.butler.ButlerService;

import airequest.AiSearchRequest;
import appproxy.AppProxy;
import butler.util.ButlerPrefs;
import services.AiService;
import services.AppServices;
import services.ButlerProvider;

/**
 * The app's AI module: registered with AppServices, it is the AI service and the butler host the
 * butler and the aichat handlers look up there.
 */
public class KWAIModule extends KWAIAbstractModule implements AiService, ButlerProvider {

    private final Application application;

    public KWAIModule(Application application) {
        this.application = application;
    }

    @Override
    public void startAIModule(Context appContext, String appId, String keyword) {
        // The base start runs first, then loadCmsTip fetches tip texts and switches in the
        // background. Until that request succeeds, the switches read elsewhere are still the
        // stored ones.
        super.startAIModule(appContext, appId, keyword);
        ButlerService.loadCmsTip();
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void openButler(Activity activity, String content) {
        // Null or empty content is ignored; anything else is opened as a link through the app
        // router.
        if (!TextUtils.isEmpty(content)) {
            AppServices.getInstance().getRouter().openUrl(activity, content);
        }
    }

    @Override
    public boolean isButlerBlocked(Activity activity) {
        // Blocked when either the module switch or the user's own switch is off; both must be on.
        // Example: isButlerEnabled true and user switch false gives true, blocked.
        return !isButlerEnabled() || !ButlerPrefs.getButlerUserSwitch();
    }

    @Override
    public boolean canShowButler(Activity activity) {
        // Only KidBaseActivity screens that are not finishing can host the butler.
        return activity instanceof KidBaseActivity && !activity.isFinishing();
    }

    @Override
    public boolean isAiEnabled() {
        return KWAIConstants.enabled;
    }

    @Override
    public <T> void search(AiSearchRequest request, HttpCallback<T> callback) {
        sendRequest(request, callback);
    }

    @Override
    public boolean ask(NetRequest.ResponseCallback<CityResponse> callback) {
        // Answers from the app proxy's city with no network call, calling onSuccess synchronously
        // and returning true. With no proxy or an empty city name it returns false and never calls
        // the callback.
        AppProxy proxy = AppServices.getInstance().getAppProxy();
        if (proxy == null || TextUtils.isEmpty(proxy.getCityName())) {
            return false;
        }
        CityResponse city = new CityResponse();
        city.setCityName(proxy.getCityName());
        callback.onSuccess(city);
        return true;
    }
}
