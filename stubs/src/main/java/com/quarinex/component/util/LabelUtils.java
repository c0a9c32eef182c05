// Stand-in for the maker's component library: texts of product labels.
package com.quarinex.component.util;

import android.content.Context;

public final class LabelUtils {

    private LabelUtils() {
    }

    /** The label of goods the platform sells itself. */
    public static String getSelfSupportLabel(Context context) {
        return "自营";
    }
}
