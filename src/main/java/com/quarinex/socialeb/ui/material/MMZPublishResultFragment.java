/*
 * Shows the page reached after a successful publish. It uses the
 * fragment_mmz_publish_material_result layout under a title bar that reuses the publish title, and
 * back finishes the hosting activity. initView and both state hooks are empty, so nothing is
 * restored after recreation.
 */
package com.quarinex.socialeb.ui.material;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.util.DensityUtil;

public class MMZPublishResultFragment extends ButterBaseFragment {

    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId2();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId2();
    }

    public static MMZPublishResultFragment newInstance() {
        return new MMZPublishResultFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    protected Integer getTitleBarLayoutId2() {
        return R.layout.layout_titlebar;
    }

    @Nullable
    protected Integer getContentLayoutId2() {
        return R.layout.fragment_mmz_publish_material_result;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The title is padded by the status bar height because the hosting activity lays content
        // out under a transparent status bar.
        titlebar.setTitleRes(R.string.publish)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(requireContext())).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                // Finishing the activity closes the whole result page, since this fragment is the
                // activity's only content.
                requireActivity().finish();
            }
        });
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(@NonNull Bundle outState) {

    }

    @Override
    protected void restoreState(@NonNull Bundle outState) {

    }


}
