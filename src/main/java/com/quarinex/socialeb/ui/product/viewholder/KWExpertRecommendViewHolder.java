/*
 * Fills the expert recommendation card in a product detail list: an avatar, a "recommended by"
 * label, an HTML recommendation body with tappable links, and an expand/collapse toggle. The
 * constructor binds the views and an avatar click that opens the recommender's card page. setData
 * binds content only once per model, guarded by the model's refresh flag. After a short delay, the
 * body's laid-out line count decides whether the toggle shows, and toggleExpand switches the body
 * between three lines and no limit, using the toggle's label as its state.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.BuyerInfo;
import com.quarinex.socialeb.util.ImageLoader2;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.constants.ApiUrls;

import app.product.ProductDetailBuilder;

import app.product.model.BuyerModel;
import app.product.model.ProductItemModel;

import linktext.LinkListener;
import linktext.LinkTextHelper;

/**
 * 专家推荐
 */
public class KWExpertRecommendViewHolder extends IProductDetailViewHolder {
    private Context context;
    /**
     * Set by setData and read by the avatar click, so a tap before any bind does nothing.
     */
    private BuyerModel expertModel;

    private ImageView expertImage;
    private TextView nameText;
    private TextView contentText;
    private TextView moreText;

    /**
     * Outside listener that is told of each toggle tap; it may be null.
     */
    private View.OnClickListener moreClickListener;

    public KWExpertRecommendViewHolder(final View itemView, View.OnClickListener moreListener) {
        super(itemView);
        context = itemView.getContext();
        expertImage = (ImageView) itemView.findViewById(R.id.expert_img);
        nameText = (TextView) itemView.findViewById(R.id.expert_name);
        contentText = (TextView) itemView.findViewById(R.id.expert_content);
        moreText = (TextView) itemView.findViewById(R.id.expert_more);

        this.moreClickListener = moreListener;

        expertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expertModel == null) {
                    return;
                }
                BuyerInfo userInfo = expertModel.getBuyerInfo();
                if (userInfo == null) {
                    return;
                }
                //打开专家名片
                String uid = userInfo.getBuyer_uid();
                // The buyer uid and a fixed "6" fill the card URL template's placeholders in that
                // order.
                String url = String.format(ApiUrls.WebUrls.userCardUrl, uid, "6");
                RouteNavigator.openH5(context, url);
            }
        });
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        // Any other model type is ignored and the views keep their content.
        if (itemModel.getModelType() != 2207) {
            return;
        }
        expertModel = (BuyerModel) itemModel;

        // A model that was already bound returns here and leaves the current views untouched.
        if (!expertModel.isRefreshData()) {
            return;
        }

        //只刷新一次
        expertModel.setRefreshData(false);
        // The refresh flag was cleared just above, before these checks. A model that lacks a uid
        // or recommendation text is skipped now and on every later bind.
        final BuyerInfo buyerInfo = expertModel.getBuyerInfo();
        if (buyerInfo == null
                || TextUtils.isEmpty(buyerInfo.getBuyer_uid())
                || TextUtils.isEmpty(buyerInfo.getExpertRecommend())) {
            return;
        }

        //头像
        ImageLoader2.display(ImageLoader2.resizeUrl(buyerInfo.getBuyer_photo(), 96, 96), expertImage, ImageLoader2.displayOptions(R.drawable.expert_img, new RoundedBitmapDisplayer(70)));
        //用户名称
        if (!TextUtils.isEmpty(buyerInfo.getReferrer())) {
            // Runs only when a referrer is present, so the label is the referrer plus the suffix;
            // for example, referrer "A" gives "A推荐". Otherwise the previous label stays.
            nameText.setText((!TextUtils.isEmpty(buyerInfo.getReferrer()) ? buyerInfo.getReferrer() : "商品经理") + "推荐");
        }
        //详情内容
        contentText.setText(Html.fromHtml(ProductDetailBuilder.trimParagraphs(buyerInfo.getExpertRecommend())));
        // Makes the links in the rendered HTML tappable: each opens as an H5 page and is drawn in
        // the darkgray3 color.
        LinkTextHelper.getInstance().bindLinks(contentText, new LinkListener() {
            @Override
            public void onLinkClick(View widget, String url) {
                RouteNavigator.openH5(context, url);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(ContextCompat.getColor(context, R.color.darkgray3));
            }
        });

        //展开/收起
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The body and label change first, so the outside listener runs after the new
                // state is in place.
                toggleExpand();
                if (moreClickListener != null) {
                    moreClickListener.onClick(view);
                }
            }
        });

        //延时后根据内容行数决定是否显示展开按钮
        Observable.just(moreText.getText().toString())
                .delay(300L, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String text) throws Exception {
                        // An empty toggle label stops the chain, so visibility and icon are
                        // updated only when the toggle already has text.
                        return !TextUtils.isEmpty(text);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        // Runs on the main thread about 300 ms after the bind, once the body has
                        // been laid out; before layout, getLineCount reports 0.
                        int maxLines = contentText.getMaxLines();
                        // For example, 5 lines makes the toggle VISIBLE and 3 lines makes it GONE.
                        moreText.setVisibility(contentText.getLineCount() <= 3 ? View.GONE : View.VISIBLE);
                        Drawable drawable;
                        // A maxLines above 3 means the body is expanded (toggleExpand sets
                        // Integer.MAX_VALUE), so the down icon is used; otherwise the up icon.
                        if (maxLines > 3) {
                            drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_btn_down);
                        } else {
                            drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_btn_up);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                });
    }

    /**
     * Bodies of three lines or fewer never toggle. The collapsed label means "expand next". Each
     * branch sets the opposite label and matching arrow, so the label, icon and maxLines stay in
     * step.
     */
    private void toggleExpand() {
        if (contentText.getLineCount() <= 3) {
            return;
        }
        if (TextUtils.equals(moreText.getText().toString(), "查看完整信息")) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            moreText.setText("收起完整信息");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_btn_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            contentText.setMaxLines(3);
            moreText.setText("查看完整信息");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.product_detail_btn_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
