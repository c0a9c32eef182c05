/*
 * Plain holder with no logic for two values, an error code kept as a String and a boolean flag,
 * each read and written through its own getter and setter.
 */
package com.quarinex.kwmoduleshare.model;

public class SPHMiniModel {

    private String errcode;
    private boolean hasStandAloneApp;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public boolean isHasStandAloneApp() {
        return hasStandAloneApp;
    }

    public void setHasStandAloneApp(boolean hasStandAloneApp) {
        this.hasStandAloneApp = hasStandAloneApp;
    }
}
