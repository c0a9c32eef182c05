// Stand-in for the maker's component library: sends a share into an IM conversation (the IM host picks the conversation).
package com.quarinex.component.function.kwim;

import android.content.Context;

public interface ImShareService {
    void share(Context context, ImShareMessage message);
}
