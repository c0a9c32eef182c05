/*
 * Builds the request body for a paged material list query. It holds the page number, page size and
 * SKU ids given by the caller, plus the uid and skey of the account signed in when create() runs;
 * later account changes are not reflected in a body already built.
 */
package com.quarinex.socialeb.ui.material.service;

import app.account.AccountManager;
import common.CommonConstants;

public class MaterialListBody implements CommonConstants {

    private String[] skuIdList;
    private String uid;
    private String skey;
    private int pageNum;
    private int pageSize;

    public static MaterialListBody create(int pageNum, int pageSize, String[] skuIdList) {
        MaterialListBody body = new MaterialListBody();
        body.skuIdList = skuIdList;
        body.uid = AccountManager.getInstance().getAccount().getUid();
        body.skey = AccountManager.getInstance().getAccount().getSkey();
        body.pageNum = pageNum;
        body.pageSize = pageSize;
        return body;
    }
}
