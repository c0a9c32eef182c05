/*
 * Shows an update dialog built from intent extras, asks for storage permission when confirm is
 * tapped, then starts KWDownloadService with the link and follows download progress through a
 * package-scoped broadcast. init reads the extras and registers the receiver before bindViews
 * looks up the views, so the receiver's handler writes to view fields that are assigned after
 * registration. When the force extra equals "1", the cancel button is hidden and back presses are
 * ignored, so neither cancel nor back dismisses the dialog.
 */
package com.quarinex.moduleupdate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.moduleupdate.R;
import com.quarinex.moduleupdate.service.KWDownloadService;

import com.jakewharton.rxbinding2.view.RxView;

import services.AppServices;

import permission.PermissionCallback;
import permission.Permissions;
import permission.PermissionRequest;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class UpdateActivity extends KidBaseActivity implements View.OnClickListener {

    private TextView confirmButton;
    private TextView cancelButton;
    private FrameLayout progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private boolean force;
    private String link;
    private String content;
    private String nextVersionDesc;
    private String title;
    private TextView statusTitle;

    /**
     * Passes every value as a string extra; force counts as forced only when it equals "1". The
     * context must be an Activity, since it is cast to one to turn off the open animation.
     */
    public static void start(final Context context, String link, String content,
            String force, String nextVersionDesc, String title) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("content", content);
        intent.putExtra("force", force);
        intent.putExtra("key_next_version_desc", nextVersionDesc);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        init();
        bindViews();
    }

    private void init() {
        readIntentExtras();
        // Taps outside the dialog window never close it, in forced and normal mode alike.
        setFinishOnTouchOutside(false);
        registerProgressReceiver();
    }

    /**
     * Without extras, or with an empty link, the activity finishes and the other fields keep their
     * defaults (force false, strings null).
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        String link = extras.getString("link");
        if (TextUtils.isEmpty(link)) {
            finish();
            return;
        }
        this.link = link;
        content = extras.getString("content");
        // TextUtils.equals is null-safe, so a missing force extra gives false; only "1" gives
        // true, and a value such as "true" gives false.
        force = TextUtils.equals("1", extras.getString("force"));
        // Defaults to an empty string when the extra is missing, which makes bindViews hide the
        // next-version views.
        nextVersionDesc = extras.getString("key_next_version_desc", "");
        title = extras.getString("key_title", "");
    }

    /**
     * Matches only actions formed from this app's package name plus _config_action_apk_progress,
     * e.g. com.example.app_config_action_apk_progress. bindToLifecycle ends the subscription with
     * the activity's lifecycle.
     */
    private void registerProgressReceiver() {
        RxBroadcast.fromBroadcast(this, new IntentFilter(
                String.format("%s_config_action_apk_progress", getPackageName())))
                .compose(this.<Intent>bindToLifecycle())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) {
                        // The content extra carries the percentage as text: "42" is shown in the
                        // progress label through the format string and sets the bar to 42. An
                        // empty or missing value resets the dialog to its pre-download state.
                        String version = intent.getStringExtra("content");
                        if (!TextUtils.isEmpty(version)) {
                            progressText.setText(String.format(
                                    getString(R.string.update_text_progress), version));
                            progressBar.setProgress(Integer.valueOf(version));
                        } else {
                            resetProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped silently; after an error the Rx stream ends, so no
                    // further progress is shown.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Reads the fields filled by readIntentExtras, so it must run after init.
     */
    private void bindViews() {
        confirmButton = findViewById(R.id.update_tv_confirm);
        TextView contentView = findViewById(R.id.update_tv_content);
        progressBar = findViewById(R.id.update_pb_progress);
        progressText = findViewById(R.id.update_tv_progress);
        progressLayout = findViewById(R.id.update_fl_progress);
        cancelButton = findViewById(R.id.update_tv_cancel);
        TextView nextVersionDescView = findViewById(R.id.update_next_version_desc_tv);
        ImageView nextVersionIcon = findViewById(R.id.update_next_version_icon_iv);
        TextView titleView = findViewById(R.id.update_title_tv);
        statusTitle = findViewById(R.id.update_status_title);
        ImageView backgroundView = findViewById(R.id.update_top_background_iv);

        contentView.setText(content);
        cancelButton.setOnClickListener(this);

        // cancelButton is the only view given this click listener, so hiding it in forced mode
        // removes the dialog's dismiss button.
        if (force) {
            cancelButton.setVisibility(View.GONE);
        }
        nextVersionDescView.setText(nextVersionDesc);
        // The description and its icon hide together whenever the description is empty.
        nextVersionDescView.setVisibility(TextUtils.isEmpty(nextVersionDesc) ? View.GONE : View.VISIBLE);
        nextVersionIcon.setVisibility(TextUtils.isEmpty(nextVersionDesc) ? View.GONE : View.VISIBLE);

        titleView.setText(title);

        // Loads the animated background as a GIF and shows a static placeholder until it decodes;
        // DATA caches the source bytes on disk.
        Glide.with(this)
                .asGif()
                .load(Integer.valueOf(R.drawable.update_background)).placeholder(R.drawable.update_background_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(backgroundView);

        setupDownloadClick();

        // Sets the window width to the screen width minus update_space_dp; e.g. 1080 px minus a
        // 120 px offset gives 960 px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels
                - getResources().getDimensionPixelOffset(R.dimen.update_space_dp);
        getWindow().setAttributes(params);
    }

    /**
     * throttleFirst drops taps within one second of an accepted one, so a double tap cannot
     * request permissions or start the service twice in that window.
     */
    private void setupDownloadClick() {
        RxView.clicks(confirmButton).throttleFirst(1, TimeUnit
                .SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The download starts only if both storage permissions are granted; on denial
                // nothing changes and confirm stays visible for another try.
                PermissionRequest.of(UpdateActivity.this)
                        .permissions(Permissions.STORAGE[0], Permissions.STORAGE[1])
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Swaps the buttons for the progress views before the first
                                // broadcast arrives; resetProgress reverses this.
                                confirmButton.setVisibility(View.GONE);
                                cancelButton.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.VISIBLE);
                                progressText.setVisibility(View.VISIBLE);
                                statusTitle.setText(getString(R.string.update_text_status_title_loading));
                                // The service receives only the link; progress comes back through
                                // the broadcast registered in registerProgressReceiver.
                                Intent intent = new Intent(UpdateActivity.this, KWDownloadService.class);
                                intent.putExtra("link", link);
                                startService(intent);
                                // The confirm event is sent only after permission is granted, so
                                // denied taps are not logged.
                                AppServices.getInstance().getModuleTracker()
                                        .newEvent()
                                        .setBusinessType("001").setPageId("288888").setClickId("200038").send();

                            }

                            @Override
                            public void onDenied() {

                            }
                        }).request();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

    }

    /**
     * Restores the pre-download layout and keeps cancel hidden when forced, so the user can start
     * the download again.
     */
    private void resetProgress() {
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText(R.string.update_text_progress_default);
        statusTitle.setText(getString(R.string.update_text_status_title));
    }

    /**
     * In forced mode back presses do nothing, so the dialog stays up.
     */
    @Override
    public void onBackPressed() {
        if (force) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Turns off the close animation for every finish call, including those from readIntentExtras
     * and onClick.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    /**
     * Only the cancel button uses this listener, so every call logs a cancel event and closes the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        AppServices.getInstance().getModuleTracker()
                .newEvent()
                .setBusinessType("001").setPageId("288888").setClickId("200039").send();
        finish();
    }
}
