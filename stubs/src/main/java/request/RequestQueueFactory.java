// Stand-in for the maker's Volley queue factory.
// A queue whose requests retry up to maxRetries times and, like the app's network client, go to the local stand-
// in server when -Dshop.server is set.
package request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class RequestQueueFactory {
    static String rewrite(String url) {
        String server = System.getProperty("shop.server");
        if (TextUtils.isEmpty(server) || url == null || !url.startsWith("http")) {
            return url;
        }
        Uri u = Uri.parse(url);
        Uri base = Uri.parse(server);
        if (TextUtils.equals(base.getHost(), u.getHost()) && base.getPort() == u.getPort()) {
            return url;
        }
        String rest = url.substring(url.indexOf(u.getHost()) + u.getHost().length());
        if (u.getPort() != -1) {
            rest = rest.substring(rest.indexOf('/') < 0 ? rest.length() : rest.indexOf('/'));
        }
        return server.replaceAll("/+$", "") + "/" + u.getHost() + rest;
    }

    public static RequestQueue newRequestQueue(Context context, final int maxRetries) {
        RequestQueue queue = Volley.newRequestQueue(context, new HurlStack(RequestQueueFactory::rewrite));
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, maxRetries,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
        });
        return queue;
    }
}
