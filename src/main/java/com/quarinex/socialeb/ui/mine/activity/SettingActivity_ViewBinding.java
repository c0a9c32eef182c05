/*
 * Connects SettingActivity's layout to the activity. It fills the four annotated text-view fields
 * and puts a debouncing click listener on each of the nine ids that the activity's onViewClick
 * handles, all forwarding to that one method. The constructor keeps a reference to every clicked
 * view so unbind can detach the listeners. unbind clears the activity's fields and throws if
 * called a second time. ButterKnife.bind in the activity's onCreate creates this object after
 * setContentView.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; its null state marks the bindings as cleared.
     */
    private SettingActivity target;

    /**
     * Click targets kept for unbind; two of them, exit-login and info-show, are also activity
     * fields.
     */
    private View viewExitLogin;
    private View viewInfoShow;
    private View viewCleanCache;
    private View viewCheckUpdate;
    private View viewAbout;
    private View viewGoComment;
    private View viewMsgNotify;
    private View viewModifyPhone;
    private View viewAccountLogoff;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches from the decor view, so it works only once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The exit button is both the tvLogout field and a click target, so it is found once and
        // cast to TextView, and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_exit_login, "field 'tvLogout' and method 'onViewClick'");
        target.tvLogout = Utils.castView(view, R.id.btn_exit_login, "field 'tvLogout'", TextView.class);
        viewExitLogin = view;
        // The debouncing base ignores further clicks until the main thread re-enables it, so a
        // fast double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Display-only views get no listener; findRequiredViewAsType throws if the id is absent or
        // the type differs, and the quoted text names the field in that error.
        target.mTvMemorySize = Utils.findRequiredViewAsType(source, R.id.setting_memory_size, "field 'mTvMemorySize'", TextView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_info_show, "field 'mTvInfoShow' and method 'onViewClick'");
        target.mTvInfoShow = Utils.castView(view, R.id.tv_info_show, "field 'mTvInfoShow'", TextView.class);
        viewInfoShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The remaining ids are click-only; no field holds them, so these stored references are
        // the only ones unbind can use.
        view = Utils.findRequiredView(source, R.id.view_clean_cache, "method 'onViewClick'");
        viewCleanCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_check_update, "method 'onViewClick'");
        viewCheckUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_about_quarinex, "method 'onViewClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_comment, "method 'onViewClick'");
        viewGoComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_msg_notify, "method 'onViewClick'");
        viewMsgNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_modify_phone, "method 'onViewClick'");
        viewModifyPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_account_logoff, "method 'onViewClick'");
        viewAccountLogoff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on views
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first so the activity no longer points at the views.
        target.tvLogout = null;
        target.mTvMemorySize = null;
        target.mTvVersionName = null;
        target.mTvInfoShow = null;

        // Removing each listener breaks the view-to-activity reference that the anonymous listener
        // captured.
        viewExitLogin.setOnClickListener(null);
        viewExitLogin = null;
        viewInfoShow.setOnClickListener(null);
        viewInfoShow = null;
        viewCleanCache.setOnClickListener(null);
        viewCleanCache = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewGoComment.setOnClickListener(null);
        viewGoComment = null;
        viewMsgNotify.setOnClickListener(null);
        viewMsgNotify = null;
        viewModifyPhone.setOnClickListener(null);
        viewModifyPhone = null;
        viewAccountLogoff.setOnClickListener(null);
        viewAccountLogoff = null;
    }
}
