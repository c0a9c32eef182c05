// Stand-in for the maker's component library: the error every request callback receives.
package com.quarinex.component.function.net;

import java.io.IOException;

public class KidException extends RuntimeException {

    /** No network / transport failure. */
    public static final int TYPE_NET = 1;
    /** The server answered but the request failed. */
    public static final int TYPE_SERVER = 2;
    public static final int TYPE_UNKNOWN = -1;

    private int errorType = TYPE_UNKNOWN;

    public KidException() {
        super();
    }

    public KidException(String message) {
        super(message);
    }

    public KidException(String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    public KidException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        if (cause instanceof KidException) {
            errorType = ((KidException) cause).errorType;
        } else if (cause instanceof IOException) {
            errorType = TYPE_NET;
        } else if (cause instanceof retrofit2.HttpException) {
            errorType = TYPE_SERVER;
        }
    }

    public int getErrorType() {
        return errorType;
    }

    public boolean isNetError() {
        return errorType == TYPE_NET;
    }
}
