/*
 * Thin base for request classes: subclasses call post and get, which pass the URL, params and
 * callback straight on to NetRequest.
 */
package common;

import com.quarinex.component.function.net.NetRequest;

import java.util.Map;

/**
 * Base of the form-request APIs: sends GET/POST through NetRequest, whose callback's own type
 * argument decides how the reply is parsed.
 */
public class BaseApi {

    protected void post(String url, Map<String, String> params, NetRequest.ResponseCallback cb) {
        NetRequest.post(url, params, cb);
    }

    protected void get(String url, NetRequest.ResponseCallback cb) {
        NetRequest.get(url, cb);
    }

    /**
     * NetRequest offers no way to stop a request once sent, so the requests already on their way
     * still report to their callbacks.
     */
    public void cancel() {
    }
}
