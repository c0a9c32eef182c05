// Stand-in for the maker's URL interceptor contract: a link is offered to an interceptor before the router opens it.
package interceptor;

import android.content.Context;

public interface UrlInterceptor {

    /** The screen a link is opened from. */
    interface ActivityAware {
        Context provideContext();

        int provideId();
    }

    /** Returns true when the link was handled; next may be asked to handle it instead. */
    boolean intercept(ActivityAware host, String url, String extra, UrlInterceptor next);
}
