/*
 * Unchecked exception with an int code next to the message. Unlike KResultException, its code is
 * numeric, not a string.
 */
package com.quarinex.socialeb.network.exception;

/**
 * A transport or parse failure, with a user-facing message and a negative code.
 */
public class KRetrofitException extends RuntimeException {

    private final int code;

    public KRetrofitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
