/*
 * Dialog fragment implementing View.OnClickListener, whose onClick performs no action on any view.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import android.view.View;

import com.quarinex.component.dialog.KidDialogFragment;

public class CartBGoldDialog extends KidDialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
