// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): the native
// library's Java face. It knows no licence, so it answers as the library does without a valid one:
// init refuses with the licence error and there is no licence time, no face and no result.
package com.welvarex.liveness;

public class LFLivenessJNI {
    private static final int ERROR_LICENSE_INVALID = -15;
    private static LFLivenessJNI instance;
    private boolean initialized;

    public static synchronized LFLivenessJNI getInstance() {
        if (instance == null) {
            instance = new LFLivenessJNI();
        }
        return instance;
    }

    public int init(String license, String detectModel, String trackModel, String livenessModel) {
        initialized = false;
        return ERROR_LICENSE_INVALID;
    }

    public void release() {
        initialized = false;
    }

    public int cv_finance_wrapper_begin(int config) {
        return initialized ? 0 : ERROR_LICENSE_INVALID;
    }

    public LFLivenessSDK.LFLivenessResult[] cv_finance_wrapper_input(byte[] image, int format, int width, int height,
                                                                      int stride, int orientation, int motion,
                                                                      int a, int b, int c, double timestamp) {
        return null;
    }

    public void cv_finance_wrapper_end() {
    }

    public byte[] cv_finance_wrapper_get_result() {
        return null;
    }

    public LFLivenessSDK.LFLivenessImageResult[] cv_finance_wrapper_get_images(int a, int b) {
        return null;
    }

    public byte[] cv_finance_wrapper_get_video() {
        return null;
    }

    public byte[] cv_finance_wrapper_get_license_time(String license) {
        return null;
    }

    public int cv_finance_wrapper_set_static_info(int type, String value) {
        return initialized ? 0 : ERROR_LICENSE_INVALID;
    }

    public int cv_finance_wrapper_add_sequential_info(int type, String value) {
        return initialized ? 0 : ERROR_LICENSE_INVALID;
    }
}
