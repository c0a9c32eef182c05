/*
 * Wraps a native face-liveness engine behind a process-wide singleton. Building the singleton
 * copies three model files from the app's assets into a writable directory. initialize() then
 * loads a license and passes it with those model paths to the native init. Every detection method
 * does nothing or throws until initialize() has set jni. A session runs beginDetection, then
 * detect once per camera frame, then endDetection, then the result getters, and release() drops
 * the native instance. detect keeps the latest native frame result in livenessResult for
 * getFaceRect, and the license helpers slice issue and expiry dates out of the native license-time
 * string.
 */
package com.welvarex.liveness;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class LFLivenessSDK {

    private static final String TAG = LFLivenessSDK.class.getSimpleName();

    /**
     * Each model name serves both as the asset name to read and as the file name written by
     * copyModelFromAssets and resolved by getModelPath.
     */
    private static final String TRACK_MODEL_NAME = "track_2.1.1.model";
    private static final String LIVENESS_MODEL_NAME = "liveness_2.0_half.model";
    private static final String DETECT_MODEL_NAME = "detect_5.1.1.model";

    /**
     * Created lazily by getInstance; only the Context from the first call is ever kept.
     */
    private static LFLivenessSDK instance = null;
    private Context context = null;
    private LFLivenessJNI jni = null;

    /**
     * Bundled license name used by loadDefaultLicense, and as the fallback in loadLicense when
     * reading from licPath yields nothing; setLicFileName and initLicPath replace it.
     */
    private String licFileName = "WelvarexID.lic";
    /**
     * While null or empty, initialize uses only the bundled license, and loadLicense, and with it
     * getLicenseTime, throws MSG_LICENSE_PATH_UNSET.
     */
    private String licPath;

    /**
     * Only its length of eight is used, to cut the leading issue date and the trailing expiry date
     * out of the license-time string.
     */
    private static final String DATE_PATTERN = "yyyyMMdd";
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_INIT_FAILED = -13;
    public static final int ERROR_MODEL_INVALID = -14;
    public static final int ERROR_LICENSE_INVALID = -15;
    public static final int ERROR_PARAM_INVALID = -9;
    /**
     * initialize returns this when the caught exception's message equals MSG_LICENSE_READ_FAILED;
     * any other exception yields -1.
     */
    public static final int ERROR_LICENSE_MISSING = -100;
    /**
     * initialize tells exceptions apart only by comparing getMessage() with
     * MSG_LICENSE_READ_FAILED, so both loaders must throw with these exact constants.
     */
    public static final String MSG_LICENSE_PATH_UNSET = "未初始化SDK的License路径, 请调用initLicPath()完成初始化";
    public static final String MSG_LICENSE_READ_FAILED = "获取License内容失败, 请确认License路径及名称";

    private LFLivenessSDK(Context context){
        this.context = context;
        // Locks the runtime class object, which is the same monitor getInstance holds while it
        // calls this constructor.
        synchronized(getClass()){
            // Each copy deletes and rewrites the file, so the models are refreshed every time a
            // process first creates the singleton.
            copyModelFromAssets(TRACK_MODEL_NAME);
            copyModelFromAssets(LIVENESS_MODEL_NAME);
            copyModelFromAssets(DETECT_MODEL_NAME);
        }
    }


    /**
     * Double-checked creation under the class lock; after the first call the context argument is
     * ignored.
     */
    public static LFLivenessSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (LFLivenessSDK.class) {
                if (instance == null) {
                    instance = new LFLivenessSDK(context);
                }
            }
        }
        return instance;
    }

    /**
     * Tries LicenseUtils.readLicenseFromPath with licPath first, then the bundled licFileName;
     * throws the path-unset message before reading anything, and the read-failed message when both
     * sources are empty.
     */
    private String loadLicense() throws Exception{
        if(TextUtils.isEmpty(licPath))
            throw new Exception(MSG_LICENSE_PATH_UNSET);
        String license = LicenseUtils.readLicenseFromPath(context, licPath);
        if(TextUtils.isEmpty(license))
            license = LicenseUtils.readLicense(context, licFileName);
        if(TextUtils.isEmpty(license)){
            throw new Exception(MSG_LICENSE_READ_FAILED);
        }
        return license;
    }


    /**
     * Reads only the bundled license named by licFileName and ignores licPath.
     */
    private String loadDefaultLicense() throws Exception{
        String license = LicenseUtils.readLicense(context, licFileName);
        if(!TextUtils.isEmpty(license))
            return license;
        else
            throw new Exception(MSG_LICENSE_READ_FAILED);
    }

    /**
     * SDK初始化，加载活体动作检测模型并创建JNI实例
     *
     * @return 成功返回SUCCESS_CODE (0), 失败返回其他错误码
     */
    public int initialize() {
        int resultCode;

        // The three paths are resolved again here, with the same writable-directory probe that
        // chose where the constructor copied the models.
        String modelTrackingPath = getModelPath(TRACK_MODEL_NAME);
        String modelLivenessPath = getModelPath(LIVENESS_MODEL_NAME);
        String modelDistancePath = getModelPath(DETECT_MODEL_NAME);

        try{
            String license;
            // Choosing the loader by licPath means an app that never calls initLicPath still
            // initializes from the bundled license.
            if(TextUtils.isEmpty(licPath))
                license = loadDefaultLicense();
            else
                license = loadLicense();

            jni = LFLivenessJNI.getInstance();
            // The native init takes the detect model path first, then tracking, then liveness,
            // which differs from the order the paths are declared above; its return code is passed
            // back unchanged.
            resultCode = jni.init(license, modelDistancePath, modelTrackingPath, modelLivenessPath);
        }
        catch(Exception e){
            // Loader and native exceptions are logged and turned into a code, so initialize itself
            // never throws.
            e.printStackTrace();
            if(MSG_LICENSE_READ_FAILED.equals(e.getMessage()))
                resultCode = ERROR_LICENSE_MISSING;
            else
                resultCode = -1;
        }

        return resultCode;
    }


    /**
     * Copies one asset to the path from getModelPath in 4 KB chunks until read returns no more
     * bytes. On an IOException the partial file is deleted and the error logged, and nothing
     * propagates to the caller. A null path, which happens only without a context, skips the copy.
     */
    private void copyModelFromAssets(String modelName){

        String modelPath = getModelPath(modelName);
        if (modelPath != null) {
            File file = new File(modelPath);
            if (file.exists()) {
                file.delete();
            }
            try {
                InputStream inputStream = context.getApplicationContext().getAssets().open(modelName);
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count = 0;
                while ((count = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, count);
                }
                inputStream.close();
                outputStream.close();
            }
            catch (IOException e) {
                file.delete();
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }


    /**
     * Returns the model's path inside the app's external files directory when that directory
     * exists and a temp file can be created in it, otherwise inside the internal files directory.
     * For example, with a writable external directory, TRACK_MODEL_NAME resolves to that directory
     * plus the separator plus "track_2.1.1.model". It returns null only when context is null.
     */
    protected String getModelPath(String modelFile) {
        if (this.context == null) {
            return null;
        }
        boolean isExternalAvailable = true;
        File externalDir = this.context.getApplicationContext().getExternalFilesDir(null);
        String externalPath = null;
        if (externalDir != null) {
            externalPath = externalDir.getAbsolutePath() + File.separator + modelFile;
            try {
                // 检查外部目录是否可写
                File tempFile = File.createTempFile("temp_", null, externalDir);
                // Only creating the probe file matters; it is removed at once so no stray files
                // build up.
                tempFile.delete();
            }
            catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "error msg: " + e.getMessage());
                // Any failure to create the probe sends the models to internal storage instead.
                isExternalAvailable = false;
            }
        }
        else {
            isExternalAvailable = false;
        }
        if (isExternalAvailable) {
            return externalPath;
        }
        else {
            return this.context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + modelFile;
        }
    }

    /**
     * 释放资源
     * 要使用LFLivenessSDK必须先调用initialize()初始化SDK, 并在使用完成后调用release()释放SDK资源
     */
    public synchronized void release() {
        if (jni != null) {
            jni.release();
            // Clearing the cached frame result here makes getFaceRect throw after release.
            livenessResult = null;
        }
        // With jni null, every session method becomes a no-op or throws until initialize is called
        // again.
        jni = null;
    }

    /**
     * 开始检测
     *
     * @param complexity 检测复杂度
     * @return 成功返回true，失败返回false
     */
    public synchronized boolean beginDetection(int complexity) {
        boolean result = false;
        if (jni != null) {
            // complexity is normally an LFLivenessComplexity value such as 0x100 for normal.
            int rst = jni.cv_finance_wrapper_begin(complexity);
            // Device info is reported after the begin call whatever its return code, and before
            // the result is checked.
            reportDeviceInfo();
            if (rst == SUCCESS_CODE) {
                result = true;
            }
        }
        return result;
    }


    /**
     * 上报设备静态信息
     */
    public void reportDeviceInfo() {
        // Each field is sent in its own try block so that one failed setStaticInfo call does not
        // skip the fields after it.
        try {
            this.setStaticInfo(LFWrapperStaticInfo.DEVICE.getValue(), android.os.Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.setStaticInfo(LFWrapperStaticInfo.OS.getValue(), "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.setStaticInfo(LFWrapperStaticInfo.SDK_VERSION.getValue(), getSDKVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.setStaticInfo(LFWrapperStaticInfo.SYS_VERSION.getValue(), android.os.Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.setStaticInfo(LFWrapperStaticInfo.ROOT.getValue(), String.valueOf(isRootSystem()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.setStaticInfo(LFWrapperStaticInfo.CUSTOMER.getValue(), context.getApplicationContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断当前设备是否为Root设备（具有超级权限）
     *
     * @return true: root设备  false：普通设备
     */
    public static boolean isRootSystem() {
        // Treats the device as rooted when a file named "su" exists in any of these five
        // directories; the loop stops at the first match.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        boolean isRooted = false;
        try {
            for (int i = 0; i < paths.length; i++) {
                File file = new File(paths[i] + "su");
                if (file.exists()) {
                    isRooted = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return isRooted;
    }

    /**
     * 对指定帧进行处理并检测
     *
     * @param image   图像数据
     * @param width   图像的宽
     * @param height  图像的高
     * @param degrees 图像的角度 0, 90, 180, 270
     * @param motion  动作类型
     * @return 检测结果
     */
    public synchronized DetectResult detect(byte[] image, int width, int height, int degrees, LFLivenessMotion motion) {

        DetectResult detectResult = new DetectResult();
        // Starts as DETECTING and not passed, and keeps those values only when the native call
        // returns a usable result.
        detectResult.setDetectStatus(LFDetectStatus.DETECTING.getValue());
        detectResult.setPassed(false);

        // Wall-clock time in seconds with a fractional part, e.g. 1500 ms since the epoch gives
        // 1.5.
        double timestamp = (double) System.currentTimeMillis() / 1000;
        LFLivenessResult[] rst = null;
        if (jni != null) {
            // degrees / 90 turns the rotation into a quarter-turn count, e.g. 270 gives 3; the
            // remaining literal arguments are passed unchanged on every frame.
            rst = jni.cv_finance_wrapper_input(image, 3, width, height, width, degrees / 90, motion.getValue(), 0, 0, 0, timestamp);
        }

        // Only the first element of the returned array is used.
        if (rst != null && rst.length > 0 && rst[0] != null) {

            livenessResult = rst[0];
            // Both branches copy the native status and passed flag unchanged, so DetectResult
            // mirrors the first native result.
            if (rst[0].detectStatus != 0) {
                detectResult.setDetectStatus(rst[0].detectStatus);
                detectResult.setPassed(rst[0].passed);
            }
            else {
                detectResult.setDetectStatus(rst[0].detectStatus);
                detectResult.setPassed(rst[0].passed);
            }
        }
        else {
            // A null or empty native result, or a missing jni, is reported as TRACKING_MISSED, and
            // the cached result is cleared so getFaceRect throws for this frame.
            detectResult.setDetectStatus(LFDetectStatus.TRACKING_MISSED.getValue());
            detectResult.setPassed(false);
            livenessResult = null;
        }

        return detectResult;
    }

    /**
     * Not synchronized; it reads the box from whatever frame detect stored last, and throws when
     * no frame result is cached or jni has been released.
     */
    public FaceRect getFaceRect() throws Exception {
        if (livenessResult == null || jni == null) {
            throw new Exception("Face rect is null, can't return the rect info!");
        }
        FaceRect faceRect = new FaceRect();
        faceRect.bottom = livenessResult.faceBottom;
        faceRect.left = livenessResult.faceLeft;
        faceRect.right = livenessResult.faceRight;
        faceRect.top = livenessResult.faceTop;

        return faceRect;
    }

    /**
     * 结束检测
     */
    public synchronized void endDetection() {
        if (jni != null) {
            jni.cv_finance_wrapper_end();
        }
    }

    /**
     * 获取检测结果（脚本）
     *
     * @return 执行成功返回结果脚本
     * @throws Exception 执行失败抛出异常
     */
    public synchronized byte[] getLivenessResult() throws Exception {
        // Any failure, including the null-jni case, is thrown again as a plain Exception carrying
        // only the original message.
        try {
            if (jni != null) {
                return jni.cv_finance_wrapper_get_result();
            }
            else {
                throw new Exception("instance is null, can't get liveness result");
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 获取检测过程产生的图片
     *
     * @return 执行成功返回图片数据
     * @throws Exception 执行失败抛出异常
     */
    public synchronized LFLivenessImageResult[] getImageResult() throws Exception {

        try {
            if (jni != null) {
                // Both arguments are passed as zero on every call; exceptions are rewrapped the
                // same way as in getLivenessResult.
                return jni.cv_finance_wrapper_get_images(0, 0);
            }
            else {
                throw new Exception("instance is null, can't get image result");
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 获取检测过程产生的视频
     *
     * @return 执行成功返回视频数据
     * @throws Exception 执行失败抛出异常
     */
    public synchronized byte[] getVideoResult() throws Exception {
        try {
            if (jni != null) {
                return jni.cv_finance_wrapper_get_video();
            }
            else {
                throw new Exception("instance is null, can't get video result");
            }
        } catch (Exception e) {
            // Unlike the other result getters, this one also logs the message before rethrowing.
            Log.e(TAG, "getVideoResult: " + e.getMessage());
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 设置License文件名称
     */
    public void setLicFileName(String fileName){
        this.licFileName = fileName;
    }


    /**
     * 设置外部License文件路径
     */
    public void initLicPath(String licPath, String licFileName){
        // Also replaces licFileName, which becomes the fallback name loadLicense tries when the
        // file at licPath yields nothing.
        this.licPath = licPath;
        this.setLicFileName(licFileName);
    }

    public String getLicPath(){
        return this.licPath;
    }

    /**
     * Returns -1 when no license time is available; otherwise takes the last eight characters, so
     * a string of length L yields substring(L - 8, L), and passes them to
     * LicenseUtils.daysFromToday.
     */
    public int getRemainingDays() throws Exception{
        String licenseTime = getLicenseTime();
        if(TextUtils.isEmpty(licenseTime))
            return -1;
        else
            return LicenseUtils.daysFromToday(licenseTime.substring(licenseTime.length() - DATE_PATTERN.length(), licenseTime.length()));
    }

    /**
     * Needs licPath to be set, since loadLicense throws otherwise; the native byte array is turned
     * into a String with the platform default charset.
     */
    public String getLicenseTime() throws Exception{
        String license = loadLicense();
        if(TextUtils.isEmpty(license))
            return null;
        byte[] expiresTimeArray = LFLivenessJNI.getInstance().cv_finance_wrapper_get_license_time(license);
        if(expiresTimeArray != null)
            return new String(expiresTimeArray);
        else
            return null;
    }

    /**
     * Returns true only when daysFromToday gives at least 0 for the trailing expiry date and at
     * most 0 for the leading issue date; any exception, including an unset licPath, leaves the
     * result false.
     */
    public boolean isLicenseValid(){
        boolean result = false;
        try {
            String licenseTime = getLicenseTime();
            if(TextUtils.isEmpty(licenseTime))
                return false;
            // The first eight characters hold the issue date and the last eight the expiry date,
            // both in DATE_PATTERN form.
            String issueTime = licenseTime.substring(0, DATE_PATTERN.length());
            String expiresTime = licenseTime.substring(licenseTime.length() - DATE_PATTERN.length(), licenseTime.length());
            if(LicenseUtils.daysFromToday(expiresTime) >= 0
                    && LicenseUtils.daysFromToday(issueTime) <= 0)
                result = true;
            else
                result = false;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置静态信息
     *
     * @param infoType 类型
     * @param value    信息值
     * @throws Exception
     */
    public synchronized void setStaticInfo(int infoType, String value) throws Exception {
        // Silently does nothing before initialize or after release; a non-zero native code becomes
        // an exception that carries the code.
        if (jni != null) {
            int rst = jni.cv_finance_wrapper_set_static_info(infoType, value);
            if (rst != SUCCESS_CODE) {
                throw new Exception("Calling cv_finance_wrapper_set_static_info() method failed! ResultCode = " + rst);
            }
        }
    }

    /**
     * 采集时序信息
     *
     * @param infoType 类型
     * @param value    信息值
     * @throws Exception
     */
    public synchronized void addSequentialInfo(int infoType, String value) throws Exception {
        // Same contract as setStaticInfo; infoType is normally an LFWrapperSequentialInfo value.
        if (jni != null) {
            int rst = jni.cv_finance_wrapper_add_sequential_info(infoType, value);
            if (rst != SUCCESS_CODE) {
                throw new Exception("Calling cv_finance_wrapper_add_sequential_info() method failed! ResultCode = " + rst);
            }
        }
    }

    /**
     * 获取当前SDK版本号
     *
     * @return 当前SDK版本号
     */
    public static String getSDKVersion() {
        return "4.7.2";
    }

    /**
     * Written by detect with the first native result, and cleared by release and by frames with no
     * usable result.
     */
    public LFLivenessResult livenessResult = null;

    /**
     * Per-frame outcome returned by detect; detectStatus holds an LFDetectStatus value or whatever
     * status the native layer returned.
     */
    public static class DetectResult {
        /**
         * 检测是否通过
         */
        private boolean passed;

        /**
         * 检测状态，见LFDetectStatus
         */
        private int detectStatus;

        public boolean isPassed() {
            return passed;
        }

        public void setPassed(boolean passed) {
            this.passed = passed;
        }

        public int getDetectStatus() {
            return detectStatus;
        }

        public void setDetectStatus(int detectStatus) {
            this.detectStatus = detectStatus;
        }

    }

    /**
     * 静态信息
     */
    public enum LFWrapperStaticInfo {
        /**
         * The numeric values, not the constant names, are what setStaticInfo passes to the native
         * layer.
         */
        DEVICE(0), // 设备信息
        OS(1), // 操作系统
        SDK_VERSION(2), //SDK版本号
        SYS_VERSION(3), // 系统版本号
        ROOT(4), // 是否被ROOT
        IDFA(5), // IDFA
        CONTROL_SEQ(6),
        CUSTOMER(7);

        private int mValue;

        LFWrapperStaticInfo(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 时序信息
     */
    public enum LFWrapperSequentialInfo {
        /**
         * Keys for addSequentialInfo; the native layer receives only the number.
         */
        ACCLERATION(0), // 加速度
        ROTATION_RATE(1), // 陀螺仪
        GRAVITY(2), // 重力加速度
        MAGNETIC_FIELD(3); // 地磁

        private int mValue;

        LFWrapperSequentialInfo(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 检测过程中人脸跟踪相关的状态
     */
    public enum LFTrackStatus {
        /**
         * 跟踪正常
         */
        PASSED(0),

        /**
         * 脸部超出画框
         */
        FACE_OUTOF_BOUND(-10),

        /**
         * 脸部距离画框太远
         */
        FACE_TOO_FAR(-11),

        /**
         * 脸部距离画框太近
         */
        FACE_TOO_CLOSE(-12);

        private int mValue;

        LFTrackStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

    }

    /**
     * A non-static inner class, so each instance is bound to the SDK instance that getFaceRect
     * creates it from.
     */
    public class FaceRect {
        public float left = 0;
        public float top = 0;
        public float right = 0;
        public float bottom =  0;
    }

    /**
     * 检测过程相关的状态
     */
    public enum LFDetectStatus {
        PASSED(0), //该动作通过
        DETECTING(-1), //检测中
        INTERNAL_ERROR(-2), // 内部错误
        TRACKING_MISSED(-8); // 检测框丢失

        private int mValue;

        LFDetectStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 检测过程中的动作类型
     */
    public enum LFLivenessMotion {
        NONE(-1), //无动作
        BLINK(0), //眨眼
        MOUTH(1), //嘴巴
        YAW(2),   //摇头
        NOD(3);   //点头

        private int mValue;

        LFLivenessMotion(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * 采集模式
     */
    public enum LFLivenessOutputType {
        /**
         * The string is the key getOutputTypeByValue matches on, and the number is what getValue
         * hands out.
         */
        WRAPPER_OUTPUT_TYPE_SINGLE_IMAGE("singleImg", 0x0), //单张图片采集
        WRAPPER_OUTPUT_TYPE_MULTI_IMAGE("multiImg", 0x1), //多张图片采集
        WRAPPER_OUTPUT_TYPE_LOW_QUALITY_VIDEO("video", 0x2), //短视频采集
        WRAPPER_OUTPUT_TYPE_HIGH_QUALITY_VIDEO("fullVideo", 0x3); //长视频采集

        private final String mString;
        private int mValue = -1;

        LFLivenessOutputType(String name, int value) {
            mValue = value;
            mString = name;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Matches the given name ignoring case; an unknown or null name falls back to
         * WRAPPER_OUTPUT_TYPE_MULTI_IMAGE instead of throwing.
         */
        public static LFLivenessOutputType getOutputTypeByValue(String value) {
            for (LFLivenessOutputType type : LFLivenessOutputType.values()) {
                if (type.mString.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return WRAPPER_OUTPUT_TYPE_MULTI_IMAGE;
        }
    }

    /**
     * 检测难度
     */
    public enum LFLivenessComplexity {
        /**
         * Values step by 0x100, so easy is 0, normal 256, hard 512 and hell 768.
         */
        WRAPPER_COMPLEXITY_EASY("easy", 0x000), //简单
        WRAPPER_COMPLEXITY_NORMAL("normal", 0x100), //一般
        WRAPPER_COMPLEXITY_HARD("hard", 0x200), //困难
        WRAPPER_COMPLEXITY_HELL("hell", 0x300); //极难

        private int mValue = -1;

        private String mString = null;

        LFLivenessComplexity(String name, int value) {
            mValue = value;
            mString = name;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Case-insensitive lookup by name; any name that matches no constant, including null,
         * gives WRAPPER_COMPLEXITY_NORMAL.
         */
        public static LFLivenessComplexity getComplexityByValue(String value) {
            for (LFLivenessComplexity type : LFLivenessComplexity.values()) {
                if (type.mString.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return WRAPPER_COMPLEXITY_NORMAL;
        }
    }

    public class LFLivenessResult {
        public float faceLeft = 0;
        public float faceTop = 0;
        public float faceRight = 0;
        public float faceBottom = 0;
        public float score = 0;
        /**
         * Holds 42 floats; the native layer fills it together with the face box fields that
         * getFaceRect copies.
         */
        public float[] landmarks = new float[42];
        public int sequenceIndex = 0;
        //当前检测的动作
        public int motionType = 0;
        //眨眼次数
        public int blinkCount = 0;
        //张嘴次数
        public int mouthCount = 0;
        //摇头次数
        public int yawCount = 0;
        //点头次数
        public int nodCount = 0;
        //当前动作是否检测通过
        public boolean passed = false;
        //检测状态
        public int detectStatus = 0;
        public int resultCode = 0;
    }

    /**
     * One captured image from getImageResult, with its byte length and the motion it was taken
     * for.
     */
    public class LFLivenessImageResult implements Serializable{
        public byte[] image = null;
        public int length = 0;
        public int motion = 0;
    }

    public enum LFDetectInfo {
        /**
         * Its only constant holds null, so getValue always returns null.
         */
        DETECTINFO(null);

        private LFLivenessResult mValue;

        LFDetectInfo(LFLivenessResult value) {
            mValue = value;
        }

        public LFLivenessResult getValue() {
            return mValue;
        }

    }



}
