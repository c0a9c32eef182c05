/*
 * Carries delivery details for a product item: a name, a storeApp flag and four int flags. The int
 * flag accessors use underscore names such as getIs_global, while the fields use camel case, so
 * callers must use the underscore accessor names.
 */
package app.product.model;

/**
 * desc   :发货信息
 */
public class DeliveryInfo implements ProductItemModel{

    private String name;
    private boolean storeApp;
    /**
     * Stored as an int rather than a boolean; nothing here limits its values, and it defaults to
     * 0.
     */
    private int isGlobal;
    private int isSelf;
    private int isStoreO2o;
    private int isStoreDeliver;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStoreApp() {
        return storeApp;
    }

    public void setStoreApp(boolean storeApp) {
        this.storeApp = storeApp;
    }

    public int getIs_global() {
        return isGlobal;
    }

    public void setIs_global(int isGlobal) {
        this.isGlobal = isGlobal;
    }

    public int getIs_self() {
        return isSelf;
    }

    public void setIs_self(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getIs_store_o2o() {
        return isStoreO2o;
    }

    public void setIs_store_o2o(int isStoreO2o) {
        this.isStoreO2o = isStoreO2o;
    }

    public int getIs_store_deliver() {
        return isStoreDeliver;
    }

    public void setIs_store_deliver(int isStoreDeliver) {
        this.isStoreDeliver = isStoreDeliver;
    }

    @Override
    public int getModelType() {
        return 2009;
    }
}
