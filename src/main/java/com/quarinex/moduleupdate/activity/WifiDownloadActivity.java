/*
 * Dialog offering to install an APK file passed in the intent. Install logs a tracker event and
 * opens a view intent on the file's URI, cancel logs a different event, and close only finishes;
 * all three dismiss the dialog. The window width is reset to 80 percent of the screen on each
 * resume.
 */
package com.quarinex.moduleupdate.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.DeviceUtils;
import com.quarinex.moduleupdate.R;

import services.AppServices;

import java.io.File;

public class WifiDownloadActivity extends KidBaseActivity implements View.OnClickListener {

    private File file;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity; the File
     * travels as a Serializable extra.
     */
    public static void start(Context context, File file) {
        Intent intent = new Intent(context, WifiDownloadActivity.class);
        intent.putExtra("file", file);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_download);
        if (getIntent() != null) {
            file = (File) getIntent().getSerializableExtra("file");
        }
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_install).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; e.g. a 1080 px screen width gives 864 px.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (DeviceUtils.getScreenWidth() * 0.8);
            getWindow().setAttributes(params);
        }
    }

    /**
     * Replaces the file read from the intent; installApk uses whatever was set last.
     */
    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_install) {
            installApk();
            AppServices.getInstance().getModuleTracker()
                    .newEvent()
                    .setBusinessType("001").setPageId("288888").setClickId("200040").send();
            finish();
        } else if (id == R.id.tv_cancel) {
            AppServices.getInstance().getModuleTracker()
                    .newEvent()
                    .setBusinessType("001").setPageId("288888").setClickId("200041").send();
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        }

    }

    private void installApk() {
        // A missing file extra leaves file null, so install does nothing, though onClick still
        // logs the event and finishes.
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = AnalyticsUtil.getFileUri(getApplicationContext(), intent, file);
        // The APK MIME type routes the view intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
