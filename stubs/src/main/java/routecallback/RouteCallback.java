// Stand-in for the maker's route callback: a RouteHandler ends routing (onComplete) or hands the request on (onContinue).
package routecallback;

import routerequest.RouteRequest;

public interface RouteCallback {
    void onComplete(Object result);

    void onContinue(RouteRequest request);
}
