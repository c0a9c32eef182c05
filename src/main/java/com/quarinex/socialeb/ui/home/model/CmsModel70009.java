/*
 * Holds a content module whose data is a list of entries, each pairing a list of image links with
 * a rate stored as a string. One settable moduleId serves as module id, view type and type, and
 * isValid returns true for every instance.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.template.model.CmsImageLink;
import com.quarinex.template.model.CmsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CmsModel70009 implements CmsModel {

    public static class DataEntity implements Serializable {
        private ArrayList<CmsImageLink> cards;
        private String rate;

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * Converts the text with Float.valueOf on each call, so "0.3" gives 0.3f. A null value or
         * text that is not a number is caught, its trace is printed and 0.5f is returned instead.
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
