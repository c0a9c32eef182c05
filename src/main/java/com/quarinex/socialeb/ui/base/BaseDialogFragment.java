package com.quarinex.socialeb.ui.base;

import com.quarinex.component.dialog.KidDialogFragment;

/**
 * Base of the app's plain dialogs (home popup, privacy consent): a KidDialogFragment whose
 * subclasses build their own content view.
 */
public class BaseDialogFragment extends KidDialogFragment {
}
