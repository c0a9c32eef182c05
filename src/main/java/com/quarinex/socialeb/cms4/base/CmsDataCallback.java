/*
 * Receives a parsed CmsData page result from whatever code loads the page.
 */
package com.quarinex.socialeb.cms4.base;

import com.quarinex.template.CmsData;

public interface CmsDataCallback {
    public void onCmsData(CmsData data);
}
