// Stand-in for the maker's route handler: may take over a routed link before its page is opened.
package routehandler;

import android.content.Context;

import routecallback.RouteCallback;
import routerequest.RouteRequest;

public interface RouteHandler {
    void handle(Context context, RouteRequest request, RouteCallback callback);
}
