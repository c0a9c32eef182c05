/*
 * Callback receiving the ToolboxItem to act on when a toolbox entry is clicked.
 */
package app.toolbox.core;

import com.quarinex.socialeb.ui.toolbox.model.ToolboxItem;

public interface ToolboxClickListener {

    void onItemClick(ToolboxItem item);

}
