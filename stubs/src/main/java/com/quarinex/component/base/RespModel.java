// Stand-in for the maker's component library: base of the server's JSON replies (errno/errmsg, code/message).
package com.quarinex.component.base;

import java.io.Serializable;

public class RespModel implements Serializable {

    private int errno;
    private String errmsg;
    private int code;
    private String message;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
