/*
 * Holds a content module whose data is a list of entries, each pairing a list of image links with
 * a rate kept as text. The settable moduleId answers the module id, view type and type queries,
 * and isValid accepts every instance.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.template.model.CmsImageLink;
import com.quarinex.template.model.CmsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CmsModel70008 implements CmsModel {

    public static class DataEntity implements Serializable {

        private String rate;
        private ArrayList<CmsImageLink> cards;

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * Parses the stored text on every call, so "0.75" gives 0.75f. Null or unparsable text is
         * caught by the Exception handler, which prints the trace and falls back to 0.5f.
         */
        public float getRate() {
            try {
                return Float.valueOf(rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0.5f;
        }

        public ArrayList<CmsImageLink> getCards() {
            return cards;
        }

        public void setCards(ArrayList<CmsImageLink> cards) {
            this.cards = cards;
        }
    }

    int moduleId;

    List<DataEntity> data;

    @Override
    public int getModuleId() {
        return moduleId;
    }

    @Override
    public int getViewType() {
        return moduleId;
    }

    @Override
    public int getType() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
