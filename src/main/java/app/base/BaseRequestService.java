/*
 * Gives the form-request services one switch that stops new requests. post and get check the flag,
 * then hand the call to NetRequest, which answers through the callback. After cancel, no call is
 * passed on and its callback never fires.
 */
package app.base;

import com.quarinex.component.function.net.NetRequest;

import java.util.Map;

/**
 * Base of the form-request services: hands a URL and its string params to the network layer,
 * which answers through the callback.
 */
public class BaseRequestService {

    /**
     * volatile, so a cancel on one thread is seen by a request made on another; nothing resets it.
     */
    private volatile boolean cancelled;

    protected void post(String url, Map<String, String> params, NetRequest.ResponseCallback callback) {
        if (!cancelled) NetRequest.post(url, params, callback);
    }

    protected void get(String url, Map<String, String> params, NetRequest.ResponseCallback callback) {
        if (!cancelled) NetRequest.get(url, params, callback);
    }

    protected void get(String url, NetRequest.ResponseCallback callback) {
        if (!cancelled) NetRequest.get(url, callback);
    }

    /** A cancelled service sends no further requests. */
    public void cancel() {
        // Only the checks in post and get read this flag; requests passed on earlier are not
        // touched here.
        cancelled = true;
    }
}
