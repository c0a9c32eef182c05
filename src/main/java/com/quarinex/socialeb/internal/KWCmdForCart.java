/*
 * Resolves the exact command kwcart to CartActivity and returns null for every other command.
 * TextUtils.equals also takes a null command without throwing.
 */
package com.quarinex.socialeb.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.quarinex.socialeb.ui.cart.activity.CartActivity;

import cmd.CmdFinder;

/**
 * "kwcart" (the cart buttons of search and the pop shop) opens the cart page.
 */
public class KWCmdForCart implements CmdFinder {

    @Override
    public Class<? extends Activity> kwFindValueByCmd(String cmd) {
        if (TextUtils.equals(cmd, "kwcart")) {
            return CartActivity.class;
        }
        return null;
    }
}
