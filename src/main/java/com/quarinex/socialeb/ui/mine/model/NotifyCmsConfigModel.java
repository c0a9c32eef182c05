/*
 * Several of these make up the CMS document; each holds a tip text and its switch list, both null
 * until set.
 */
package com.quarinex.socialeb.ui.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the notification-switch CMS document: its switches and the tip shown under them.
 */
public class NotifyCmsConfigModel implements Serializable {
    private String tips;
    private List<SwitchItem> switchItems;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<SwitchItem> getSwitchItems() {
        return switchItems;
    }

    public void setSwitchItems(List<SwitchItem> switchItems) {
        this.switchItems = switchItems;
    }

    public static class SwitchItem implements Serializable {
        /**
         * An int code per switch, zero unless set; nothing here maps it to a name or checks it.
         */
        private int type;
        /**
         * The switch's label, kept as the document gives it.
         */
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
