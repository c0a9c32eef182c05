/*
 * Lets a toolbox entry close the popup that hosts it.
 */
package app.toolbox.core;

/**
 * Closes the toolbox popup.
 */
public interface ToolboxDismissCallback {

    void dismiss();
}
