// Stand-in for the maker's CMS template engine.
// Parses a CMS 4 page reply ({"data":{"content":[...]}}) with the registered model tables; the app's
// CmsDataParser3 does that parsing, so this delegates to it.
package com.quarinex.template;

import com.quarinex.socialeb.cms4.base.CmsDataParser3;

public class CmsDataParser2 {
    public static CmsData parse(String json) {
        return CmsDataParser3.parseCmsData(json);
    }
}
