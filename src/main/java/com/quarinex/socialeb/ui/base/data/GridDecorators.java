/*
 * Static helpers that attach a GridViewDecorator to grid items and return the same item or list,
 * so decoration can be chained into an assignment or a return.
 */
package com.quarinex.socialeb.ui.base.data;

import java.util.List;

public class GridDecorators {

    /**
     * Wraps the fixed type and span in an anonymous decorator; for example, decorate(item, 2, 4)
     * makes the item report view type 2 and span size 4.
     */
    public static <T extends AbstractKwGridData> T decorate(T t, final int type, final int spansize) {
        decorate(t, new GridViewDecorator() {
            @Override
            public int getSpanSize() {
                return spansize;
            }

            @Override
            public int getGridViewType() {
                return type;
            }
        });
        return t;
    }

    public static <T extends AbstractKwGridData> T decorate(T t, GridViewDecorator d) {
        t.decorate(d);
        return t;
    }

    public static <T extends AbstractKwGridData> List<T> decorateAll(List<T> ts, final int type, final int spansize) {
        decorateAll(ts, new GridViewDecorator() {
            @Override
            public int getSpanSize() {
                return spansize;
            }

            @Override
            public int getGridViewType() {
                return type;
            }
        });
        return ts;
    }

    /**
     * One decorator instance is shared by every item, and the list is changed in place, not
     * copied.
     */
    public static <T extends AbstractKwGridData> List<T> decorateAll(List<T> ts, GridViewDecorator d) {
        for (T t : ts) {
            t.decorate(d);
        }
        return ts;
    }
}
