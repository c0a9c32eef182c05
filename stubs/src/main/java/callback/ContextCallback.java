// Stand-in for the maker's module-init callback handed to RouterConfig.setHandler.
package callback;

import android.content.Context;

import listener.CallbackListener;

public interface ContextCallback {
    void onCall(Context context, CallbackListener listener);

    void onCall(Context context);
}
