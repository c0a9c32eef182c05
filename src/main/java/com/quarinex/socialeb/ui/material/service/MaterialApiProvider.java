/*
 * Provides one shared MaterialApi, built by ApiClient the first time get() is called, because the
 * nested Holder class is only initialized on first access.
 */
package com.quarinex.socialeb.ui.material.service;

import com.quarinex.component.function.net.ApiClient;

public class MaterialApiProvider {

    public static MaterialApi get() {
        return Holder.api;
    }

    private static class Holder {
        private static MaterialApi api = ApiClient.create(MaterialApi.class);
    }

}
