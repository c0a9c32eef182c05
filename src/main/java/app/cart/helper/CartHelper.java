/*
 * Static helpers for a shopping-cart screen that turn a mixed list of cart rows (CartProductInfo,
 * CartProductWrapper, CartItem and marker objects) into id strings, grouped adapter sections,
 * banner texts, recommendation rows and gift sections, and bind the results to Android views,
 * spans, Glide image loads and animations. buildCartSections produces the headers and product rows
 * that toggleModel, setWeightSelected and getSelectedModelIds later edit and read in place. For
 * the promotion banner, markSecKillAndDepreciate fills caller-owned index lists that
 * scrollToBanner and updateBannerVisibility then read, so it has to run first whenever the data
 * changes. The class keeps no state of its own, but many methods mutate the lists and views they
 * receive, and loadAddressesInto does so asynchronously.
 */
package app.cart.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.component.util.GlobalPurchaseUtil;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel;
import com.quarinex.socialeb.ui.cart.model.AddressItem;
import com.quarinex.socialeb.ui.cart.model.BlackGoldReturnItem;
import com.quarinex.socialeb.ui.cart.model.BlackGoldRuleItem;
import com.quarinex.socialeb.ui.cart.model.CartChangeBuySellerModel;
import com.quarinex.socialeb.ui.cart.model.CartChangeItem;
import com.quarinex.socialeb.ui.cart.model.CartGiftModel;
import com.quarinex.socialeb.ui.cart.model.CartGiftOpModel;
import com.quarinex.socialeb.ui.cart.model.CartItem;
import com.quarinex.socialeb.ui.cart.model.CartOftenShopInfo;
import com.quarinex.socialeb.ui.cart.model.CartPicText;
import com.quarinex.socialeb.ui.cart.model.CartProduct;
import com.quarinex.socialeb.ui.cart.model.CartProductInfo;
import com.quarinex.socialeb.ui.cart.model.CartProductList;
import com.quarinex.socialeb.ui.cart.model.CartProductWrapper;
import com.quarinex.socialeb.ui.cart.model.CartPromotionItem;
import com.quarinex.socialeb.ui.cart.model.CartShopSpecInfo;
import com.quarinex.socialeb.ui.cart.model.CartSpacerModel;
import com.quarinex.socialeb.ui.cart.model.CartSummary;
import com.quarinex.socialeb.ui.cart.model.CartTipDetail;
import com.quarinex.socialeb.ui.cart.model.CartTipModel;
import com.quarinex.socialeb.ui.cart.model.CartTipModel2;
import com.quarinex.socialeb.ui.cart.model.CartTextModel;
import com.quarinex.socialeb.ui.cart.view.WrapContentLinearLayoutManager;
import com.quarinex.socialeb.ui.product.model.ProductGiftModel;
import com.example.kwmodulesearch.view.CenteredImageSpan;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.view.MTextView;
import com.quarinex.socialeb.view.VerticalImageSpan;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import app.address.util.AddressCacheManager;

/**
 * Has no fields, so every result depends only on the arguments; callers own the lists and views
 * and see the changes made to them.
 */
public class CartHelper {

    // ---------- util ----------
    public static List<Integer> collectSelectedIds(List<Object> dataList) {
        // Collects the ids of selected entries in list order. A CartProductInfo gives getId, a
        // wrapper gives its inner info's id only when that info is non-null, and a CartItem gives
        // its skuid; any other type is ignored. Null or empty input yields a new empty list, never
        // null.
        List<Integer> ids = new ArrayList<>();
        if (dataList == null || dataList.size() < 1) return ids;
        for (Object data : dataList) {
            if (data == null) continue;
            if (data instanceof CartProductInfo) {
                CartProductInfo info = (CartProductInfo) data;
                if (info.isSelect()) ids.add(info.getId());
            } else if (data instanceof CartProductWrapper) {
                CartProductInfo info0 = ((CartProductWrapper) data).getProductInfo();
                if (info0 != null && info0.isSelect()) ids.add(info0.getId());
            } else if (data instanceof CartItem) {
                CartItem item = ((CartItem) data);
                if (item.isSelected()) ids.add(item.getSkuid());
            }
        }
        return ids;
    }

    /**
     * Joins with commas and no trailing separator, e.g. [3, 7, 9] gives "3,7,9" and [4] gives "4";
     * null or empty gives "". joinIdsPipe below runs the same loop with "|", so [3, 7, 9] gives
     * "3|7|9".
     */
    public static String joinIds(List<Integer> ids) {
        if (ids == null || ids.size() < 1) return "";
        if (ids.size() == 1) return String.valueOf(ids.get(0));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                sb.append(ids.get(i));
            } else {
                sb.append(ids.get(i)).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Same comma join for strings; joinProductInfos passes signatures that each already end with
     * "|", so the output reads "...|,...|".
     */
    private static String joinStrings(List<String> values) {
        if (values == null || values.size() < 1) return "";
        if (values.size() == 1) return String.valueOf(values.get(0));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i == values.size() - 1) {
                sb.append(values.get(i));
            } else {
                sb.append(values.get(i)).append(",");
            }
        }
        return sb.toString();
    }

    public static String joinIdsPipe(List<Integer> ids) {
        if (ids == null || ids.size() < 1) return "";
        if (ids.size() == 1) return String.valueOf(ids.get(0));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                sb.append(ids.get(i));
            } else {
                sb.append(ids.get(i)).append("|");
            }
        }
        return sb.toString();
    }
    /**
     * 长板或短板的判断
     */
    public static boolean isLengthWithinLimit(int tipNumber, int buyTime, String moduleDes) {
        // The trimmed text length decides the result. Null or blank text gives length 0, which
        // fails every branch, so the result is false. With tipNumber 1, buyTime 0 and "abcde" the
        // first branch returns true. With both counts positive only the last check applies, so a
        // 10-character text returns true and a 15-character one returns false.
        int moduleLength = moduleDes != null ? moduleDes.trim().length() : 0;
        if (tipNumber > 0 && buyTime <= 0 && moduleLength <= 7 && moduleLength > 0) {
            return true;
        }
        if (buyTime > 0 && tipNumber <= 0 && moduleLength <= 7 && moduleLength > 0) {
            return true;
        }

        return moduleLength <= 14 && moduleLength > 0;
    }

    public static String textOrDefault(String tv, int defaultid) {

        // Returns the default id as text when tv is null or empty, e.g. (null, 12) gives "12"; any
        // non-empty tv comes back unchanged.
        return TextUtils.isEmpty(tv) ? String.valueOf(defaultid) : tv;
    }


    private static void scrollToPosition(Context context, int pos, RecyclerView rvList, boolean first) {
        // Positions outside the adapter's range are dropped before scrolling, so the layout
        // manager never receives an invalid index.
        if (rvList == null || rvList.getAdapter() == null || context == null) return;
        if (pos < 0 || pos >= rvList.getAdapter().getItemCount()) return;
        // stopScroll halts a running fling first, so leftover momentum does not move the list away
        // from the target after the jump.
        rvList.stopScroll();
        // The cast assumes the list uses WrapContentLinearLayoutManager. When first is true the
        // item is placed at offset 0; otherwise it is placed the cart_promotion_banner_height
        // dimension in pixels below the top. Exceptions thrown while scrolling are printed and
        // swallowed.
        WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = (WrapContentLinearLayoutManager) rvList.getLayoutManager();
        try {
            mWrapContentLinearLayoutManager.scrollToPositionWithOffset(pos, first ? 0 : context.getResources().getDimensionPixelOffset(com.quarinex.socialeb.R.dimen.cart_promotion_banner_height));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns cart rows into adapter sections grouped by module weight. Each row becomes a
     * CartProduct copied from a CartProductInfo, a CartItem or the info inside a
     * CartProductWrapper.
     */
    public static List<AdapterItem> buildCartSections(List<Object> cartProductInfos, List<CartSummary.ModuleDes> cartModuleDesList, boolean autoSelect) {
        List<AdapterItem> sections = new ArrayList<>();

        // If either input is empty, no sections are built.
        if (cartProductInfos == null || cartProductInfos.size() < 1 || cartModuleDesList == null || cartModuleDesList.size() < 1)
            return sections;

        List<CartProduct> products = new ArrayList<>();
        for (Object item : cartProductInfos) {
            if (item == null) continue;
            CartProduct product = new CartProduct();

            if (item instanceof CartProductInfo) {
                CartProductInfo productInfo = (CartProductInfo) item;

                product.setId(productInfo.getId());
                product.setPic(productInfo.getPic());
                product.setDesc(productInfo.getTitle());
                product.setPrice(productInfo.getSell());
                product.setWeight(productInfo.getWeight());
                product.setBuyTime(productInfo.getBuyTime());

                products.add(product);
            } else if (item instanceof CartItem) {
                CartItem cartItem = ((CartItem) item);
                product.setId(cartItem.getSkuid());
                product.setPic(cartItem.getPic());
                product.setDesc(cartItem.getName());
                product.setPrice(cartItem.getSell());
                product.setWeight(cartItem.getWeight());
                product.setBuyTime(cartItem.getBuyTime());

                products.add(product);
            } else if (item instanceof CartProductWrapper) {
                CartProductInfo productInfo1 = ((CartProductWrapper) item).getProductInfo();
                product.setId(productInfo1.getId());
                product.setPic(productInfo1.getPic());
                product.setDesc(productInfo1.getTitle());
                product.setPrice(productInfo1.getSell());
                product.setWeight(productInfo1.getWeight());
                product.setBuyTime(productInfo1.getBuyTime());
                // Only wrapper-built products take autoSelect and the exception flag; bindItemView
                // reads that flag to show a one-line name with no price.
                product.setSelect(autoSelect);
                product.setException(true);

                products.add(product);
            }
        }

        if (products.size() < 1) return sections;

        // Modules are visited in the given order, so section order follows cartModuleDesList
        // rather than the cart list. Modules with empty text are skipped, products whose weight
        // matches no module never appear, and a weight listed twice produces its group twice.
        for (CartSummary.ModuleDes des : cartModuleDesList) {
            int weight = des.getWeight();
            String desc = des.getModule();
            if (TextUtils.isEmpty(desc)) continue;


            //筛选出与权重匹配的商品
            List<CartProduct> cartProducts = new ArrayList<>();
            for (CartProduct product : products) {
                if (product.getWeight() == weight) cartProducts.add(product);
            }
            if (cartProducts.size() < 1) continue;

            // Sorting relies on CartProduct's natural ordering.
            Collections.sort(cartProducts);

            //先添加提示
            CartTipModel2 cartTipModel2 = new CartTipModel2();
            cartTipModel2.setWeight(weight);
            cartTipModel2.setDesc(desc);
            sections.add(cartTipModel2);

            CartProductList cartProductList = new CartProductList();

            // Products are packed into CartProductList rows. A full row is flushed before the next
            // product goes in, and the last row is flushed after the final product, so no empty
            // row is ever added. The header becomes selected as soon as any product in the group
            // is selected. If rows fill at two, three products yield header, row[a, b], row[c].
            for (int i = 0; i < cartProducts.size(); i++) {
                CartProduct product = cartProducts.get(i);

                //设置全选状态
                if (product.isSelect() && !cartTipModel2.isSelect()) cartTipModel2.setSelect(true);

                //当前行已满时另起一行
                if (cartProductList.isFull()) {
                    sections.add(cartProductList);
                    cartProductList = new CartProductList();
                }
                cartProductList.getModels().add(product);

                //添加最后一行
                if (i == cartProducts.size() - 1) {
                    sections.add(cartProductList);
                }
            }
        }
        return sections;
    }

    public static void bindItemView(Context context, ViewGroup v, TextView skuName, TextView skuPrice,
                                    TextView skuQty, ImageView skuPic, CartProduct product, View.OnClickListener onClickListener) {
        // Any null argument leaves every view untouched.
        if (null == context || null == v || null == skuName || null == skuPrice
                || null == skuQty || null == skuPic || null == product || null == onClickListener) return;

        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(onClickListener);

        skuName.setText(product.getDesc());
        // Exception products, the wrapper-built ones, get a one-line name and no price; all others
        // get two lines and a price formatted through price_no_space.
        skuName.setMaxLines(product.isException() ? 1 : 2);
        skuPrice.setVisibility(product.isException() ? View.GONE : View.VISIBLE);
        skuPrice.setText(String.format(context.getString(com.quarinex.socialeb.R.string.price_no_space),
                StringUtils.formatAmount(product.getPrice())));
        skuQty.setSelected(product.isSelect());

        // The height copies the current layout-param width, which makes the image square when the
        // width is a fixed size.
        ViewGroup.LayoutParams lp = skuPic.getLayoutParams();
        lp.height = lp.width;
        skuPic.setLayoutParams(lp);

        //图像加载
        loadImage(context, product.getPic(), skuPic);
    }

    /**
     * Flips the select flag of the product with this id and weight, stopping at the first match
     * inside each row. It then checks whether every product of that weight is selected and writes
     * the result to the matching CartTipModel2 headers. Items are changed in place, and the
     * returned list is a new list holding the same objects. Weight -1 or empty input returns an
     * empty list and changes nothing.
     */
    public static List<AdapterItem> toggleModel(List<AdapterItem> models, int id, int weight) {
        List<AdapterItem> models2 = new ArrayList<>();
        if (models == null || models.size() < 1) return models2;
        if (-1 == weight) return models2;

        for (AdapterItem item : models) {
            if (item instanceof CartProductList) {
                CartProductList cartProductList = (CartProductList) item;
                if (cartProductList.getModels() != null && cartProductList.getModels().size() >= 1) {
                    for (CartProduct cartProduct : cartProductList.getModels()) {
                        if (weight == cartProduct.getWeight() && id == cartProduct.getId()) {
                            boolean b = !cartProduct.isSelect();
                            cartProduct.setSelect(b);
                            break;
                        }
                    }
                }
            }
        }

        //判断该权重下是否全部选中
        boolean select = true;
        // select stays true only while no product of this weight is unselected. Rows [w1 selected,
        // w1 unselected] give false, and a weight with no products leaves it true.
        for (AdapterItem model : models) {
            if (!select) break;
            if (model instanceof CartProductList) {
                CartProductList cartProductList = (CartProductList) model;
                if (cartProductList.getModels() != null && cartProductList.getModels().size() >= 1) {
                    for (CartProduct product : cartProductList.getModels()) {
                        if (weight == product.getWeight()) {
                            if (!product.isSelect()) {
                                select = false;
                                break;
                            }
                        }
                    }
                }
            }
        }

        for (AdapterItem model : models) {
            if (model instanceof CartTipModel2) {
                CartTipModel2 cartTipModel2 = (CartTipModel2) model;
                int w = cartTipModel2.getWeight();
                if (w == weight) {
                    cartTipModel2.setSelect(select);
                }
            }
        }

        models2.addAll(models);
        return models2;
    }

    /**
     * Sets every header and product of the given weight to !select in place, then returns a new
     * list holding the same items. Weight -1 or empty input returns an empty list and changes
     * nothing.
     */
    public static List<AdapterItem> setWeightSelected(List<AdapterItem> models, int weight, boolean select) {
        List<AdapterItem> models2 = new ArrayList<>();
        if (models == null || models.size() < 1) return models2;
        if (-1 == weight) return models2;

        for (AdapterItem model : models) {
            if (model instanceof CartTipModel2) {
                CartTipModel2 cartTipModel2 = (CartTipModel2) model;
                if (weight == cartTipModel2.getWeight()) cartTipModel2.setSelect(!select);
            } else if (model instanceof CartProductList) {
                CartProductList cartProductList = (CartProductList) model;
                if (cartProductList.getModels() != null && cartProductList.getModels().size() >= 1) {
                    for (CartProduct cartProduct : cartProductList.getModels()) {
                        if (weight == cartProduct.getWeight()) cartProduct.setSelect(!select);
                    }
                }
            }
        }

        models2.addAll(models);
        return models2;
    }

    /**
     * Reads ids only from CartProductList rows, in row order; headers and any other items are
     * ignored.
     */
    public static List<Integer> getSelectedModelIds(List<AdapterItem> models) {
        List<Integer> selects = new ArrayList<>();
        if (models == null || models.size() < 1) return selects;
        for (AdapterItem model : models) {
            if (model instanceof CartProductList) {
                CartProductList cartProductList = (CartProductList) model;
                if (cartProductList.getModels() == null || cartProductList.getModels().size() < 1)
                    continue;
                for (CartProduct cartProduct : cartProductList.getModels()) {
                    if (cartProduct.isSelect()) selects.add(cartProduct.getId());
                }
            }
        }
        return selects;
    }

    /**
     * Refills the two caller-owned lists with positions in dataList. An item whose pName equals
     * the literal 秒杀 goes into secKillIndexes, and one with getCD() > 0 goes into
     * depreciateIndexes, so one index can land in both. The lists are cleared only after the
     * guard, so a null or empty dataList leaves earlier indexes in place.
     */
    public static void markSecKillAndDepreciate(Context context, List<Object> dataList, List<Integer> secKillIndexes, List<Integer> depreciateIndexes) {
        if (context == null || secKillIndexes == null || depreciateIndexes == null
                || dataList == null || dataList.size() < 1)
            return;
        secKillIndexes.clear();
        depreciateIndexes.clear();

        for (int i = 0; i < dataList.size(); i++) {
            Object data = dataList.get(i);
            if (data == null) continue;

            if (data instanceof CartProductInfo) {
                CartProductInfo cartProductInfo = (CartProductInfo) data;
                if (TextUtils.equals("秒杀", cartProductInfo.getPName())) secKillIndexes.add(i);

                if (cartProductInfo.getCD() > 0) depreciateIndexes.add(i);
            }
        }
    }

    /**
     * Runs the same scan into local lists and passes each list's size as its count, so
     * buildBannerText always finds count equal to size and returns a has_ string. For example, two
     * secKill rows give cart_promotion_banner_has_sec_kill formatted with 2. If no row qualifies,
     * the result is "".
     */
    public static String buildPromotionBannerText(Context context, List<Object> dataList) {
        if (context == null || dataList == null || dataList.size() < 1) return "";
        List<Integer> secKillIndexes = new ArrayList<>();
        List<Integer> depreciateIndexes = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            Object data = dataList.get(i);
            if (data == null) continue;

            if (data instanceof CartProductInfo) {
                CartProductInfo cartProductInfo = (CartProductInfo) data;
                if (TextUtils.equals("秒杀", cartProductInfo.getPName())) secKillIndexes.add(i);

                if (cartProductInfo.getCD() > 0) depreciateIndexes.add(i);
            }
        }

        return (secKillIndexes.size() < 1 && depreciateIndexes.size() < 1) ? "" :
                buildBannerText(context, secKillIndexes, depreciateIndexes, secKillIndexes.size(), depreciateIndexes.size());
    }

    // start******************************************************购物车促销横幅

    public static void scrollToBanner(Context context, RecyclerView rvList, List<Integer> secKillIndexes,
                                      List<Integer> depreciateIndexes, int offset) {
        // secKill indexes take priority, and depreciate indexes are used only when there are none.
        // offset picks an entry cyclically: indexes [2, 5, 9] with offset 4 give 4 % 3 = 1, so
        // position 5. offset must be non-negative, because a negative remainder would index out of
        // range.
        if (context == null || rvList == null || secKillIndexes == null || depreciateIndexes == null)
            return;

        if (secKillIndexes.size() > 0) {
            int index = offset % secKillIndexes.size();
            int position = secKillIndexes.get(index);
            scrollToPosition(context, position, rvList, shouldScrollToFirst(secKillIndexes, depreciateIndexes));
        } else if (depreciateIndexes.size() > 0) {
            int index = offset % depreciateIndexes.size();
            int position = depreciateIndexes.get(index);
            scrollToPosition(context, position, rvList, shouldScrollToSecond(secKillIndexes, depreciateIndexes));
        }
    }

    /**
     * True only when there is exactly one secKill index and no depreciate index (or a list is
     * null). In that case the target goes to the top instead of to the banner-height offset.
     */
    private static boolean shouldScrollToFirst(List<Integer> secKillIndexes, List<Integer> depreciateIndexes) {
        return secKillIndexes == null || depreciateIndexes == null
                || (secKillIndexes.size() == 1 && depreciateIndexes.size() == 0);
    }

    /**
     * Mirror of shouldScrollToFirst for the depreciate side: exactly one depreciate index and no
     * secKill index.
     */
    private static boolean shouldScrollToSecond(List<Integer> secKillIndexes, List<Integer> depreciateIndexes) {
        return secKillIndexes == null || depreciateIndexes == null
                || (secKillIndexes.size() == 0 && depreciateIndexes.size() == 1);
    }

    public static void updateBannerVisibility(List<Object> dataList, List<Integer> secKillIndexes, List<Integer> depreciateIndexes,
                                              int secKillCount, int depreciateCount, boolean isHidden, ViewGroup v) {
        // Visibility changes only when every condition holds; otherwise the view keeps whatever
        // state it had. The conditions are a positive count, at least one recorded index, fewer
        // recorded indexes than the count on at least one side, and a CartTextModel in dataList.
        // For example, secKillCount 3 with two indexes and a marker present qualifies, and
        // isHidden then picks GONE or VISIBLE.
        if (dataList == null || dataList.isEmpty() || secKillIndexes == null || depreciateIndexes == null || v == null)
            return;

        boolean b = (secKillCount > 0 || depreciateCount > 0)
                && (secKillIndexes.size() > 0 || depreciateIndexes.size() > 0)
                && (secKillIndexes.size() < secKillCount
                || depreciateIndexes.size() < depreciateCount)
                && hasSpecialMarker(dataList);

        if (b) {
            boolean isHiddenFinal = isHidden;
            v.setVisibility(isHiddenFinal ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Null entries never match, so only an actual CartTextModel instance returns true.
     */
    private static boolean hasSpecialMarker(List<Object> dataList) {
        if (dataList == null || dataList.isEmpty()) return false;
        for (Object data : dataList) {
            if (data instanceof CartTextModel) return true;
        }
        return false;
    }

    /**
     * secKill wins over depreciate. When the count equals the number of indexes, the has_ string
     * is formatted with that number; otherwise the next_ string, which takes no argument, is
     * returned.
     */
    private static String buildBannerText(Context context, List<Integer> secKillIndexes, List<Integer> depreciateIndexes, int secKillCount, int depreciateCount) {
        if (context == null || secKillIndexes == null || depreciateIndexes == null) return "";
        if (secKillIndexes.size() < 1 && depreciateIndexes.size() < 1) return "";

        if (secKillIndexes.size() > 0) {
            if (secKillCount == secKillIndexes.size()) {
                return context.getString(com.quarinex.socialeb.R.string.cart_promotion_banner_has_sec_kill, secKillIndexes.size());
            }
            return context.getString(com.quarinex.socialeb.R.string.cart_promotion_banner_next_sec_kill);
        } else if (depreciateIndexes.size() > 0) {
            if (depreciateCount == depreciateIndexes.size()) {
                return context.getString(com.quarinex.socialeb.R.string.cart_promotion_banner_has_depreciate, depreciateIndexes.size());
            }
            return context.getString(com.quarinex.socialeb.R.string.cart_promotion_banner_next_depreciate);
        }
        return "";
    }


    public static void addTipHeader(Context context, List<Object> dataList, CartTipDetail item4Tip, String promotionBannerText) {


        // The tip goes to the head of dataList only when it has an image or a title. context and
        // promotionBannerText are not read, and item4Tip must be non-null.
        if (!TextUtils.isEmpty(item4Tip.getImage()) || !TextUtils.isEmpty(item4Tip.getTitle()))
            dataList.add(0, item4Tip);
    }

    private static boolean hasPromotionText(Context context, List<Object> dataList) {
        if (context == null || dataList == null || dataList.size() < 1) return false;
        // True exactly when at least one row counts as secKill or depreciate, because only then
        // does the banner text come back non-empty.
        return !TextUtils.isEmpty(buildPromotionBannerText(context, dataList));
    }

    // end********************************************************购物车促销横幅
    private static void bindGroupText(ViewGroup groupCartTips, TextView groupCartTitle, String groupCartText) {
        // Empty text fades the group out and hides it. Otherwise showView restores visibility and
        // full alpha before the title is set, which undoes the zero alpha left by an earlier fade.
        if (groupCartTitle == null) return;

        if (TextUtils.isEmpty(groupCartText)) {
            fadeOutAndHide(groupCartTips);
        } else {
            showView(groupCartTips);
            groupCartTitle.setText(groupCartText);
        }
    }

    /**
     * Only CartProductWrapper entries with a non-null product info contribute ids; plain
     * CartProductInfo and CartItem rows are skipped.
     */
    public static List<Integer> getProductIds(List<Object> dataList) {
        List<Integer> productIds = new ArrayList<>();
        if (dataList == null || dataList.size() < 1) return productIds;
        for (Object data : dataList) {
            if (data == null) continue;
            if (!(data instanceof CartProductWrapper)) continue;
            CartProductInfo info = ((CartProductWrapper) data).getProductInfo();
            if (info == null) continue;
            productIds.add(info.getId());
        }
        return productIds;
    }

    /**
     * Returns true when the list already holds a CartSpacerModel, or when it was empty, in which
     * case one spacer is added. A non-empty list without a spacer returns false and is left
     * unchanged. A null list returns true and nothing is added.
     */
    public static boolean ensureAddPlaceholder(List<Object> dataList) {
        if (dataList == null) return true;
        if (dataList.size() == 0) {
            dataList.add(new CartSpacerModel());
            return true;
        } else {
            for (Object data : dataList) {
                if (data instanceof CartSpacerModel) return true;
            }
            return false;
        }
    }

    /**
     * The badge text comes first, and BadgeSpan covers exactly its characters: badge "AB" and
     * title "xyz" give "ABxyz" with the span on indices 0 to 2. badgeResult must be non-null
     * because its length is read.
     */
    public static SpannableStringBuilder buildSpannableText(Context context, String badgeResult, String title) {
        String badge = badgeResult + title;
        SpannableStringBuilder ssb = new SpannableStringBuilder(badge);
        ssb.setSpan(new BadgeSpan(context), 0,
                badgeResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Same layout as buildSpannableText, but normal is appended as a CharSequence, so any spans it
     * already carries are kept after the badge.
     */
    public static SpannableStringBuilder buildSpannableSequence(Context context, String badge, CharSequence normal) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(badge).append(normal);
        ssb.setSpan(new BadgeSpan(context), 0, badge.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static void bindGlobalPurchaseText(Context context, TextView titleView, String optionLink, String couponDesc, String title) {
        // optionLink takes priority over couponDesc. The three-character prefix at indices 0 to 3
        // is drawn as the bg_qqg image, and two spaces separate it from the title. With only
        // couponDesc the title goes to GlobalPurchaseUtil.bindTitle, and with neither it is set as
        // plain text.
        if (!TextUtils.isEmpty(optionLink)) {  //环球购标签
            SpannableStringBuilder spStr = new SpannableStringBuilder(new StringBuffer("全球购").append("  ").append(title).toString());

            CenteredImageSpan imgSpan = new CenteredImageSpan(context, com.quarinex.socialeb.R.drawable.bg_qqg);
            spStr.setSpan(imgSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setText(spStr);
        } else if (!TextUtils.isEmpty(couponDesc)) {
            GlobalPurchaseUtil.bindTitle(context, titleView, title);
        } else {
            titleView.setText(title);
        }
    }

    public static void bindIconText(Context context, TextView tv, int drawableId, String text) {

        // setBounds to the intrinsic size is needed because an ImageSpan draws its drawable within
        // its bounds, and a freshly loaded drawable has empty bounds. The text is "*  " plus text,
        // and the span replaces the "*" at index 0.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);

        SpannableStringBuilder ssb = new SpannableStringBuilder(new StringBuffer("* ").append(" ").append(text).toString());
        ssb.setSpan(span, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }

    /**
     * Builds one pipe-delimited signature per product and joins them with commas, so each element
     * ends with "|" before the comma. Null or empty input gives "".
     */
    public static String joinProductInfos(List<CartProductInfo> infos) {
        if (null == infos || infos.size() < 1) return "";
        List<String> ids = new ArrayList<>();
        for (CartProductInfo info : infos) {
            String id = productSignature(info);
            ids.add(id);
        }
        return joinStrings(ids);
    }

    /**
     * Field order is id, num, sell, price, category, brand, sId, two fixed 1 values, the global
     * flag as 1 or 0, the select flag as 1 or 0, and a trailing pipe. product must be non-null.
     */
    private static String productSignature(CartProductInfo product) {
        return product.getId() + "|" + product.getNum() + "|" + product.getSell()
                + "|" + product.getPrice() + "|" + product.getCategory()
                + "|" + product.getBrand() + "|" + product.getSId() + "|" + 1
                + "|" + 1 + "|" + (product.isGlobal() ? 1 : 0) + "|" + (product.isSelect() ? 1 : 0) + "|";
    }

    public static void trackCartEvent(String eventId, String eventName) {
        // Every cart event is reported with the same fixed codes and an empty fourth argument;
        // only eventId and eventName vary.
        StatisticsUtils.report("100101", "001", "10012", "", eventId, eventName);
    }

    public static void loadUriImage(Context context, Uri uri, ImageView iv) {
        if (iv == null || context == null) return;
        // DiskCacheStrategy.RESOURCE keeps only the decoded and transformed result on disk, not
        // the original source data.
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(iv);
    }

    public static void loadImage(Context context, String url, ImageView iv) {
        if (iv == null || context == null) return;
        // placeholder and error share one drawable, so loading and failure look the same. override
        // requests a 110×110 pixel decode regardless of the view's size.
        Glide.with(context)
                .load(url)
                .placeholder(com.quarinex.hhc.R.drawable.goods_image_loading)
                .error(com.quarinex.hhc.R.drawable.goods_image_loading)
                .override(110, 110)
                .into(iv);
    }

    public static void loadThumbnail(Context context, String url, ImageView iv) {
        if (iv == null || context == null) return;
        // Same 110×110 decode and error drawable as loadImage, but with no placeholder shown while
        // the request runs.
        Glide.with(context)
                .load(url)
                .error(com.quarinex.hhc.R.drawable.goods_image_loading)
                .override(110, 110)
                .into(iv);
    }

    public static String getModuleNameByWeight(int weight, List<CartSummary.ModuleDes> modules) {
        // Returns the module text of the first entry with this weight. Weight -1, an empty module
        // list or no match gives "".
        if (-1 == weight || modules == null || modules.size() < 1) return "";
        for (CartSummary.ModuleDes moduleDes : modules) {
            if (moduleDes.getWeight() == weight) return moduleDes.getModule();
        }
        return "";
    }

    public static void markLastLongLine(List<Object> models) {
        // Only the last element is checked. It gets the long line whether it is a CartProductInfo
        // or a CartPromotionItem; any other type is left alone.
        if (models != null && models.size() >= 1) {
            if (models.get(models.size() - 1) instanceof CartProductInfo)
                ((CartProductInfo) models.get(models.size() - 1)).setShowLongLine(true);

            if (models.get(models.size() - 1) instanceof CartPromotionItem)
                ((CartPromotionItem) models.get(models.size() - 1)).setShowLongLine(true);
        }
    }

    public static CartTipDetail toTipItem(CartTipModel.CartTipInfo tipInfo) {
        // A null tipInfo still yields a new CartTipDetail with default fields, so callers never
        // receive null.
        CartTipDetail tipDetail = new CartTipDetail();
        if (tipInfo == null) return tipDetail;
        tipDetail.setBg(tipInfo.getTitle_BG());
        tipDetail.setFontColor(tipInfo.getTitle_fontcolor());
        tipDetail.setHighPriority(tipInfo.isHighPriority());
        tipDetail.setImage(tipInfo.getImage());
        tipDetail.setLink(tipInfo.getLink());
        tipDetail.setTitle(tipInfo.getTitle());
        tipDetail.setBlackGoldDesc(tipInfo.getBlackGoldDesc());
        tipDetail.setBlackGoldUrl(tipInfo.getBlackGoldUrl());
        tipDetail.setRate(tipInfo.getRate());
        return tipDetail;
    }

    // ---------- 内部工具 ----------

    /**
     * 渐隐并设置隐藏
     */
    private static void fadeOutAndHide(View v) {
        if (v == null) return;
        // Animates alpha to 0 over 300 ms and sets GONE only in onAnimationEnd, so the view keeps
        // its space until the fade finishes. Because alpha stays at 0, the view must go through
        // showView to become visible again.
        v.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示并恢复不透明
     */
    private static void showView(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
    }

    public static List<Object> filterOutMarkers(List<Object> dataList, boolean removeMarker) {
        // Returns a shallow copy of dataList. When removeMarker is set, only the first
        // CartTextModel is removed, using equals-based remove, and any later markers stay. Null or
        // empty input gives a new empty list.
        List<Object> result = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) return result;
        result.addAll(dataList);
        if (removeMarker) {
            for (Object data : dataList) {
                if (data instanceof CartTextModel) {
                    result.remove(data);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * 加载默认地址并插入列表头部
     *
     * @param cartDataSource 购物车数据源
     */
    public static void loadAddressesInto(List<Object> cartDataSource) {
        // Runs asynchronously. The address item is inserted at index 0 of the caller's list only
        // when ensureDefaultAddress emits, possibly after this method returns and on whatever
        // thread that stream delivers on. Errors are swallowed, so a failed load adds no item and
        // reports nothing.
        AddressCacheManager.getInstance()
                .ensureDefaultAddress()
                .map(new Function<AddressRespModel.AddressEntity, String>() {
                    @Override
                    public String apply(AddressRespModel.AddressEntity addressEntity) throws Exception {
                        // Province, city and district are concatenated with no separators,
                        // followed by the street address passed through AnalyticsUtil.safeText.
                        return new StringBuffer()
                                .append(addressEntity.getProvince())
                                .append(addressEntity.getCity())
                                .append(addressEntity.getDistrict())
                                .append(AnalyticsUtil.safeText(addressEntity.getAddress()))
                                .toString();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        AddressItem she = new AddressItem();
                        she.setAddress(s);
                        cartDataSource.add(0, she);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public static void setPriceTextSize(Context context, String price, TextView tvPrice){
        if (tvPrice == null) return;
        // Strings made only of digits, including the empty string, get the text_size_40sp
        // dimension. Anything else, such as "12.5", gets text_size_30sp. context and price must be
        // non-null once tvPrice is.
        if (isNumeric(price)) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(com.quarinex.socialeb.R.dimen.text_size_40sp));
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(com.quarinex.hhc.R.dimen.text_size_30sp));
        }
    }

    private static boolean isNumeric(String str) {
        // matches() requires the whole string to be digits, and "[0-9]*" also accepts "". The
        // pattern is compiled anew on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static void alignToGroup(TextView tvCartLabel, ViewGroup groupCartCoupon1, ViewGroup groupCartCoupon, boolean hasCoupon1) {
        if (tvCartLabel == null || groupCartCoupon1 == null || groupCartCoupon == null) return;
        // Anchors the label LEFT_OF whichever coupon group applies, and addRule replaces any
        // earlier LEFT_OF anchor on the same params. Labels whose params are not RelativeLayout
        // params are left as they are.
        if (tvCartLabel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) tvCartLabel.getLayoutParams();
            if (hasCoupon1) {
                layoutParams.addRule(RelativeLayout.LEFT_OF, groupCartCoupon1.getId());
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, groupCartCoupon.getId());
            }
        }
    }

    public static void setIconPrefix(Context context, TextView textView, String text, int iconRes) {
        if (context == null || textView == null || text == null) return;
        // An iconRes of 0 or less means plain text. Otherwise "* " is prefixed and the "*" at
        // index 0 is replaced by a CenteredImageSpan.
        if (iconRes <= 0) {
            textView.setText(text);
        } else {
            text = "* " + text;
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            CenteredImageSpan icon = new CenteredImageSpan(context, iconRes);
            ssb.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }
    }

    public static void setIconPrefixM(Context context, MTextView view, String text, int iconRes) {
        if (context == null || view == null || text == null) return;
        // Same as setIconPrefix, but for MTextView through setMText and with a plain ImageSpan,
        // which by default aligns the icon to the bottom rather than centering it.
        if (iconRes <= 0) {
            view.setMText(text);
        } else {
            text = "* " + text;
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ImageSpan icon = new ImageSpan(context, iconRes);
            ssb.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setMText(ssb);
        }
    }

    public static void setSuffixIcon(Context context, TextView textView, String text, String link) {
        if (context == null || textView == null || text == null) return;
        // Without a link the text is shown unchanged. With one, two spaces and "*" are appended
        // and the arrow span covers only that final "*": "Shop" becomes "Shop  *" with the arrow
        // on index 6.
        if (TextUtils.isEmpty(link)) {
            textView.setText(text);
        } else {
            text += "  *";
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            CenteredImageSpan icon = new CenteredImageSpan(context, com.quarinex.socialeb.R.drawable.icon_cart_right_arrow);
            ssb.setSpan(icon, text.length() - 1, text.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }
    }

    public static SparseArray<String> buildCouponPicMap(List<Object> list) {
        SparseArray<String> map = new SparseArray<>();
        // Maps ids to picture URLs for rows that can use a coupon: CartProductInfo via
        // canUseCoupon keyed by id, and CartItem via isUcEnabled keyed by skuid. A repeated id
        // keeps the last picture seen, and list must be non-null.
        for (Object object : list) {
            if (null == object) continue;
            if (object instanceof CartProductInfo) {
                CartProductInfo cartProductInfo = (CartProductInfo) object;
                if (cartProductInfo.canUseCoupon()) map.put(cartProductInfo.getId(), cartProductInfo.getPic());
            } else if (object instanceof CartItem) {
                CartItem item = (CartItem) object;
                if (item.isUcEnabled()) map.put(item.getSkuid(), item.getPic());
            }
        }
        return map;
    }

    public static void appendIcon(Context context, TextView textView, CharSequence normal, int iconRes) {
        if (context == null || textView == null || normal == null) return;

        // The "*" is appended last, so the range length-1 to length always hits it whatever the
        // length of normal. Spans already on normal are kept.
        SpannableStringBuilder ssb = new SpannableStringBuilder(normal).append("  ").append("*");

        CenteredImageSpan icon = new CenteredImageSpan(context, iconRes);
        ssb.setSpan(icon, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ssb);
    }

    public static SpannableStringBuilder colorText(String source, Context context){
        // Colors only the character at index 5. A source shorter than six characters makes setSpan
        // throw; the exception is caught and the text comes back uncolored. For example,
        // "abcdefgh" colors "f", while "abc" gets no color.
        if (context == null || TextUtils.isEmpty(source)) return new SpannableStringBuilder("");
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        try{
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.quarinex.hhc.R.color._FF397E)),
                    5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return text;
    }

    public static String buildDiscountText(Context context, int extraDiscount, int trailerDiscount, int couponDiscount ) {
        if (context == null) return "";

        // Nothing is shown unless extraDiscount is positive. Then promotion plus coupon uses
        // cart_total_discount with both amounts, promotion alone uses cart_discount, and coupon
        // alone uses cart_coupon_discount. Extra 500, trailer 300 and coupon 0 give cart_discount
        // with formatAmount(300); extra 0 gives "" whatever the other values.
        String discountText = "";
        if (extraDiscount > 0) {
            //优惠合计=促销+优惠券
            if (trailerDiscount > 0) {
                if (couponDiscount > 0) {
                    discountText = String.format(context.getString(com.quarinex.socialeb.R.string.cart_total_discount),
                            StringUtils.formatAmount(trailerDiscount), StringUtils.formatAmount(couponDiscount));
                }
                //显示促销
                else {
                    discountText = String.format(context.getString(com.quarinex.socialeb.R.string.cart_discount),
                            StringUtils.formatAmount(trailerDiscount));
                }
            }
            //显示优惠券
            else if (couponDiscount > 0) {
                discountText = String.format(context.getString(com.quarinex.socialeb.R.string.cart_coupon_discount),
                        StringUtils.formatAmount(couponDiscount));
            }
        }
        return discountText;
    }

    public static void bindGoldReturnBar(List<Object> dataList, TextView textView, ViewGroup v, ViewGroup categoryDialog,
                                         boolean totalSelect, String blackGoldReturnText) {
        // v is shown only when some selected row has a black-gold return. The text is set even
        // while v is hidden, and categoryDialog is hidden whenever totalSelect is true.
        if (textView == null || v == null || categoryDialog == null || dataList == null) return;

        boolean hasBGoldReturn = hasBlackGoldReturn(dataList);
        v.setVisibility(hasBGoldReturn ? View.VISIBLE : View.GONE);

        //更新黑金返现文案
        textView.setText(blackGoldReturnText);

        //全选状态下，隐藏
        categoryDialog.setVisibility(totalSelect ? View.GONE : View.VISIBLE);
    }

    private static boolean hasBlackGoldReturn(List<Object> dataList) {
        // Returns at the first row that is both selected and flagged for black-gold return.
        // CartProductInfo checks isSelect and CartItem checks isSelected.
        if (dataList == null) return false;

        for (Object object : dataList) {
            if (null == object) continue;

            if (object instanceof CartProductInfo) {
                CartProductInfo item = (CartProductInfo) object;
                if (item.isSelect() && item.isBGoldReturn()) return true;

            } else if (object instanceof CartItem) {
                CartItem item = (CartItem) object;
                if (item.isSelected() && item.isBGoldReturn()) return true;
            }
        }
        return false;
    }

    public static List<AdapterItem> buildBlackGoldItems(Context context,  List<Object> dataList,  CartTipDetail item4Tip) {
        // Creates one BlackGoldReturnItem per selected black-gold row, in list order. Prices are
        // formatted through price_no_space and the return amount through
        // cart_black_gold_dialog_title_return. CartProductInfo supplies that amount from
        // getBGoldReturn and CartItem from getbGoldReturnPrice. context must be non-null whenever
        // any row qualifies.
        List<AdapterItem> returns = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) return returns;

        for (Object object : dataList) {
            if (null == object) {
                continue;
            }
            if (object instanceof CartProductInfo) {
                CartProductInfo item = (CartProductInfo) object;
                if (item.isSelect() && item.isBGoldReturn()) {
                    BlackGoldReturnItem test = new BlackGoldReturnItem();
                    test.setPic(item.getPic());
                    test.setTitle(item.getTitle());
                    test.setPrice(context.getString(com.quarinex.socialeb.R.string.price_no_space, StringUtils.formatAmount(item.getSell())));
                    test.setReturnPrice(context.getString(com.quarinex.socialeb.R.string.cart_black_gold_dialog_title_return
                            , StringUtils.formatAmount(item.getBGoldReturn())));
                    test.setNum(item.getNum());
                    returns.add(test);
                }

            } else if (object instanceof CartItem) {
                CartItem item = (CartItem) object;
                if (item.isSelected() && item.isBGoldReturn()) {
                    BlackGoldReturnItem test = new BlackGoldReturnItem();
                    test.setPic(item.getPic());
                    test.setTitle(item.getName());
                    test.setPrice(context.getString(com.quarinex.socialeb.R.string.price_no_space, StringUtils.formatAmount(item.getSell())));
                    test.setReturnPrice(context.getString(com.quarinex.socialeb.R.string.cart_black_gold_dialog_title_return,
                            StringUtils.formatAmount(item.getbGoldReturnPrice())));
                    test.setNum(item.getNum());
                    returns.add(test);
                }
            }
        }

        // The rule item goes last, after all product items, and only when the tip carries a
        // black-gold description.
        if (item4Tip != null && !TextUtils.isEmpty(item4Tip.getBlackGoldDesc())) {
            BlackGoldRuleItem rule = new BlackGoldRuleItem();
            rule.setRule(item4Tip.getBlackGoldDesc());
            returns.add(rule);
        }

        return returns;
    }

    public static void animateBounce(Context context, final TextView tvCartAmount,
                                     TextView tvCartAmountHint, final ViewGroup groupCart) {
        // The amount moves 40 dp up and the hint 40 dp down, together over 300 ms with a bounce;
        // neither view is moved back afterwards.
        ObjectAnimator oAnim1 = ObjectAnimator.ofFloat(tvCartAmount, "translationY",
                0, DensityUtil.dp2px(context, -40.0F));
        ObjectAnimator oAnim2 = ObjectAnimator.ofFloat(tvCartAmountHint, "translationY",
                0, DensityUtil.dp2px(context, 40.0F));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oAnim1, oAnim2);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.start();

        // createCircularReveal exists from API 21, hence SDK_INT > 20. The reveal grows from the
        // center, starting at half the height and ending at the diagonal. A 300×100 group starts
        // at radius 50 around (150, 50) and ends near 316.2.
        if (Build.VERSION.SDK_INT > 20) {
            //圆形揭示动画，时长与弹跳动画一致
            Animator animator = ViewAnimationUtils.createCircularReveal(
                    groupCart,
                    groupCart.getWidth() / 2,
                    groupCart.getHeight() / 2,
                    groupCart.getHeight() / 2,
                    (float) Math.hypot(groupCart.getWidth(), groupCart.getHeight()));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(300);
            animator.start();
        }
    }

    public static void animateScaleOut(View v, ViewGroup groupCart) {
        // Scales v up fivefold on both axes while fading it out, all together over 500 ms.
        ObjectAnimator oAnim5 = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 5.0f);
        ObjectAnimator oAnim6 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 5.0f);
        ObjectAnimator oAnim7 = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(oAnim5, oAnim6, oAnim7);
        animatorSet2.setDuration(500);
        animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        // On end the group is hidden and v is reset to scale 1 and alpha 1, so the next run starts
        // from the normal state.
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                groupCart.setVisibility(View.GONE);
                v.setScaleY(1.0f);
                v.setScaleX(1.0f);
                v.setAlpha(1.0f);
            }
        });
        animatorSet2.start();
    }

    public static List<RecommendRespModel> buildOftenShopRecommend(CartOftenShopInfo lastVisitShopData) {
        List<RecommendRespModel> sections = new ArrayList<>();
        // Null data or a null rmdlist gives an empty list.
        if (lastVisitShopData == null || lastVisitShopData.getRmdlist() == null) {
            return sections;
        } else {
            List<CartOftenShopInfo.OftenShopInfoData> hotStores = new ArrayList<>();
            // Only the first four shops are considered; subList returns a view of the source list,
            // which is only read here.
            if (lastVisitShopData.getRmdlist().size() > 4) {
                hotStores = lastVisitShopData.getRmdlist().subList(0, 4);
            } else {
                hotStores.addAll(lastVisitShopData.getRmdlist());
            }

            //每个商店取第一条推荐
            List<RecommendRespModel.RecommendModel> list4Often = new ArrayList<>();
            // Shops without data are skipped, so fewer models than shops can result.
            for (CartOftenShopInfo.OftenShopInfoData shopInfoData : hotStores) {
                if (shopInfoData.getData() == null || shopInfoData.getData().isEmpty()) continue;
                RecommendRespModel.RecommendModel model = shopInfoData.getData().get(0);
                list4Often.add(model);
            }

            //不足两条时不显示
            if (list4Often.size() <= 1)  list4Often.clear();

            //保证为偶数个，能正好两列显示
            if (list4Often.size() % 2 == 1 && list4Often.size() > 0) {
                list4Often.remove(list4Often.size() - 1);
            }

            RecommendRespModel combiner = new RecommendRespModel();
            List<RecommendRespModel.RecommendModel> list4Combiner = new ArrayList<>();
            // Models are paired into rows of type 0. An even index starts a new RecommendRespModel
            // with row i/2+1, and an odd index stores the pair and adds the row. The list is even
            // at this point, so every row holds two models. For example, four shops with one
            // lacking data give three models; the third is dropped and a single row numbered 1
            // remains.
            for (int i = 0; i < list4Often.size(); i++) {
                int j = i%2;
                if (j == 0) {
                    combiner = new RecommendRespModel();
                    list4Combiner = new ArrayList<>();
                    combiner.setType(0);
                    combiner.setMsgid(lastVisitShopData.getMsgid());
                    combiner.setRow(i / 2 + 1);
                }

                list4Combiner.add(list4Often.get(i));
                if (j == 1) {
                    combiner.setRmdlist(list4Combiner);
                    sections.add(combiner);
                }
            }
        }

        return sections;
    }

    public static List<Object> buildShopSpecRecommend(CartShopSpecInfo recommendData) {
        List<Object> sections = new ArrayList<>();
        if (recommendData == null || recommendData.getRmdlist() == null) {
            return sections;
        } else {
            List<RecommendRespModel.RecommendModel> models = new ArrayList<>();

            // Takes the first model of each shop that has data, in list order; if none do, the
            // result is empty.
            for (CartShopSpecInfo.ShopSpecInfoData shopInfoData : recommendData.getRmdlist()) {
                if (shopInfoData.getData() == null || shopInfoData.getData().isEmpty()) continue;
                RecommendRespModel.RecommendModel model = shopInfoData.getData().get(0);
                models.add(model);
            }

            if (models.isEmpty()) return sections;

            int tgtRow = 0;
            for (RecommendRespModel.RecommendModel model : models) {
                    // Sub-lists of 3 are cut to 2 and those over 4 to 4, and sizes below 2 are
                    // skipped, so every kept sub-list has 2 or 4 items and forms complete pairs.
                    // setSubList stores a view of the model's previous list.
                    if (model.getSubList() == null || model.getSubList().isEmpty()) continue;
                    int modelSize = model.getSubList().size();
                    //三个时只保留两个
                    if (modelSize == 3) {
                        model.setSubList(model.getSubList().subList(0, 2));
                    }
                    //最多四个
                    if (modelSize > 4) {
                        model.setSubList(model.getSubList().subList(0, 4));
                    }
                    if (model.getSubList().size() < 2) continue;

                    // Each kept shop contributes a CartPicText header with its picture and copy,
                    // followed by its rows.
                    CartPicText cartPicText2 = new CartPicText();
                    cartPicText2.setPic(model.getPicurl());
                    cartPicText2.setText(model.getReccopy());
                    sections.add(cartPicText2);

                    RecommendRespModel combiner = new RecommendRespModel();
                    List<RecommendRespModel.RecommendModel> list4Combiner = new ArrayList<>();
                    int subSize = model.getSubList().size();
                    // Rows of type 1 are numbered continuously across shops through tgtRow, which
                    // takes the last row number of each shop. Shop A with four items gives rows 1
                    // and 2, then shop B with two items gives row 3.
                    for (int i = 0; i < subSize; i++) {
                        int j = i % 2;
                        if (j == 0) {
                            combiner = new RecommendRespModel();
                            list4Combiner = new ArrayList<>();
                            combiner.setType(1);
                            combiner.setMsgid(recommendData.getMsgid());
                            combiner.setRow(tgtRow + i / 2 + 1);
                        }
                        list4Combiner.add(model.getSubList().get(i));
                        if (j == 1) {
                            combiner.setRmdlist(list4Combiner);
                            sections.add(combiner);
                        }
                        if (i == subSize - 1) tgtRow = combiner.getRow();
                    }
            }
        }
        return sections;
    }

    public static void bindRuleTypeDesc(TextView tv0, TextView tv1, TextView tv2, RecommendRespModel.RecommendModel model) {
        // Shows up to two rule descriptions in tv0 and tv1 and hides the views left unfilled.
        // Entries past the second are ignored, and tv2 is never touched.
        if (tv0 == null || tv1 == null || model == null) return;

        List<String> descList = model.getRuleTypeDesc();
        if (descList == null || descList.isEmpty()) {
            tv0.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
        } else if (descList.size() == 1) {
            tv0.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.GONE);
            tv0.setText(descList.get(0));
        } else {
            tv0.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv0.setText(descList.get(0));
            tv1.setText(descList.get(1));
        }
    }

    public static void bindTextOrHide(TextView tv, String text) {
        if (tv == null) return;
        // Null or empty text hides the view instead of leaving an empty line.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    public static void bindReducePrice(Context context, TextView tv, String price) {
        if (tv == null || context == null) return;

        // A non-empty price is shown through the cart_recommend_price_reduction format; an empty
        // one hides the view.
        if (TextUtils.isEmpty(price)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(context.getString(com.quarinex.socialeb.R.string.cart_recommend_price_reduction, price));
        }
    }

    public static String getRecommendTypeCode(RecommendRespModel item, boolean isLeft) {
        // Checks the recommendation kinds in a fixed order, often-shop, then shop-spec, then
        // guess-like, and returns the first matching fixed code. Null or no match gives "0", and
        // isLeft does not affect the result.
        if (item == null) {
            return "0";
        }

        if (item.isOftenShop()) {
            return "200764";
        } else if (item.isShopSpec()) {
            return "200889";
        } else if (item.isGuessLike()) {
            return "20566";
        }
        return "0";
    }

    public static void addGiftSection(Context context, List<Object> sections, CartProductInfo product) {
        // Appends, in order, a CartGiftModel header of type 7, the main product, and then the
        // selected gifts, with same-seller gifts first and a CartChangeBuySellerModel name row
        // before gifts from another seller.
        if(null == sections || null == product || null == context) return;

        List<ProductGiftModel> gList = product.getGList();
        final boolean noAvailableGift = gList == null || gList.isEmpty();

        //添加换购标题
        CartGiftModel changeBuyModel = new CartGiftModel();
        changeBuyModel.setId(String.valueOf(product.getPromotionId()));
        changeBuyModel.setMainSkuId(String.valueOf(product.getId()));
        changeBuyModel.setDesc(product.getPmTypeName());
        changeBuyModel.setOp(product.getOpInfo());
        changeBuyModel.setType(7);
        // The header counts as satisfying the promotion only when gifts exist, and it records
        // whether any of them is already selected.
        changeBuyModel.setSatisfyPromotion(!noAvailableGift);
        changeBuyModel.setChangeBuyLimit(product.getSingleLimit());
        // The cast requires getGList to return an ArrayList whenever it is non-null.
        changeBuyModel.setProductGiftModels((ArrayList<ProductGiftModel>) gList);
        if (!noAvailableGift) {
            for (ProductGiftModel model : gList) {
                if (model.isSelect()) {
                    //存在已选的换购商品
                    changeBuyModel.setHasSelectChangBuyProduct(true);
                    break;
                }
            }
        }

        sections.add(changeBuyModel);

        //添加主商品
        sections.add(product);

        //添加已选的换购商品，非本店商品前插入店铺名
        if (gList != null && !gList.isEmpty()) {
            List<ProductGiftModel> sortedGifts = sortBySeller(gList, product.getSId());
            if (sortedGifts != null && !sortedGifts.isEmpty()) {
                int lastSellerId = -1;
                // Every gift, selected or not, is marked single-change-buy and tied to the main
                // sku id, but only selected gifts are appended. lastSellerId changes only when a
                // name row is written, so a seller that reappears after another seller gets a
                // second row. Main seller 10 with selected gifts from 20, 10, 20, 30 sorts to 10,
                // 20, 20, 30 and gives gift10, row20, gift20, gift20, row30, gift30.
                for (ProductGiftModel model : sortedGifts) {
                    model.setSingleChangeBuy(true);
                    model.setMainSkuId(product.getId());
                    if (model.isSelect()) {
                        int sellerId = model.getSellerId();
                        if (sellerId != product.getSId() && sellerId != lastSellerId) {
                            lastSellerId = model.getSellerId();
                            sections.add(new CartChangeBuySellerModel(model.getSellerName()));
                        }
                        sections.add(model);
                    }
                }
            }
        }
    }

    /**
     * 将指定店铺的商品排在最前
     */
    private static List<ProductGiftModel> sortBySeller(List<ProductGiftModel> gifts, int sellerId) {
        // Moves gifts of the given seller to the front and keeps the relative order within both
        // groups: sellers [3, 7, 3, 5] with sellerId 3 become [3, 3, 7, 5]. The input list itself
        // is not reordered.
        List<ProductGiftModel> sorted = new ArrayList<>(gifts);
        List<ProductGiftModel> sameSeller = new ArrayList<>();
        if (gifts.isEmpty()) return sorted;
        for (ProductGiftModel model : gifts) {
            if (model.getSellerId() == sellerId) {
                sorted.remove(model);
                sameSeller.add(model);
            }
        }
        if (!sameSeller.isEmpty()) sorted.addAll(0, sameSeller);
        return sorted;
    }

    /**
     * 添加换购信息
     */
    public static void addGiftItems(Context mContext, List<Object> sections, CartProductInfo product, boolean isShowBG) {
        if(null == sections || null == product || null == mContext) return;
        final List<ProductGiftModel> gList = product.getGList();

        // Without gifts, an op hint row is added only when opInfo is non-empty. With gifts, each
        // one gets the showBG flag, all are appended in their own order, and no op row is added.
        if (gList == null || gList.isEmpty()) {
            boolean hint = !TextUtils.isEmpty(product.getOpInfo());
            if (hint) {
                CartGiftOpModel opModel = new CartGiftOpModel();
                opModel.setShowBG(isShowBG);
                opModel.setOpinfo(product.getOpInfo());
                sections.add(opModel);
            }
        } else {
            for (ProductGiftModel model : gList) {
                model.setShowBG(isShowBG);
            }
            sections.addAll(gList);
        }
    }


    public static List<AdapterItem> buildGiftItems(Context context, ArrayList<ProductGiftModel> gList, ArrayList<String> ids) {
        List<AdapterItem> giftProducts = new ArrayList<>();
        // Converts each gift into a CartChangeItem with its promotion price formatted through
        // price_no_space. Ids of selected gifts are appended to the caller's ids list, which is
        // not cleared first, so repeated calls accumulate duplicates.
        if (gList == null || gList.isEmpty() || context == null || ids == null) return giftProducts;

        for (ProductGiftModel gift : gList) {
            CartChangeItem product = new CartChangeItem(gift.getId(), gift.isSelect(),
                    gift.getPic(), gift.getName(), gift.getAttr(), context.getString(com.quarinex.socialeb.R.string.price_no_space,
                    StringUtils.formatAmount(gift.getPmPrice())), gift.getNum(), gift.getLimitNum(), gift.getStock(),
                    gift.getSource(), gift.getPopSkuCode());

            giftProducts.add(product);

            if (product.isSelect()) ids.add(String.valueOf(product.getId()));
        }
        return giftProducts;
    }


    public static Uri buildResourceUri(Context context, int drawableId) {
        if (context == null || -1 == drawableId) return Uri.parse("");
        return Uri.parse("android.resource://" + context.getPackageName()
                + "/" + drawableId);
    }

    public static void bindGiftButtonText(Context context, TextView tvCartSure, boolean changeBuyProduct, boolean hasGift) {
        if (context == null || tvCartSure == null) return;
        // Without change-buy the button reads cart_check_gift. With change-buy it reads
        // cart_re_select_gift when a gift is already chosen and cart_get_gift otherwise.
        if (!changeBuyProduct) {
            tvCartSure.setText(context.getString(com.quarinex.socialeb.R.string.cart_check_gift));
        } else {
            tvCartSure.setText(context.getString(hasGift ? com.quarinex.socialeb.R.string.cart_re_select_gift : com.quarinex.socialeb.R.string.cart_get_gift));
        }
    }

    public static int getCouponBackground(int type, Context context) {
        // Type 0 maps to icon_coupon_red_bg, 1 to icon_coupon_bule_bg and 2 to
        // icon_coupon_yellow_bg. Any other type, or a null context, falls back to the red
        // background.
        if (context == null) return com.quarinex.socialeb.R.drawable.icon_coupon_red_bg;

        switch (type) {
            case 0:
                return com.quarinex.socialeb.R.drawable.icon_coupon_red_bg;
            case 1:
                return com.quarinex.socialeb.R.drawable.icon_coupon_bule_bg;
            case 2:
                return com.quarinex.socialeb.R.drawable.icon_coupon_yellow_bg;
            default:
                return com.quarinex.socialeb.R.drawable.icon_coupon_red_bg;
        }
    }
}
