/*
 * Holds a single int request code as a compile-time constant, so callers that read it must be
 * recompiled after its value changes.
 */
package app.constants;

public class ActivityRequestCodes {
    public static final int requestCode = 68;
}
