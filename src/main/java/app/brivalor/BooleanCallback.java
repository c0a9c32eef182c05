/*
 * Callback that receives a single boolean outcome through onResult.
 */
package app.brivalor;

public interface BooleanCallback {

    void onResult(boolean result);
}
