// Stand-in for the maker's component library: an activity result a share dialog hands on to a share SDK.
package com.quarinex.component.share;

import android.content.Intent;

public class ShareActivityResult {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ShareActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
