// Stand-in for the maker's component library: what the app tells the H5 pages (trusted domains, headers, cookies).
package com.quarinex.component.h5;

import java.util.List;
import java.util.Map;

public interface H5Callbacks {
    List<String> getDomains();

    Map<String, String> getHeaders();

    List<String> getCookieDomains();

    String getExtraInfo();

    List<String> getDisableRefreshDomains();
}
