// Stand-in for the maker's CMS template engine: a parsed CMS page: list rows, floating buttons, navigator, anchors and page info.
package com.quarinex.template;

import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.style.PageInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class CmsData {
    private ArrayList<CmsModel> list = new ArrayList<>();
    private ArrayList<CmsModel> floatButton = new ArrayList<>();
    private HashMap<String, Integer> anchors = new HashMap<>();
    private CmsModel navigator;
    private PageInfoEntity pageInfoEntity;

    public ArrayList<CmsModel> getList() { return list; }
    public void setList(ArrayList<CmsModel> list) { this.list = list; }
    public ArrayList<CmsModel> getFloatButton() { return floatButton; }
    public void setFloatButton(ArrayList<CmsModel> floatButton) { this.floatButton = floatButton; }
    public HashMap<String, Integer> getAnchors() { return anchors; }
    public void setAnchors(HashMap<String, Integer> anchors) { this.anchors = anchors; }
    public CmsModel getNavigator() { return navigator; }
    public void setNavigator(CmsModel navigator) { this.navigator = navigator; }
    public PageInfoEntity getPageInfoEntity() { return pageInfoEntity; }
    public void setPageInfoEntity(PageInfoEntity pageInfoEntity) { this.pageInfoEntity = pageInfoEntity; }
}
