/*
 * Maps a zero-based position to a string resource id through a fixed enum table.
 * getContentIdByPosition scans the HintType constants in declaration order and returns the content
 * id of the first one whose position matches. Positions 0 to 7 each map to one hint string. Any
 * other position, such as 8 or -1, yields -1, so callers must check for it before using the result
 * as a resource id.
 */
package com.quarinex.socialeb.ui.quataro.utils;

import com.quarinex.socialeb.R;

public class MMZQuataRoHintUtil {
    public static int getContentIdByPosition(int pos) {
        for (HintType status : HintType.values()) {
            if (status.getPosition() == pos) {
                return status.getContentId();
            }
        }
        return -1;
    }

    /**
     * The setters change fields on shared enum constants, so a changed position or content id
     * alters what getContentIdByPosition returns for every caller in the process.
     */
    public enum HintType {
        HINT_1(0, R.string.total_tools_hint1),
        HINT_2(1, R.string.total_tools_hint2),
        HINT_3(2, R.string.total_tools_hint3),
        HINT_4(3, R.string.total_tools_hint4),
        HINT_5(4, R.string.total_tools_hint5),
        HINT_6(5, R.string.total_tools_hint6),
        HINT_7(6, R.string.total_tools_hint7),
        HINT_8(7, R.string.total_tools_hint8);

        private int position;
        private int contentId;

        HintType(int position, int contentId) {
            this.position = position;
            this.contentId = contentId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }
    }
}
