// Stand-in for the maker's IM library (IM is not part of this build): the host opens a page the IM library asks for.
package com.quarinex.kidim.external;

import android.content.Context;

import java.util.Map;

public interface IMOpenCallback {
    void onOpen(Context context, String title, String url, Map<String, String> param);
}
