/*
 * Implements both onCall overloads of the context callback with empty bodies, so invoking either
 * does nothing.
 */
package com.quarinex.socialeb.ui.base;

import android.content.Context;

public class ModuleInitCallback implements callback.ContextCallback {

    @Override
    public void onCall(Context context, listener.CallbackListener listener) {
    }

    @Override
    public void onCall(Context context) {
    }
}
