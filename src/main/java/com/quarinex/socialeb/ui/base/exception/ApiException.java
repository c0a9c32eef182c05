/*
 * Runtime exception that carries a display message together with an integer error code.
 */
package com.quarinex.socialeb.ui.base.exception;

public class ApiException extends RuntimeException {

    private static final int DEFAULT_ERR = -1;
    private int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Message-only errors get the default code of -1.
     */
    public ApiException(String message) {
       this(DEFAULT_ERR,message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
