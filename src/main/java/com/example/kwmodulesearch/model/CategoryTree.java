/*
 * Holds the subcategory nodes of a category tree in a list that starts empty, so reading it before
 * any set never yields null.
 */
package com.example.kwmodulesearch.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类树
 */
public class CategoryTree {

    private List<NavNodeBean.SubCategoryNode> nodeList = new ArrayList<>();

    public List<NavNodeBean.SubCategoryNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<NavNodeBean.SubCategoryNode> nodeList) {
        this.nodeList = nodeList;
    }
}
