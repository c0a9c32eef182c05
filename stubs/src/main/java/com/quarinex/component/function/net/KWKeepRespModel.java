// Stand-in for the maker's component library: a reply kept whole, its raw body read by the caller.
package com.quarinex.component.function.net;

import okhttp3.ResponseBody;

public class KWKeepRespModel {

    private final ResponseBody body;

    public KWKeepRespModel(ResponseBody body) {
        this.body = body;
    }

    public ResponseBody getBody() {
        return body;
    }
}
