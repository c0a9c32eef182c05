// Stand-in for the maker's component library: sends https://HOST/PATH?Q to the local server named by -Dshop.server.
package com.quarinex.component.function.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class LocalServerInterceptor implements Interceptor {

    static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty("shop.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        if (base == null || (base.host().equals(url.host()) && base.port() == url.port())) {
            return url;
        }
        HttpUrl.Builder b = base.newBuilder().encodedPath("/" + url.host() + url.encodedPath());
        b.encodedQuery(url.encodedQuery());
        return b.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = rewrite(request.url());
        if (target != request.url()) {
            request = request.newBuilder().url(target).build();
        }
        return chain.proceed(request);
    }
}
