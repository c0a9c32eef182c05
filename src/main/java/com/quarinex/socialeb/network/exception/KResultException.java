/*
 * Unchecked exception whose message goes to RuntimeException; its string code is kept final and
 * getCode returns it unchanged.
 */
package com.quarinex.socialeb.network.exception;

/**
 * A reply that arrived but reports failure: the server's code and message.
 */
public class KResultException extends RuntimeException {

    private final String code;

    public KResultException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
