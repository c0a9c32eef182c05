/*
 * Holds a product-pool module and, through splitList, expands it into the separate rows a list
 * view renders. Layouts "1" and "20" yield one row per product, and each product carries its own
 * deep copy of the module style. Layout "2" packs products into two-product wrappers, and any
 * other layout yields an empty list. Padding on the copies is rewritten so that inner gaps use a
 * fixed spacing while the outer edges keep the module's own padding. ListStyle and ContainerStyle
 * copy themselves, so these per-row edits never reach the shared module style.
 */
package com.quarinex.socialeb.cms4.cms4model;

import com.quarinex.socialeb.ui.home.model.CmsModel70005;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.model.CmsSplit;

import java.util.ArrayList;
import java.util.List;

public class Cms4Model34001 extends CmsBaseModel implements CmsSplit {

    private PoolData data;

    private ListStyle style;

    /**
     * Padding placed between adjacent rows instead of the style's own padding. The first and last
     * row of a run keep the configured values.
     */
    private final int SAPCING = 5;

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

    /**
     * Returns null when there is no data or no pool list, an empty list for an unknown layout, and
     * otherwise the rows built below. style must be set, because its layout is read before either
     * branch runs.
     */
    @Override
    public ArrayList<CmsModel> splitList() {
        if (data == null || data.getPools() == null) {
            return null;
        }
        if ("1".equals(style.layout) || "20".equals(style.layout)) {  // 1或20 单列
            ArrayList<CmsModel> result = new ArrayList<>();
            // Runs are counted per pool, because i restarts at 0 for each pool, so every pool gets
            // its own top and bottom edge. For example, with style padding 12/20 and a pool of
            // three products, the tops are 12, 5, 5 and the bottoms are 5, 5, 20. A one-product
            // pool keeps 12/20.
            for (PoolData.Pool pool : data.getPools()) {
                if (pool.getProducts() == null || pool.getProducts().size() == 0) {
                    continue;
                }
                int count = pool.getProducts().size();
                for (int i = 0; i < count; i++) {
                    try {
                        Product product = pool.getProducts().get(i);
                        // Each product gets a separate copy, so the padding set below can differ
                        // per product without touching the module style. If the copy throws, that
                        // product is left out of the result.
                        product.setStyle(style.deepCopy());
                        if (product.getStyle().getContainer() != null) {
                            product.getStyle().getContainer().setPaddingTop(i == 0 ? style.getContainer().getPaddingTop() : SAPCING);
                            product.getStyle().getContainer().setPaddingBottom(i == count - 1 ? style.getContainer().getPaddingBottom() : SAPCING);
                        }
                        product.setModuleId(moduleId);
                        result.add(product);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        } else if ("2".equals(style.layout)) { // 双列

            ArrayList<CmsModel> result = new ArrayList<>();
            List<Product> tmpList = new ArrayList<>();

            // The wrapper being filled. It is reassigned whenever a new row starts, and it stays
            // referenced by result once added.
            CmsModel70005.ProductsBeanWrapper wrapper = null;

            for (PoolData.Pool pool : data.getPools()) {
                if (pool.getProducts() == null || pool.getProducts().size() == 0) {
                    continue;
                }
                int count = pool.getProducts().size();

                for (int i = 0; i < count; i++) {

                    try {
                        // An even size (0 or 2) means there is no open wrapper yet or the previous
                        // one is full, and the first product of a pool always starts a new row, so
                        // a new wrapper with its own style copy is started before this product is
                        // added.
                        if (tmpList.size() % 2 == 0 || i == 0) {
                            wrapper = new CmsModel70005.ProductsBeanWrapper();
                            wrapper.setStyle(style.deepCopy());
                            wrapper.getStyle().getContainer().setPaddingTop(SAPCING);
                            wrapper.getStyle().getContainer().setPaddingBottom(SAPCING);
                            tmpList = new ArrayList<>();
                        }
                        tmpList.add(tmpList.size(), pool.getProducts().get(i));
                        // A row is closed and added as soon as it holds two products or its pool
                        // runs out. tmpList is replaced when the next row starts, so each wrapper
                        // keeps its own list. For example, pools of 3 and 2 products give the rows
                        // [p0,p1], [p2], [q0,q1].
                        if (tmpList.size() == 2 || i == pool.getProducts().size() - 1) {
                            wrapper.setProductsList(tmpList);
                            wrapper.setModuleId(moduleId);
                            result.add(wrapper);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            // Every row was given padding 5 on both sides, so only the very first row's top and
            // the very last row's bottom, across all pools, are restored from the module style.
            // The casts hold because this branch adds nothing but wrappers. Each wrapper has its
            // own style copy, so each edit touches one row.
            if (result.size() > 0) {
                ((CmsModel70005.ProductsBeanWrapper) result.get(0)).getStyle().getContainer().setPaddingTop(style.getContainer().getPaddingTop());
                ((CmsModel70005.ProductsBeanWrapper) result.get(result.size() - 1)).getStyle().getContainer().setPaddingBottom(style.getContainer().getPaddingBottom());
            }

            return result;
        }

        return new ArrayList<>();

    }

    /**
     * Pool list as delivered for the module. splitList reads only each pool's products.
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
     * Module style: its layout code selects the splitList branch, and its container padding
     * supplies the outer edges of the rows.
     */
    public static class ListStyle implements Cloneable{

        private String layout;
        private ContainerStyle container;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return deepCopy();
        }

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

        /**
         * Object.clone copies the fields shallowly, so the container is swapped for its own copy.
         * Without that swap, padding set on a row's copy would change the shared container. A null
         * container stays null.
         */
        protected ListStyle deepCopy() throws CloneNotSupportedException{
            ListStyle listStyle = (ListStyle) super.clone();
            if(container!=null){
                listStyle.container=container.deepCopy();
            }
            return listStyle;
        }

        public static class ContainerStyle implements Cloneable{

            private int paddingTop;
            private int paddingBottom;
            private String backgroundColor;

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return deepCopy();
            }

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

            /**
             * A field-by-field copy is enough here because the fields are ints and an immutable
             * String.
             */
            protected ContainerStyle deepCopy() throws CloneNotSupportedException{
                return (ContainerStyle) super.clone();
            }
        }
    }


}
