/*
 * Shows a shop's category page in a two-column grid, where top-ten product cards sit side by side
 * and every other row spans the full width. onViewCreated reads the shop id, then builds the cart
 * helper, adapter, grid and presenter in that order, and asks the presenter for the store
 * navigation. Whether that load succeeds or fails, the fragment next asks for top products, and
 * each result is handed to the adapter. Adapter callbacks for category taps open a search-result
 * page through the app router and record a tracking event.
 */
package com.quarinex.kwmodulepopshop.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.activity.BrivaLorDetailActivity;
import com.quarinex.kwmodulepopshop.adapter.PsdSortAdapter;
import com.quarinex.kwmodulepopshop.adapter.PsdSortListener;
import com.quarinex.kwmodulepopshop.bean.PsdSortModel;
import com.quarinex.kwmodulepopshop.widgets.GRWithSmoothScroller;

import services.AppServices;

import java.util.ArrayList;
import java.util.List;

import app.brivalor.presenter.SortPresenter;
import app.brivalor.presenter.SortView;

import app.brivalor.BooleanCallback;
import app.brivalor.BrivaLorConstants;
import app.brivalor.PsdAddCartHelper;
import app.brivalor.TrackerFacade;

public class PsdSortFragment extends KidBaseFragment implements PsdSortListener, SortView, BooleanCallback {

    private RecyclerView recyclerView;
    /**
     * Created in onViewCreated and null before that, which onResult guards against.
     */
    protected PsdSortAdapter adapter;
    protected SortPresenter presenter;
    /**
     * Read from the "shop_id" argument; it stays null when no arguments were given, and
     * onAllGoodsClick then returns early.
     */
    protected String popId;
    private PsdAddCartHelper dataLoader;

    /**
     * The bundle is passed through unchanged and should carry "shop_id"; a null bundle leaves the
     * fragment without arguments.
     */
    public static PsdSortFragment newInstance(Bundle lastBundle) {
        PsdSortFragment sortFragment = new PsdSortFragment();
        if (null != lastBundle) {
            sortFragment.setArguments(lastBundle);
        }
        return sortFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_psd_sort, container, false);
        return contentView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            popId = bundle.getString("shop_id");
        }

        // Order matters: createAdapter needs dataLoader, initRecyclerView needs adapter, and the
        // presenter starts loading only after the list can show results.
        dataLoader = new PsdAddCartHelper(requireContext(), provideId(), getChildFragmentManager(), bindToLifecycle());
        adapter = createAdapter();
        initRecyclerView(view);
        presenter = new SortPresenter(this, this);
        presenter.loadStoreNav(popId);
    }

    /**
     * Protected so a subclass can supply its own adapter; it runs after dataLoader exists, so the
     * helper passed in is non-null.
     */
    protected PsdSortAdapter createAdapter() {
        return new PsdSortAdapter(getActivity(), dataLoader, this);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycle_view_sort);
        recyclerView.setAdapter(adapter);
        GRWithSmoothScroller grWithSmoothScroller = new GRWithSmoothScroller(requireContext(), 2);
        // Out of 2 spans, a top-ten card takes 1, so two cards share a row, while any other item
        // fills the whole row.
        grWithSmoothScroller.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int integer) {
                if (adapter.getItem(integer) instanceof PsdSortModel.PsdSortTop10Model) {
                    return 1;
                }
                return 2;
            }
        });
        recyclerView.setLayoutManager(grWithSmoothScroller);
        initItemDecoration();
    }

    @Override
    public void onStoreNavLoaded(List<AdapterItem> models) {
        adapter.setData(models);
        adapter.notifyDataSetChanged();
        // Top products are requested only from the navigation callbacks, so the two loads run one
        // after the other.
        presenter.loadTopProducts(popId);
    }

    @Override
    public void onNavError(String msg) {
        // On failure a single all-goods entry stands in for the navigation, and top products still
        // load.
        List<AdapterItem> testData = new ArrayList<>();
        testData.add(new PsdSortModel.PsdSortAllModel());
        adapter.setData(testData);
        adapter.notifyDataSetChanged();
        presenter.loadTopProducts(popId);
    }


    @Override
    public void onTopProductsLoaded(List<AdapterItem> models) {
        adapter.setData(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTopProductsError(String msg) {
        // Errors only show a toast with the message; the list keeps whatever the adapter already
        // holds.
        AppServices.getInstance().getToast().show(requireActivity(), msg);
    }

    @Override
    public void onAllGoodsClick() {
        if (TextUtils.isEmpty(popId)) {
            return;
        }
        // e.g. popId "12" opens .../result/product?popid=12&cmd=kwsearch through the router.
        String url = "https://search.shop.example/result/product?popid=" + popId + "&cmd=kwsearch";
        AppServices.getInstance().getRouter().openUrl(getActivity(), url);
    }

    @Override
    public void onSortNameClick(String searchPath) {
        if (TextUtils.isEmpty(searchPath)) {
            return;
        }
        String url = "https://search.shop.example/result/product?searchpath=" + searchPath + "&cmd=kwsearch";
        Bundle bundle = new Bundle();
        bundle.putString("search_url", url);
        bundle.putString("popid", popId);
        // Routing failures are only printed, so the tracking call below runs either way.
        try {
            AppServices.getInstance().getRouter().openRoute(getActivity(), "kwproductsearchresult", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackerFacade.trackCategoryTap(popId, searchPath);
    }

    @Override
    public void onSecondNavClick(String firstNavId, String secondNavId) {
        // Both ids must be present, yet only secondNavId goes into the search path and the
        // tracking event.
        if (TextUtils.isEmpty(firstNavId) || TextUtils.isEmpty(secondNavId)) {
            return;
        }
        String url = "https://search.shop.example/result/product?searchpath=" + secondNavId + "&cmd=kwsearch";
        Bundle bundle = new Bundle();
        bundle.putString("search_url", url);
        bundle.putString("popid", popId);
        try {
            AppServices.getInstance().getRouter().openRoute(getActivity(), "kwproductsearchresult", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackerFacade.trackCategoryView(popId, secondNavId);
    }

    /**
     * Assumes the host activity is BrivaLorDetailActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public void onMoreClick() {
        ((BrivaLorDetailActivity) getActivity()).selectTab(1);
    }

    @Override
    public void onResult(boolean isGridModel) {
        // The callback may arrive before onViewCreated has built the adapter.
        if (null != adapter) {
            adapter.setGridMode(isGridModel);
        }
    }

    private void initItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            int sideDivider = BrivaLorConstants.GOODS_GRID_SIDE_DIVIDER;
            int midDivider = BrivaLorConstants.GOODS_GRID_MID_DIVIDER;
            int bottomDivider = BrivaLorConstants.GOODS_GRID_BOTTOM_DIVIDER;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getAdapter() == null) {
                    return;
                }

                int childViewAdapterPosition = parent.getChildAdapterPosition(view);
                AdapterItem item = adapter.getItem(childViewAdapterPosition);

                // Offsets apply only to top-ten cards; every other row gets zero padding.
                if (item instanceof PsdSortModel.PsdSortTop10Model) {
                    // The column comes from the model's own position, not the adapter position.
                    // Outer edges get the side divider and inner edges the middle one. For column
                    // 0, left = side and right is overwritten with mid. For column 1, left is
                    // overwritten with mid and right = 2*side/2 = side.
                    int spanIndex = ((PsdSortModel.PsdSortTop10Model) item).getPosition() % 2;
                    outRect.left = sideDivider - spanIndex * sideDivider / 2;
                    outRect.right = (spanIndex + 1) * sideDivider / 2;
                    if (spanIndex == 0) {
                        outRect.right = midDivider;
                    } else {
                        outRect.left = midDivider;
                    }
                    outRect.bottom = bottomDivider;
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
    }


}
