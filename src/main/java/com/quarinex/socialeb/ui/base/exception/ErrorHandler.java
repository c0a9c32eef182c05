/*
 * Contract for reacting to a throwable raised anywhere in the app.
 */
package com.quarinex.socialeb.ui.base.exception;

public interface ErrorHandler {

    void handle(Throwable throwable);
}
