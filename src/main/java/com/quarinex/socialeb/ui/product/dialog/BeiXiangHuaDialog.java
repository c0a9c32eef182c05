/*
 * Declares a dialog fragment that adds nothing to KidDialogFragment.
 */
package com.quarinex.socialeb.ui.product.dialog;

import com.quarinex.component.dialog.KidDialogFragment;

public class BeiXiangHuaDialog extends KidDialogFragment {
}
