/*
 * Maps a zero-based rank position to a mipmap icon id by scanning MMZQuataRoRankEnum in
 * declaration order and returning the resource of the first constant whose position matches.
 * Positions 0 to 4 each have an icon. Anything else, for example 5, returns -1, which is not a
 * usable resource id.
 */
package com.quarinex.socialeb.ui.quataro.utils;

import com.quarinex.socialeb.R;

public class MMZQuataRoRankUtil {
    public static int getResourcesIdByPosition(int pos) {
        for (MMZQuataRoRankEnum status : MMZQuataRoRankEnum.values()) {
            if (status.getPosition() == pos) {
                return status.getResourcesId();
            }
        }
        return -1;
    }

    /**
     * The setters mutate shared enum constants, so changing a position or resource id changes the
     * lookup result for all callers.
     */
    public enum MMZQuataRoRankEnum {
        MMZRANK1(0,R.mipmap.mmz_icon_ph_1),
        MMZRANK2(1,R.mipmap.mmz_icon_ph_2),
        MMZRANK3(2,R.mipmap.mmz_icon_ph_3),
        MMZRANK4(3,R.mipmap.mmz_icon_ph_4),
        MMZRANK5(4,R.mipmap.mmz_icon_ph_5);

        private int position;
        private int resourcesId;

        MMZQuataRoRankEnum(int position, int resourcesId) {
            this.position = position;
            this.resourcesId = resourcesId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getResourcesId() {
            return resourcesId;
        }

        public void setResourcesId(int resourcesId) {
            this.resourcesId = resourcesId;
        }
    }
}
