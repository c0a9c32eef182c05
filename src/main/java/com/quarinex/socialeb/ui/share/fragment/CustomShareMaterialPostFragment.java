/*
 * Shows a full-screen dialog that sends the user on to WeChat to post shared material, and offers
 * a close icon. Its content comes from a fixed layout, and it supplies no top-bar layout. Saving
 * state, restoring state and view setup are left empty. The open button gets its listener in
 * initData, while a tap on the close icon reaches onViewClicked through the binding class.
 */
package com.quarinex.socialeb.ui.share.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseDialogFragment;
import com.quarinex.socialeb.ui.material.helpers.ShareHelper;

import java.util.List;

public class CustomShareMaterialPostFragment extends ButterBaseDialogFragment {

    @BindView(R.id.btn_open_wechat)
    View btnOpenWechat;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private List<String> downloadFiles;

    @Override
    protected Object getTopBarLayout() {
        return getTopBarLayoutId();
    }

    @Override
    protected Object getContentLayout() {
        return getContentLayoutId();
    }

    public void setDownloadFiles(List<String> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style, so the full-screen look comes only from the
        // theme passed with it.
        setStyle(0, R.style.ShareTheme_Dialog_FullScreen);
    }


    protected Integer getContentLayoutId() {
        return R.layout.fragment_dialog_share_material_post;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    protected Integer getTopBarLayoutId() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btnOpenWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when ShareHelper reports that WeChat was opened;
                // otherwise it stays on screen.
                if (ShareHelper.openWechat(requireContext())) {
                    // dismissAllowingStateLoss does not throw if the host's state has already been
                    // saved, unlike a plain dismiss.
                    dismissAllowingStateLoss();
                }
            }
        });
    }



    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }
}
