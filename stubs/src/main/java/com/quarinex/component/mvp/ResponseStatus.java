// Stand-in for the maker's component library: how a reply tells success, a needed login, its message and code.
package com.quarinex.component.mvp;

public interface ResponseStatus {
    boolean success();

    boolean reLogin();

    String getMessage();

    int getCode();
}
