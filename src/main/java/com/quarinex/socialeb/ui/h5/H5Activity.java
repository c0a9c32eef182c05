/*
 * Hosts a web page and bridges it to native features. Product detail links go to a native screen,
 * and images are saved once storage permission is granted. Page file inputs are served by an album
 * picker, the camera or a video recorder. A chooser request stores its WebView callback in a
 * field, asks for permissions and starts an activity with a request code; onActivityResult then
 * answers and clears the matching callback. PermissionRequest callbacks run only because
 * onRequestPermissionsResult forwards the results.
 */
package com.quarinex.socialeb.ui.h5;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.AlbumPicker;
import com.quarinex.component.h5.KidH5Activity;
import com.quarinex.component.util.ImageItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ImageSaveUtil;
import com.quarinex.socialeb.util.NotificationPermissionUtil;
import com.quarinex.universalmedia.video.ui.KWAlbumVidewPreview;

import java.io.File;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;
import app.fx.invite.ProductDetailRouter;

/**
 * H5页面
 */

public class H5Activity extends KidH5Activity {

    /**
     * Kept so onActivityResult can tell the page that notification permission was granted.
     */
    private H5Fragment innerFragment;
    /**
     * Pending callbacks for the single-file and multi-file chooser APIs; onActivityResult answers
     * each one once and then sets it to null.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    /**
     * These request codes route onActivityResult; openFileChooser and openImageChooser pass the
     * literals 1 and 2, which equal requestFileChooser and requestImagePick.
     */
    private final int requestFileChooser = 1;
    private final int requestImagePick = 2;
    private final int requestVideoPick = 3;
    private final int requestVideoCapture = 4;
    private final int requestImageCapture = 5;
    private String pageUrl;
    private Uri cameraImageUri;
    private String extraString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar icons need API 23, so the white bar is used only there; API 21 and 22
        // get a gray bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.GRAY);
        }
        handleIntentUrl();
    }

    private void handleIntentUrl() {
        pageUrl = getIntent().getStringExtra("key_web_url");
        // With no URL there is nothing to load, so the activity closes. A product detail URL opens
        // the native product screen with its skuid query value and then closes this one.
        if (TextUtils.isEmpty(pageUrl)) {
            finish();
        } else if (pageUrl.contains("goods/detail.html")) {
            ProductDetailRouter.openProductDetail(this, Uri.parse(pageUrl).getQueryParameter("skuid"));
            finish();
        }
    }

    @Override
    public boolean enableLongLisenter() {
        return true;
    }

    private String getUrl() {
        return pageUrl;
    }

    @Override
    protected int createContentView() {
        return R.layout.activity_h5_page_share;
    }

    @Override
    protected Fragment createInnerFragment(Bundle args) {
        innerFragment = H5Fragment.getInstance(args, this);
        return innerFragment;
    }

    protected int defaultRequestCode = 111;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Applies the same product detail routing to links inside the page; true stops the WebView
        // from loading the URL, and false lets it load.
        if (url.contains("goods/detail.html")) {
            ProductDetailRouter.openProductDetail(this, Uri.parse(url).getQueryParameter("skuid"));
            return true;
        }
        return false;
    }

    @Override
    public void saveImagesWithQr(final List<ImageItem> files) {
        // Asks only for the second entry of Permissions.STORAGE; on denial nothing is saved.
        PermissionRequest.of(this).permissions(Permissions.STORAGE[1]).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                ImageSaveUtil.saveImages(files);
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Older chooser path. The album allows up to 9 images or videos, with no camera and no
        // crop, and its result returns under request code 1.
        singleFileCallback = uploadMsg;
        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
        builder.showCamera(false).crop(false).multiSelect().withVideo().maxCount(9);
        AlbumMediaOptions options = builder.build();
        AlbumPicker.getInstance()
                .setPreview(new KWAlbumVidewPreview())
                .setOptions(options)
                .startForResult(this, 1);

    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before any early return, so onActivityResult or the denial branch can answer it.
        multiFileCallback = filePathCallback;
        // Returning true tells the WebView that the app handles the chooser, even when no picker
        // is started.
        if (webView == null) {
            return true;
        }
        final String url = webView.getUrl();

        PermissionRequest.of(this).permissions(Permissions.CAMERA[0], Permissions.STORAGE[1]).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                if (!TextUtils.isEmpty(url) && (url.contains("openaf.xwbank.com")
                        || url.contains("opentest.hopebank.com")
                        || url.contains("openaftest.hopebank.com")
                        || url.contains("m-zl-st1.cfcmu.cn")
                        || url.contains("m-zl.mucfc.com"))) {
                    if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes()[0].startsWith("video")) {
                        openVideoCapture();
                    } else if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                        openImageCapture();
                    } else {
                        openImageChooser();
                    }
                } else {
                    if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes()[0].startsWith("video")) {
                        openVideoCapture();
                    } else if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                        openImageChooser();
                    } else {
                        openImageCapture();
                    }
                }
            }

            @Override
            public void onDenied() {
                // Answering with null ends the WebView's pending chooser request, so the page can
                // ask again.
                if (multiFileCallback != null) {
                    multiFileCallback.onReceiveValue(null);
                    multiFileCallback = null;
                }
            }
        }).request();

        return true;
    }

    /**
     * Uses the same album options as openFileChooser, but the result returns under request code 2
     * and goes to the multi-file callback.
     */
    private void openImageChooser() {
        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
        builder.showCamera(false).crop(false).multiSelect().withVideo().maxCount(9);
        AlbumMediaOptions options = builder.build();
        AlbumPicker.getInstance()
                .setPreview(new KWAlbumVidewPreview())
                .setOptions(options)
                .startForResult(this, 2);
    }

    private void openVideoCapture() {
        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Targets the system camera app when AppUtils finds one; otherwise any app that handles
        // the capture action may respond.
        ActivityInfo findCameraActivity = AppUtils.findSystemCameraActivity(mContext);
        if (null != findCameraActivity) {
            captureVideoIntent.setComponent(new ComponentName(findCameraActivity.packageName, findCameraActivity.name));
        }
        startActivityForResult(captureVideoIntent, requestVideoCapture);
    }

    /**
     * 调用相机拍照，照片输出到外部存储根目录
     */
    private void openImageCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named from the current thread's CPU time in milliseconds and placed at the
        // external storage root.
        File imagFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        cameraImageUri = Uri.fromFile(imagFile);
// 包含7.0系统对intent的处理(临时授予接收文件的app访问intent中所有的URI)
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 须与清单中 FileProvider 的 android:authorities 保持一致
            cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".android7.fileprovider", imagFile);
        }

        ActivityInfo findCameraActivity = AppUtils.findSystemCameraActivity(mContext);
        if (null != findCameraActivity) {
            intent.setComponent(new ComponentName(findCameraActivity.packageName, findCameraActivity.name));
        }

        // If no activity handles the intent, the start call throws and the error is only logged.
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, requestImageCapture);
        } catch (Exception e) {
            Log.e("H5", "takePhoto: ", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //开启应用系统通知成功
        if (requestCode == 1001) {
            // Returns whether or not notifications are enabled, so this request code never reaches
            // the file callbacks.
            if (NotificationPermissionUtil.isNotificationEnabled(H5Activity.this)) {
                if (innerFragment != null) {
                    innerFragment.notifyJsNotificationPermissionGranted();
                }
            }
            return;
        }
        // A camera that writes to EXTRA_OUTPUT may return no Intent. In that case the stored
        // cameraImageUri is reported on RESULT_OK, and an empty array on cancel.
        if (null == data && requestCode == requestImageCapture) {
            if (null != cameraImageUri && multiFileCallback != null) {
                multiFileCallback.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{cameraImageUri} : new Uri[]{});
                multiFileCallback = null;
            }
            return;
        }

        // Album results arrive in the EXTRA_STREAM extra. A non-OK result or missing data gives
        // null, which the pick branch turns into an empty array; a cancelled pick, for example,
        // answers new Uri[]{}.
        Uri result = resultCode == RESULT_OK && null != data ?
                data.getParcelableExtra(Intent.EXTRA_STREAM) : null;
        if (requestCode == requestImagePick) {
            if (multiFileCallback == null) return;
            multiFileCallback.onReceiveValue(null == result ? new Uri[]{} : new Uri[]{result});
            multiFileCallback = null;
            return;
        }
        if (requestCode == requestFileChooser) {
            if (singleFileCallback == null) return;
            singleFileCallback.onReceiveValue(result);
            singleFileCallback = null;
            return;
        }
        if (requestCode == requestVideoCapture) {
            // A recorded video arrives as the Intent's data URI.
            Uri videoResult = resultCode == RESULT_OK && null != data ?
                    data.getData() : null;
            if (multiFileCallback == null) return;
            multiFileCallback.onReceiveValue(null == videoResult ? new Uri[]{} : new Uri[]{videoResult});
            multiFileCallback = null;
            return;
        }
        if (requestCode == requestImageCapture) {
            // data cannot be null here because the null case already returned above; when the
            // camera sends no data URI, the file prepared in openImageCapture is reported.
            Uri imageResult = resultCode == RESULT_OK ? (data.getData() != null ? data.getData() : cameraImageUri) : null;
            if (multiFileCallback == null) return;
            multiFileCallback.onReceiveValue(null == imageResult ? new Uri[]{} : new Uri[]{imageResult});
            multiFileCallback = null;
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With two or more fragment back-stack entries, back pops one entry; otherwise the default
        // back handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 2) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the callback registered through PermissionRequest receives
        // onGranted or onDenied.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
