// Stand-in for the maker's component library: the page code (and extras) a screen reports its views under.
package com.quarinex.component.function.statistic;

public class ReportPoint {

    private final String pageId;
    private final String pageName;
    private final String extra;

    public ReportPoint(String pageId, String pageName, String extra) {
        this.pageId = pageId;
        this.pageName = pageName;
        this.extra = extra;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getExtra() {
        return extra;
    }
}
