/*
 * Callbacks a view invokes to request data or run its two actions.
 */
package com.quarinex.socialeb.ui.base.component;

public interface ViewCallback {
    void getData();

    void onPrimaryAction();

    void onSecondaryAction();
}
