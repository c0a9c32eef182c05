/*
 * A deprecated event holding one public, mutable int code set by its constructor.
 */
package com.quarinex.socialeb.eventbus;

@Deprecated
public class CodeEvent {
    public int code;
    public CodeEvent(int code) {
        this.code = code;
    }
}
