// Stand-in for the maker's component library: the extras of the login route: the asking screen's id ("eventid") and a tag it gets back ("code").
package com.quarinex.component.router;

import android.os.Bundle;

public class LoginParam {

    private int requestCode;
    private int jumpTag;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setJumpTag(int jumpTag) {
        this.jumpTag = jumpTag;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("eventid", requestCode);
        b.putInt("code", jumpTag);
        return b;
    }
}
