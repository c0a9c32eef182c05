/*
 * Shows product search results in pages of 20, with a promotion banner above the first row.
 * readArguments builds an SOSearchProductRequestBean from the serialized request in the arguments
 * and the pm_id extra in the host intent. loadPage fills in the user id, offset and page size,
 * then calls SearchProductService. Its success handler updates the banner text on the shared
 * PromotionTopDivide before handing the rows to the page callback, and its error handler reports a
 * failure. Adapter callbacks share a product, open its detail page, or add it to the cart while a
 * loading dialog is shown.
 */
package com.quarinex.socialeb.ui.home.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kwmodulesearch.activity.result.KwMixedSearchResultActivity;
import com.example.kwmodulesearch.fragment.KwSearchResultBaseFragment;
import com.example.kwmodulesearch.model.KwSocialebSearchProductRequestBean;
import com.example.kwmodulesearch.util.SearchUtils;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.home.adapter.SOSearchAdapter;
import com.quarinex.socialeb.ui.home.model.SOSearchProductRequestBean;
import com.quarinex.socialeb.ui.home.model.SOSearchProductResponseModule;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.component.dialog.LoadingDialogSmall;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.address.util.AddressCacheManager;

import app.home.presenter.SearchProductService;

import app.product.ProductCartPresenter;

import app.share.ShareHelper;

import app.fx.invite.ProductDetailRouter;

import app.account.AccountManager;

public class SocialebProductSearchResultFragment extends KwSearchResultBaseFragment  implements SOSearchAdapter.ProductClickListener {


    SearchProductService searchService;
    SOSearchProductRequestBean requestBean;
    /**
     * Created in onViewCreated; loadPage writes its banner text on every successful response.
     */
    PromotionTopDivide promotionDivide;
    /**
     * Set in onResume and read by setUserVisibleHint.
     */
    private boolean resumed;
    private String pmId;
    private String searchKey;
    private ProductCartPresenter cartService;
    /**
     * One dialog instance is shown and dismissed around every add-to-cart call.
     */
    LoadingDialogSmall loadingDialog = new LoadingDialogSmall();
    private ProductDetailModel productDetail;
    /**
     * Cached by showSkuDialog: a valid cached address skips the default-address lookup on later
     * calls.
     */
    private AddressRespModel.AddressEntity address;

    /**
     * The bundle passed here is what readArguments reads later.
     */
    public static SocialebProductSearchResultFragment newInstance(Bundle args) {
        SocialebProductSearchResultFragment fragment = new SocialebProductSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built with the view's context so that its dp and sp sizes match the screen density.
        promotionDivide = new PromotionTopDivide(view.getContext());
        getRecyclerView().addItemDecoration(promotionDivide);
    }

    @Override
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // keyword and pageType are fields of the base class; keyword is also shown in the
            // empty view.
            keyword = bundle.getString("key");
            // pm_id is taken from the host activity's intent, not from the bundle.
            pmId = getActivity().getIntent().getStringExtra("pm_id");
            // The cast value is used right away, so a bundle without search_request throws a
            // NullPointerException here.
            KwSocialebSearchProductRequestBean kwSearchRequestBean=(KwSocialebSearchProductRequestBean)bundle.getSerializable("search_request");
            requestBean = new SOSearchProductRequestBean();
            requestBean.setDesc(kwSearchRequestBean.getDesc());
            requestBean.setKeyStr(kwSearchRequestBean.getKeyStr());
            requestBean.setPmId(pmId);
            requestBean.setStock(kwSearchRequestBean.getStock());
            // Defaults to -1 when the bundle has no event_id.
            pageType = bundle.getInt("event_id", -1);
            // The business code is set only when a pm id is present.
            if (!TextUtils.isEmpty(pmId)) {
                requestBean.setBusinessCode("ase_motherearn_search_pd");
            }
        }
        searchService = new SearchProductService(getActivity());
        // The cart presenter is built with a null argument; the results of its calls come back
        // through the HttpCallback passed in onItemPositionClick.
        cartService = new ProductCartPresenter(null);
    }

    public String getPmId() {
        return pmId;
    }

    public KwSocialebSearchProductRequestBean getRequestBean() {
        return requestBean;
    }

    @Override
    protected boolean isIndexFromOne() {
        return true;
    }

    /**
     * Reloads the results through onRefresh. When the host is KwMixedSearchResultActivity, it also
     * scrolls that activity back to the top.
     */
    public void updateBackTopVisibility() {
        onRefresh();
        if (getActivity() instanceof KwMixedSearchResultActivity) {
            ((KwMixedSearchResultActivity) getActivity()).scrollToTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && resumed) {
        }
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return new DataService<AdapterItem>() {
            @Override
            public void getPageData(int page, int offset, PageCallback<AdapterItem> callback) {
                // The page size is fixed at 20, and the base class's offset argument is ignored.
                loadPage(page, 20, callback);
            }
        };
    }

    @Override
    protected View createEmptyView(LinearLayout emptyLayout) {
        return SearchUtils.createEmptyView(getActivity(), emptyLayout, keyword);
    }

    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        // requireNonNull fails fast if the fragment is not attached when the adapter is created.
        return new SOSearchAdapter(Objects.requireNonNull(getActivity()),this);
    }


    private void loadPage(final int page, final int size, final PageCallback<AdapterItem> callback) {
        // The offset comes from the adapter, not from the page number. Page 1 starts at 0; for
        // example, page 3 after 40 loaded items requests from 40.
        int from = page == 1 ? 0 : getAdapter().getItems().size();
        // The user id is read again on every request, so a login change applies to the next page.
        requestBean.setUserId(SearchUtils.getUid());
        requestBean.setFrom(from);
        requestBean.setSize(size);
        // No schedulers are applied here, so both consumers run on whatever thread the search
        // observable emits on.
        searchService.search(requestBean).subscribe(
                new Consumer<SOSearchProductResponseModule>() {
                    @Override
                    public void accept(SOSearchProductResponseModule resultEntity) throws Exception {
                        List<AdapterItem> totalList = new ArrayList<>();
                        // A null response, content or result adds no rows and leaves the banner
                        // text unchanged.
                        if (resultEntity != null && resultEntity.getContent() != null && resultEntity.getContent().getResult()!=null) {
                            // An empty extInfo sets null, which drops the banner back to the plain
                            // divider height. Otherwise the text is extInfo behind a fixed label.
                            promotionDivide.setPromotionTxt(TextUtils.isEmpty(resultEntity.getContent().getResult().getExtInfo())?null:"限时促销："+resultEntity.getContent().getResult().getExtInfo());
                            totalList.addAll(resultEntity.getContent().getResult().getList());
                        }
                        // A full page means there may be another one
                        int nextPage = totalList.size() == size ? page + 1 : page;
                        // For example, page 2 returning 20 of 20 items reports next page 3, while
                        // 7 items report page 2 again.
                        callback.onSuccess(page, nextPage, totalList);
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The original throwable is dropped; the callback gets a new KidException.
                        callback.onFail(new KidException());
                    }
                }
        );
    }

    @Override
    public void onProductClick(SOSearchProductResponseModule.Product product) {
        // The share text is the default_share_content string with paragraph tags removed.
        String desc = AppUtils.removeParagraphTags(AppContext.getInstance().getString(R.string.default_share_content));
        // The price is read through getPromotion(), so a product without a promotion object throws
        // here.
        ShareHelper.shareProduct("11",
                getContext(),
                getChildFragmentManager(),
                product.getSkuId(),
                product.getSkuTitle(),
                desc,
                product.getSkuPicCdnUrl(),
                product.getPromotion().getPmprice());
    }

    @Override
    public void onBuyClick(String pid) {
        // Buy opens the product detail page for pid.
        ProductDetailRouter.openProductDetail(getContext(),pid);
    }

    @Override
    public void onItemPositionClick(String pid, int position) {
        // Adds pid to the cart. onStart shows the shared dialog, and both outcomes dismiss it and
        // then toast the result or the error message.
        cartService .addToCartWithAddress(getActivity(),pid,0,1,null,null, new HttpCallback<String>() {
            @Override
            public void onStart() {
                loadingDialog.show(getFragmentManager(),null);
            }

            @Override
            public void onSuccess(String result) {
                // dismissAllowingStateLoss lets the dismiss go through even if the fragment's
                // state has already been saved.
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(getContext(), result);
            }

            @Override
            public void onFail(KidException t) {
                loadingDialog.dismissAllowingStateLoss();
                ToastHelper.showToast(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Builds request parameters for pid from an address: a valid cached address is used directly,
     * otherwise AddressCacheManager's default. The emitted address is stored back into address for
     * later calls. uid is added only when logged in, and prid and recvaddid only when non-empty.
     */
    private Observable<Map<String, String>> showSkuDialog(final String pid) {
        Observable<AddressRespModel.AddressEntity> observable;
        if (address != null && address.valid()) {
            observable = Observable.just(address);
        } else {
            observable = AddressCacheManager.getInstance().ensureDefaultAddress();
        }
        return observable.map(new Function<AddressRespModel.AddressEntity, Map<String, String>>() {
            @Override
            public Map<String, String> apply(AddressRespModel.AddressEntity addressEntity) throws Exception {
                address = addressEntity;
                Map<String, String> map = new HashMap<>();
                if (AccountManager.getInstance().isLogin()) {
                    map.put("uid", AccountManager.getInstance().getAccount().getUid());
                }
                map.put("pid", pid);
                String prid = addressEntity.getRegionid();
                if (!TextUtils.isEmpty(prid)) {
                    map.put("prid", prid);
                }
                String recvaddid = addressEntity.getAddrid();
                if (!TextUtils.isEmpty(recvaddid)) {
                    map.put("recvaddid", recvaddid);
                }
                map.put("version", "1_0_3_0");
                return map;
            }
        });
    }


    /**
     * Gives every row in a vertical list a top gap and paints it. The first row gets a topHeight
     * banner with centered promotion text when the text is set; every other row, and the first row
     * without text, gets a dividerHeight strip.
     */
    public static class PromotionTopDivide extends RecyclerView.ItemDecoration {

        private int topHeight,dividerHeight;
        private Paint topPaint,dividerPaint;
        private TextPaint textPaint;
        Context context;
        public  PromotionTopDivide(Context context){
            this.context=context;
            // Converts dp to pixels. At density 3, for example, 40dp becomes 120px and 5dp becomes
            // 15px.
            topHeight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,context.getResources().getDisplayMetrics());
            dividerHeight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,this.context.getResources().getDisplayMetrics());
            topPaint=new Paint();
            topPaint.setColor(Color.parseColor("#FFEAEA"));
            dividerPaint=new Paint();
            dividerPaint.setColor(Color.parseColor("#F2F3EE"));
            textPaint=new TextPaint();
            textPaint.setColor(Color.parseColor("#FE0200"));
            textPaint.setAntiAlias(true);
            // The 14sp size is converted with the font scale and truncated to whole pixels.
            textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14,context.getResources().getDisplayMetrics()));
        }

        String promotionText;
        /**
         * Null or empty text hides the banner. Setting it does not request a new layout, so it
         * takes effect on the next layout and draw pass.
         */
        public void setPromotionTxt(String s){
            this.promotionText=s;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The cast assumes a LinearLayoutManager or a subclass of it. A horizontal list gets
            // no offsets at all.
            if (((LinearLayoutManager)parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    if (!TextUtils.isEmpty(promotionText)){
                        outRect.top = topHeight;
                        return;
                    }
                    outRect.top = dividerHeight;
                }else{
                    outRect.top = dividerHeight;
                }

            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Draws nothing unless a view holder exists for layout position 0, so the strips are
            // painted only while the first item is laid out.
            if (parent.findViewHolderForLayoutPosition(0) == null) return;
            state.getItemCount();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    if (!TextUtils.isEmpty(promotionText)) {
                        // Promotion banner above the first item, text centered in it
                        int bottom = view.getTop();
                        int top = view.getTop() - topHeight;
                        c.drawRect(view.getLeft(), top, view.getRight(), bottom, topPaint);
                        // Centers the text in the band. x is half the canvas width minus half the
                        // text width: 1080 and 300 give 390. ascent is negative, so subtracting
                        // half of descent+ascent moves the baseline down until the glyphs sit
                        // centered on the band's middle.
                        int TxtStartX = (int) ((c.getWidth()/2) - (textPaint.measureText(promotionText)/2));
                        int TxtStartY = (int) ((top + topHeight/2) - ((textPaint.descent() + textPaint.ascent()) / 2));
                        c.drawText(promotionText, TxtStartX, TxtStartY, textPaint);
                        continue;
                    }

                }
                // The strip runs from dividerHeight above the row up to the row's top, which is
                // the space reserved in getItemOffsets.
                int top = view.getTop();
                int bottom = view.getTop() - dividerHeight;
                c.drawRect(view.getLeft(), bottom, view.getRight(), top, dividerPaint);
            }
        }


    }

    /**
     * Reserves offset pixels above the first row of a vertical list only, painted in the same
     * color as the divider strips.
     */
    private static class TopOffsetDecoration extends RecyclerView.ItemDecoration {

        private Paint paint;
        private int offset;

        public TopOffsetDecoration(int offset) {
            this.offset = offset;
            paint = new Paint();
            paint.setColor(Color.parseColor("#F2F3EE"));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // As in PromotionTopDivide, the cast needs a LinearLayoutManager, and only position 0
            // receives the offset.
            if (((LinearLayoutManager)parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = offset;
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (parent.findViewHolderForLayoutPosition(0) == null) return;
            View view = parent.findViewHolderForLayoutPosition(0).itemView;
            int bottom = view.getTop();
            int top = view.getTop() + offset;
            c.drawRect(view.getLeft(), top, view.getRight(), bottom, paint);
        }
    }

}
