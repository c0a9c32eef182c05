/*
 * Base for toolbox item sources. The constructor stores the context and an optional message count,
 * then calls the abstract fillItems. Subclasses implement fillItems by calling addItem, which
 * builds the list returned by getBoxItems.
 */
package app.toolbox.base;

import android.content.Context;

import com.quarinex.socialeb.ui.toolbox.model.ToolboxItem;

import java.util.ArrayList;
import java.util.List;

import app.toolbox.core.ToolboxClickListener;

public abstract class ToolboxProvider implements ToolboxClickListener {

    protected Context context;
    private List<ToolboxItem> boxItems;
    protected int  msgCount;
    public List<ToolboxItem> getBoxItems() {
        return boxItems;
    }

    /**
     * fillItems runs inside this constructor, before any subclass field initializers, so it may
     * rely only on context and msgCount. This overload leaves msgCount at 0.
     */
    public ToolboxProvider(Context context) {
        this.context = context;
        fillItems(context);
    }

    public ToolboxProvider(Context context,int msgCount) {
        this.msgCount=msgCount;
        this.context = context;
        fillItems(context);
    }

    public abstract void fillItems(Context context);

    public void addItem(ToolboxItem item) {
        // The list is created lazily, so getBoxItems returns null if addItem was never called.
        if (boxItems == null) {
            boxItems = new ArrayList<>();
        }
        if (item == null) {
            return;
        }
        boxItems.add(item);
    }

    @Override
    public void onItemClick(ToolboxItem item) {

    }

}
