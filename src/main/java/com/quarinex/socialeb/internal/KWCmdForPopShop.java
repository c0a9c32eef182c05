/*
 * Resolves a command equal to BrivaLorConstants.DETAIL_PAGE_NAME to MMZBrivaLorActivity and
 * returns null for anything else. TextUtils.equals compares by content, so the command need not be
 * the same String instance.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivity;

import app.brivalor.BrivaLorConstants;

import cmd.CmdFinder;

/**
 * The pop shop's page name (shop rows' links, popId in the query) opens the pop shop, as "popshopdetail" does.
 */
public class KWCmdForPopShop implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, BrivaLorConstants.DETAIL_PAGE_NAME)) {
            return MMZBrivaLorActivity.class;
        }
        return null;
    }
}
