/*
 * Wires the views of a PersonalActivity layout into the activity's fields and routes clicks on
 * eight of them to its single onViewClick handler. The constructor looks up each view by id under
 * a source root and casts the ones kept as fields. It also puts a debouncing listener on each
 * clickable view and keeps its own reference to it, so unbind can detach it later. unbind may run
 * only once; it clears the activity's fields and the listeners, so neither the views nor this
 * object keep the activity reachable.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private PersonalActivity target;

    /**
     * Kept only so unbind can remove the click listener; the nickname edit box is both a bound
     * field and a click target.
     */
    private View viewNickname;

    private View viewWechat;

    private View viewRealNameIdentify;

    private View viewAvatar;

    private View viewStayCity;

    private View viewWechatCard;

    private View viewAlipayWatch;

    /**
     * The row around the nickname is a separate click target from the edit box itself; unbind
     * needs it to detach its listener.
     */
    private View viewNickNameRow;

    public PersonalActivity_ViewBinding(PersonalActivity target) {
        // Uses the window's decor view as the search root, so the activity must already have its
        // content view set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only names the member in that error.
        target.tvStayCity = Utils.findRequiredViewAsType(source, R.id.tv_stay_city, "field 'tvStayCity'", TextView.class);
        target.tvRealNameIdentify = Utils.findRequiredViewAsType(source, R.id.tv_real_name_identify, "field 'tvRealNameIdentify'", TextView.class);
        // A view that is both a field and a click target is found once untyped and then cast, so
        // the same instance gets the listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.edt_nickname, "field 'mEdtNickName' and method 'onViewClick'");
        target.mEdtNickName = Utils.castView(view, R.id.edt_nickname, "field 'mEdtNickName'", EditText.class);
        viewNickname = view;
        // Every listener forwards to the same onViewClick, which must tell the rows apart by the
        // clicked view's id; the debouncing base ignores further clicks until the main thread
        // re-enables it, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.rf_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_phone, "field 'mTvPhone'", TextView.class);
        target.mTvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvIsBindWechat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_wechat, "field 'mRlAttentionWX' and method 'onViewClick'");
        target.mRlAttentionWX = Utils.castView(view, R.id.view_wechat, "field 'mRlAttentionWX'", RelativeLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_real_name_identify, "field 'mRlidentify' and method 'onViewClick'");
        target.mRlidentify = Utils.castView(view, R.id.rl_real_name_identify, "field 'mRlidentify'", RelativeLayout.class);
        viewRealNameIdentify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Click-only views: no activity field holds them, so this stored reference is the only
        // handle unbind has.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClick'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_stay_city, "method 'onViewClick'");
        viewStayCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_wechat_card, "method 'onViewClick'");
        viewWechatCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_watch, "method 'onViewClick'");
        viewAlipayWatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nick_name_rl, "method 'onViewClick'");
        viewNickNameRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalActivity target = this.target;
        // A second call throws instead of silently succeeding, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets the view tree be collected even if the activity
        // instance lives on.
        target.tvStayCity = null;
        target.tvRealNameIdentify = null;
        target.mEdtNickName = null;
        target.mIvAvatar = null;
        target.mTvPhone = null;
        target.mTvIsBindWechat = null;
        target.mRlAttentionWX = null;
        target.mRlidentify = null;

        // Each anonymous listener captured the activity, so detaching it stops the view from
        // keeping the activity alive; nulling the stored view then leaves this object holding
        // nothing.
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewRealNameIdentify.setOnClickListener(null);
        viewRealNameIdentify = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewStayCity.setOnClickListener(null);
        viewStayCity = null;
        viewWechatCard.setOnClickListener(null);
        viewWechatCard = null;
        viewAlipayWatch.setOnClickListener(null);
        viewAlipayWatch = null;
        viewNickNameRow.setOnClickListener(null);
        viewNickNameRow = null;
    }
}
