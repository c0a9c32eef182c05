/*
 * Bean for one baby entry: birthday, sex, bid, name and an add flag. It also has a helper that
 * packs a route type and a list of babies into a Bundle. toBundle reads no field of the instance
 * it is called on, so any BabyInfo can build the same bundle.
 */
package com.example.kwmodulesearch.model;

import android.os.Bundle;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BabyInfo implements KidProguardBean, Serializable {
    private boolean add;
    private String birthday;
    private String sex;
    private String bid;
    private String name;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Arguments of the baby edit page: the route type (0 guide, 1 write a baby) and the whole list.
     */
    public Bundle toBundle(int type, ArrayList<BabyInfo> babyList) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // putSerializable works here because ArrayList and BabyInfo are both Serializable. Readers
        // must use the keys "type" and "babylist" exactly as written.
        bundle.putSerializable("babylist", babyList);
        return bundle;
    }
}
