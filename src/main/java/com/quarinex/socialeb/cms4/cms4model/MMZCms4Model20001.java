/*
 * Image-item module that, for layout "1", splits into one copy of itself per item so each item
 * renders as its own row. For every other layout, or when there are no items, it stays a single
 * row. Splitting first numbers the items by position, then clones the whole model, giving each
 * clone a one-item list and margins that keep only the outer edges of the run. clone copies data,
 * setting and style, so replacing a clone's list does not touch this model. isSplitFirstItem tells
 * the caller which clone came first.
 */
package com.quarinex.socialeb.cms4.cms4model;

import android.text.TextUtils;

import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.CmsSplit;
import com.quarinex.template.model.style.ContainerStyleEntity;
import com.quarinex.template.model.style.ItemStyleEntity;

import java.util.ArrayList;
import java.util.List;

public class MMZCms4Model20001 extends CmsBaseModel implements CmsSplit, Cloneable{
    private ItemData data;
    private Style style;
    /**
     * True by default, so an unsplit model reports itself as the first item. splitList sets it on
     * each clone.
     */
    private boolean isFirstItem = true;


    @Override
    public ArrayList<CmsModel> splitList() {
        ArrayList<CmsModel> result = new ArrayList<>();
        // With no items, the model itself is returned as its only row, before any indexes are set.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            result.add(MMZCms4Model20001.this);
            return result;
        }
        List<ItemData.Item> list = getData().getList();
        int productCount = list.size();
        // Indexes are written on the shared Item objects whether or not the list is split, so
        // after a split each item still knows its position in the full list.
        for (int i = 0; i < productCount; i++) {
            ItemData.Item item = list.get(i);
            item.setIndex(i);
        }

        // Only layout "1" splits. A missing style or any other layout keeps the model whole, now
        // with indexed items.
        if(style == null || !TextUtils.equals(style.layout,LayoutTypes.TYPE_1)){
            result.add(MMZCms4Model20001.this);
            return result;
        }

        for (int i = 0; i < productCount; i++) {
            ItemData.Item item = list.get(i);
            try {
                ArrayList<ItemData.Item> itemList = new ArrayList<>();
                itemList.add(item);
                // A fresh clone is made per item. If cloning or the edits below throw, that item
                // is dropped and the remaining items still get rows.
                MMZCms4Model20001 product = clone();
                if (product.getStyle() != null && product.getStyle().getContainer() != null) {
                    ContainerStyleEntity containerStyle = product.getStyle().getContainer();
                    // Each margin is read from the clone's own container before being overwritten.
                    // With three items and a container that starts at top 10 and bottom 8, the
                    // clones end at 10/0, 0/0 and 0/8, so the items sit flush and only the run's
                    // outer edges keep their spacing. A single item keeps 10/8.
                    containerStyle.setMarginTop(i == 0 ? containerStyle.getMarginTop() : 0);
                    containerStyle.setMarginBottom(i == productCount - 1 ? containerStyle.getMarginBottom() : 0);
                }
                // The clone has its own ItemData, so replacing its list leaves this model's full
                // list in place. The Item inside it is the same shared object, not a copy.
                product.getData().setList(itemList);
                product.isFirstItem = i == 0;
                result.add(product);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Needs at least one item. A null data object or a null list counts as invalid.
     */
    @Override
    public boolean isValid() {
        return getData() != null && getData().getList() != null
                && !getData().getList().isEmpty();
    }

    public ItemData getData() {
        return data;
    }

    public void setData(ItemData data) {
        this.data = data;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public static class ItemData implements Cloneable{
        private List<Item> list;

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }


        /**
         * Object.clone gives a new ItemData that still points at the same list. splitList then
         * replaces that list on the copy, so the original list is never modified.
         */
        protected ItemData deepCopy() throws CloneNotSupportedException{
            ItemData itemData = (ItemData) super.clone();
            return itemData;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException{
            return deepCopy();
        }

        public static class Item implements Cloneable{
            private int index;

            private String title;
            private String image;
            private String link;
            private String style;
            private float ratio;
            private int originHeight;
            private int originWidth;
            private int height;
            private int width;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public float getRatio() {
                return ratio;
            }

            public void setRatio(float ratio) {
                this.ratio = ratio;
            }

            public float getOriginHeight() {
                return originHeight;
            }

            public void setOriginHeight(int originHeight) {
                this.originHeight = originHeight;
            }

            public int getOriginWidth() {
                return originWidth;
            }

            public void setOriginWidth(int originWidth) {
                this.originWidth = originWidth;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }

    public static class Style implements Cloneable{
        private String layout;
        private int fixedHeight;
        private ContainerStyleEntity container;
        private ItemStyleEntity item;
        boolean mmzNew;

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public int getFixedHeight() {
            return fixedHeight;
        }

        public void setFixedHeight(int fixedHeight) {
            this.fixedHeight = fixedHeight;
        }

        public ContainerStyleEntity getContainer() {
            return container;
        }

        public void setContainer(ContainerStyleEntity container) {
            this.container = container;
        }

        public ItemStyleEntity getItem() {
            return item;
        }

        public void setItem(ItemStyleEntity item) {
            this.item = item;
        }

        public boolean isMMZNew() {
            return mmzNew;
        }

        public void setMMZNew(boolean mmzNew) {
            this.mmzNew = mmzNew;
        }

        /**
         * Starts from a field-by-field copy, then replaces container and item with the results of
         * their own clone calls. Either one stays null when absent.
         */
        protected Style deepCopy() throws CloneNotSupportedException{
            Style style = (Style) super.clone();
            if (container != null) {
                style.setContainer(container.clone());
            }
            if (item != null) {
                style.setItem(item.clone());
            }
            return style;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException{
            return deepCopy();
        }
    }

    /**
     * Layout codes "1" to "9" as strings, for comparison with Style.layout. In this class only
     * TYPE_1 changes behaviour, by enabling the per-item split.
     */
    public static class LayoutTypes{
        public static final String TYPE_1="1";
        public static final String TYPE_2="2";
        public static final String TYPE_3="3";
        public static final String TYPE_4="4";
        public static final String TYPE_5="5";
        public static final String TYPE_6="6";
        public static final String TYPE_7="7";
        public static final String TYPE_8="8";
        public static final String TYPE_9="9";
    }

    /**
     * Starts from Object.clone, which copies every field as it is, isFirstItem included. It then
     * replaces data, setting and style with copies, so a clone's list can be swapped on its own
     * and its style is a separate object. Any of the three that is null stays null.
     */
    @Override
    protected MMZCms4Model20001 clone() throws CloneNotSupportedException {
        MMZCms4Model20001 model = (MMZCms4Model20001) super.clone();

        if(data!=null){
            model.setData(data.deepCopy());
        }
        if(setting!=null){
            model.setSetting(setting.clone());
        }
        if(style!=null){
            model.setStyle(style.deepCopy());
        }
        return model;
    }

    /**
     * True for the unsplit model and for the first clone of a split; false for every later clone.
     */
    @Override
    public boolean isSplitFirstItem() {
        return isFirstItem;
    }
}
