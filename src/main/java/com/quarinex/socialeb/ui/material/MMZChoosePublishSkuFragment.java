/*
 * Lets the user pick one SKU from a list passed in as arguments and open the publish screen for
 * it. onCreate filters the related_sku_list argument down to SKUs whose getSkusaleattrtext() is
 * non-empty. initData builds the title bar, the ChooseSkuAdapter, the item spacing and the
 * next-button handler, and initView hands the filtered list and name to the adapter. The click
 * handler then reads the adapter's chosen SKU id and routes to publishShareMaterial.
 */
package com.quarinex.socialeb.ui.material;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.material.adapters.ChooseSkuAdapter;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MMZChoosePublishSkuFragment extends ButterBaseFragment {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_next)
    TextView mBtnNext;

    /**
     * Null only when the fragment has no arguments, as with newInstance. With arguments it is at
     * least an empty list, even when related_sku_list is missing.
     */
    private List<PD_RelatedSkuList> skuList;
    private String name;

    private ChooseSkuAdapter skuAdapter;

    @Override
    protected Object getTopBarLayout() {
        return getTopBarLayoutRes();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutRes();
    }

    public static MMZChoosePublishSkuFragment newInstance() {
        return new MMZChoosePublishSkuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Example: of three SKUs where one has an empty or null getSkusaleattrtext(), two are
            // kept; a missing list leaves an empty result rather than null.
            List<PD_RelatedSkuList> skuList =(List<PD_RelatedSkuList>) getArguments().getSerializable("related_sku_list");
            List<PD_RelatedSkuList> related_sku_list = new ArrayList<>();
            if (skuList!=null){
                for (PD_RelatedSkuList sku:skuList){
                    if (!TextUtils.isEmpty(sku.getSkusaleattrtext())) {
                        related_sku_list.add(sku);
                    }
                }
            }
            this.skuList =related_sku_list;
            this.name =getArguments().getString("name");
        }
    }

    protected Integer getTopBarLayoutRes() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutRes() {
        return R.layout.fragment_mmz_choose_sku;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (skuList!=null){
            // skuAdapter is created in initData, so this call relies on initData having run before
            // initView.
            skuAdapter.setSkus(skuList,name);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.choose_product).setTitlePaddingTop(DensityUtil.getStatusBarHeight(requireContext())).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                requireActivity().finish();
            }
        });
        skuAdapter = new ChooseSkuAdapter(requireContext());
        mRecyclerView.setAdapter(skuAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Both pixel sizes are read once, when the decoration is created.
            int spacing = (int) getResources().getDimension(R.dimen.dp_10);
            int lastSpacing=(int) getResources().getDimension(R.dimen.dp_64);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }
                int count = parent.getAdapter().getItemCount();
                int pos = parent.getChildAdapterPosition(view);

                // With 5 items, positions 0 to 3 get the dp_10 gap below them and position 4 gets
                // dp_64.
                if (pos == count - 1) {
                    outRect.bottom =lastSpacing;
                } else {
                    outRect.bottom = spacing;
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps only when no arguments were given; an empty filtered list is not
                // null and still reaches the chosen-SKU check.
                if (skuList==null) return;
                // An empty or null chosen id shows a prompt; otherwise that id is sent as the
                // skuid parameter.
                if (TextUtils.isEmpty(skuAdapter.getChosenSku())){
                    ToastUtils.showToast(requireContext(),"请选择要发布素材的商品");
                }else {
                    Router.getInstance().route("publishShareMaterial")
                            .withParam("skuid", skuAdapter.getChosenSku())
                            .start(requireContext());
                }
            }
        });
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
