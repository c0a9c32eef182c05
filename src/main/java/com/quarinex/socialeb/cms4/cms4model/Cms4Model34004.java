/*
 * Product-pool module whose splitList flattens every pool's products into one list of rows, in
 * pool order and then product order. It stamps each product with this module's id. Unlike
 * Cms4Model34001, the layout and padding in style play no part in splitting; style is only stored
 * and returned. The nested PoolData and ListStyle types are plain holders for the delivered data.
 */
package com.quarinex.socialeb.cms4.cms4model;

import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.CmsSplit;

import java.util.ArrayList;
import java.util.List;

public class Cms4Model34004 extends CmsBaseModel implements CmsSplit{
    private PoolData data;

    private ListStyle style;


    public PoolData getData() {
        return data;
    }

    public void setData(PoolData data) {
        this.data = data;
    }

    public ListStyle getStyle() {
        return style;
    }

    public void setStyle(ListStyle style) {
        this.style = style;
    }

    @Override
    public ArrayList<CmsModel> splitList() {
        // Null data and a null or empty pool list both return null, not an empty list. Pools whose
        // product list is null are skipped, so if every pool is skipped the result is an empty
        // list.
        if (data ==null) {
            return null;
        }
        if(data.pools == null || data.pools.isEmpty()){
            return null;
        }

        ArrayList<CmsModel> result = new ArrayList<>();
        for (PoolData.Pool pool : data.pools) {
            if (pool.products == null) {
                continue;
            }
            // The product objects are added as they are, not copied, so the moduleId set here is
            // also seen through the pool's own list.
            for (Product item : pool.products) {
                item.setModuleId(moduleId);
                result.add(item);
            }
        }
        return result;

    }

    /**
     * Same shape as the pool data in Cms4Model34001. splitList reads only products; the id, type,
     * max and time fields are just carried along.
     */
    public static class PoolData {

        private List<Pool> pools;

        public List<Pool> getPools() {
            return pools;
        }

        public void setPools(List<Pool> pools) {
            this.pools = pools;
        }

        public static class Pool {

            private String id;
            private String type;
            private int max;
            private String startTime;
            private String endTime;
            private List<Product> products;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String get__type() {
                return type;
            }

            public void set__type(String _type) {
                this.type = _type;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public List<Product> getProducts() {
                return products;
            }

            public void setProducts(List<Product> products) {
                this.products = products;
            }

        }
    }

    /**
     * Style data for the module. Nothing in this class reads it, and unlike the Cms4Model34001
     * version it has no copy method.
     */
    public static class ListStyle {

        private String layout;
        private ContainerStyle container;

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public ContainerStyle getContainer() {
            return container;
        }

        public void setContainer(ContainerStyle container) {
            this.container = container;
        }

        public static class ContainerStyle {

            private int paddingTop;
            private int paddingBottom;
            private String backgroundColor;

            public int getPaddingTop() {
                return paddingTop;
            }

            public void setPaddingTop(int paddingTop) {
                this.paddingTop = paddingTop;
            }

            public int getPaddingBottom() {
                return paddingBottom;
            }

            public void setPaddingBottom(int paddingBottom) {
                this.paddingBottom = paddingBottom;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }
        }
    }
}
