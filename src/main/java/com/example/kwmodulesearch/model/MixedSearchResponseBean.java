/*
 * Models a mixed search reply whose content lists rows, each with an int type, a title, a records
 * count and a boolean select that setSelect can change after parsing. Every level may be null when
 * the reply omits it.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

public class MixedSearchResponseBean implements KidProguardBean, Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements KidProguardBean, Serializable {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    public static class RowsBean implements KidProguardBean, Serializable {
        /**
         * type, records and select are primitives, so absent values read as 0 or false, never
         * null.
         */
        private int type;
        private boolean select;
        private String title;
        /**
         * Stored as given; nothing here checks it against the length of any list.
         */
        private int records;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getRecords() {
            return records;
        }

        public void setRecords(int records) {
            this.records = records;
        }
    }
}
