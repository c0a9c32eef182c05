/*
 * Resolves exactly kwproduct to ProductDetailsActivity. Any other command, null included, yields
 * null, because TextUtils.equals handles null and the match is case-sensitive.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity;

import cmd.CmdFinder;

/**
 * "kwproduct" (search's product rows, ProductParams: skuid, source_type) opens the product detail.
 */
public class KWCmdForProduct implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "kwproduct")) {
            return ProductDetailsActivity.class;
        }
        return null;
    }
}
