/*
 * Lists CMS modules whose view classes live in the package of CmsViewHolder. Each row is bound to
 * its own listener, which opens links, loads images, navigates to product detail, and adds a
 * product to or removes it from the shop through the ShopPresenter. View types unknown to
 * DefaultCmsViewFactory get an empty layout and are never bound. The presenter and fragment
 * manager are static, so every instance shares the values passed to the most recent constructor.
 */
package com.quarinex.socialeb.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.home.model.CmsModel70006;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.home.util.DefaultCmsViewFactory;
import com.quarinex.socialeb.ui.home.view.CmsView70006;
import com.quarinex.socialeb.ui.home.view.CmsViewHolder;
import com.quarinex.socialeb.ui.home.view.ICmsView;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.ImageSizeType;

import java.util.List;

import app.constants.ApiUrls;
import app.cms.listener.ProductCmsListener;
import observer.SuccessObserver;
import app.shop.data.ShopPresenter;

public class ChildAdapter extends ItemAdapter<CmsModel> {

    private LayoutInflater inflater;

    private DefaultCmsViewFactory cmsHelper = new DefaultCmsViewFactory();
    static ShopPresenter storeService;
    static FragmentManager fragmentManager;
    private Context context;
    private String pageTag;

    public ChildAdapter(Context context, String tag, ShopPresenter storeService, FragmentManager fragmentManager) {
        ChildAdapter.storeService = storeService;
        ChildAdapter.fragmentManager = fragmentManager;
        this.pageTag = tag;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Removes every item equal to one in the subList range, with start inclusive and end
     * exclusive.
     */
    public void removeItems(int start, int end) {
        getItems().removeAll(getItems().subList(start, end));
    }

    @Override
    public void addItems(List<CmsModel> listCms) {
        super.addItems(listCms);
    }


    @Override
    protected int onGetItemViewType(int position) {
        // The model's own view type decides which factory view is built.
        return getItem(position).getViewType();
    }

    @Override
    protected ViewHolder onCreateViewHolder(int viewType, ViewGroup parent) {
        // The package name is the lookup scope for DefaultCmsViewFactory. The built view is
        // wrapped together with this adapter so that bound rows can request their own redraw.
        if (cmsHelper.isCmsView(viewType, CmsViewHolder.class.getPackage().getName())) {
            return new CmsItemViewHolder(cmsHelper.buildCmsView(parent.getContext(), viewType, CmsViewHolder.class.getPackage().getName()), this);
        } else {
            return new EmptyViewHolder(inflater.inflate(R.layout.layout_empty_view, parent, false));
        }
    }


    @Override
    protected void onBindViewHolder(int position, ViewHolder holder) {
        // EmptyViewHolder rows carry no data, so only CMS rows are bound.
        if (holder instanceof CmsItemViewHolder) {
            ((CmsItemViewHolder) holder).bindModel(getItem(position), pageTag, position);
        }
    }


    private static class CmsItemViewHolder extends ViewHolder {

        private View view;
        ChildAdapter adapter;

        private CmsItemViewHolder(View view, ChildAdapter adapter) {
            super(view);
            this.view = view;
            this.adapter = adapter;
        }

        /**
         * A new listener is built on every bind, so its callbacks capture this row's position and
         * view. The position is used later to redraw just this row after a shop change.
         */
        private void bindModel(CmsModel cmsModel, String tag, final int position) {
            ProductCmsListener listener = new ProductCmsListener() {
                @Override
                public void onCmsViewClickListener(CmsModel model, String h5Link, boolean resetLink) {
                    // Null or empty links are ignored.
                    if (!TextUtils.isEmpty(h5Link)) {
                        RouteNavigator.openH5(view.getContext(), h5Link);
                    }
                }

                @Override
                public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType imageSizeType, int defaultImageRes) {
                    // Always uses the fixed default drawable and ignores the requested size type
                    // and defaultImageRes.
                    ImageLoader2.load(imageView.getContext(), url, imageView, R.drawable.icon_default_item_2);
                }

                @Override
                public void onProductClick(Product product) {
                    // The analytics report is sent before navigating to the ProductDetail route
                    // with the same skuid.
                    AnalyticsUtil.report(ApiUrls.goodsDetailUrl, "skuid", product.getSkuid());
                    Router.getInstance().build("ProductDetail").with("skuid", product.getSkuid()).navigate(view.getContext());
                }

                @Override
                public void onProductAddToCart(Product product) {

                }

                @Override
                public void onProductBuy(final Product product) {
                    // 2 removes the product from the shop, 1 adds it
                    if (product.isJoinStore()) {
                        // The product flag is flipped and the row redrawn only in onSuccess. A
                        // request that does not succeed leaves the displayed state as it was.
                        storeService.operateSku(product.getSkuid(), 2).subscribe(new SuccessObserver<RespModel>(view.getContext()) {
                            @Override
                            public void onSuccess(RespModel value) {
                                product.setJoinStore(false);
                                adapter.notifyItemChanged(position);
                                AppUtils.showToast(view.getContext(), "已移出店铺");
                            }
                        });
                    } else {
                        storeService.operateSku(product.getSkuid(), 1).subscribe(new SuccessObserver<RespModel>(view.getContext()) {
                            @Override
                            public void onSuccess(RespModel value) {
                                product.setJoinStore(true);
                                adapter.notifyItemChanged(position);
                                AppUtils.showToast(view.getContext(), "已加入店铺");
                            }
                        });
                    }
                }

                @Override
                public void onCmsReportEvent(Object cmsModelObj, int viewType, String event, String jsonStr) {

                }



                @Override
                public void onCmsModelClick(CmsModel model, Object obj) {
                    // Only CmsView70006 rows handle this. obj is cast to that model's DataBean,
                    // and its link is opened as an H5 page.
                    if (view instanceof CmsView70006) {
                        CmsModel70006.DataBean bean = (CmsModel70006.DataBean) obj;
                        RouteNavigator.openH5(view.getContext(),bean.getLink());
                    }
                }
            };
            // Two view contracts are supported. A CmsView gets a null second data argument. An
            // ICmsView gets this adapter and may throw CloneNotSupportedException, which is
            // printed and otherwise ignored.
            if (view instanceof CmsView) {
                ((CmsView) view).setCmsViewListener(listener);
                ((CmsView) view).setData(cmsModel, null);
            } else if (view instanceof ICmsView) {
                ((ICmsView) view).setCmsViewListener(listener);
                try {
                    ((ICmsView) view).setData(cmsModel, adapter);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static class EmptyViewHolder extends ViewHolder {

        /**
         * Provide a reference to the type of views that you are using (custom ViewHolder)
         *
         * @param itemView The view of the item.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
