// Stand-in for the maker's component library: a request callback whose onStart is optional.
package com.quarinex.component.function.net;

public abstract class HttpCallback<T> implements NetRequest.ResponseCallback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onFail(KidException e) {
    }
}
