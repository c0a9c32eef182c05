/*
 * Turns a store-list bean into an adapter item. The constructor copies the type, name, available
 * count, distance, entity id and entity name, and getOrder returns 1 for every instance. If the
 * context or the bean is null, the item keeps default values.
 */
package com.quarinex.socialeb.ui.product.model;

import android.content.Context;

import com.quarinex.component.base.AdapterItem;

import com.quarinex.socialeb.util.StringUtils;

import java.io.Serializable;

public class StoreEntityItem implements AdapterItem, Serializable {

    private int type;
    private String name;
    private int num;
    private String distance;

    private String entityId;
    private String entityName;

    /**
     * The context is only checked for null and is not otherwise used.
     */
    public StoreEntityItem(Context context, ScanStoreModel.StoreListBean bean ) {
        // The early return leaves type and num at 0 and every string null, including distance.
        if(bean == null || context == null){
            return;
        }
        this.type = bean.getEntitytype();
        // name and entityName both come from getEntityname, so they start equal but can diverge
        // later through their separate setters.
        this.name = bean.getEntityname();
        this.num = bean.getAvailnum();
        // distance becomes an empty string when the bean's distance is empty; otherwise it is
        // copied from the bean.
        if( StringUtils.isEmpty(bean.getDistance())){
            this.distance = "";
        } else {
            this.distance = bean.getDistance();
        }
        this.entityId = bean.getEntityid();
        this.entityName = bean.getEntityname();
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Fixed at 1 for every instance, whatever its fields hold.
     */
    @Override
    public int getOrder() {
        return 1;
    }
}
