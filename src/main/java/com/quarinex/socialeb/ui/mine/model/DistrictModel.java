/*
 * Leaf of the address tree with no children; both fields are plain text and start null, so a
 * display or lookup must allow for a missing code.
 */
package com.quarinex.socialeb.ui.mine.model;

import java.io.Serializable;

/**
 * One district of the address tree, with its name and system code.
 */
public class DistrictModel implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
