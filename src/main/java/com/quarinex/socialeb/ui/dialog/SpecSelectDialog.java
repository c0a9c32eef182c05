/*
 * Shows a bottom-anchored dialog for changing the spec (SKU) of a product already in the cart.
 * When the view is created it shows the cart item's title, image, price and attribute text, then
 * fetches the product's related SKUs for the default address region and indexes each SKU by its
 * option texts joined with "|". buildAttrViews draws one row of option tags per attribute, marks
 * the current combination, and greys out options with no in-stock SKU that fits the other choices;
 * each tag click rewrites selectedAttrKey and rebuilds every row. When a full combination maps to
 * a SKU, loadProductBySku refreshes name, price and image and records selectedSkuId, which the
 * confirm button sends to the cart API to replace the old SKU.
 */
package com.quarinex.socialeb.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.IdProvider;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.function.net.HttpCallback;
import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CartSelectChangeEvent;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.cart.model.CartBaseInfo;
import com.quarinex.socialeb.ui.cart.model.CartProductInfo;
import com.quarinex.socialeb.ui.cart.model.RelatedSkuResp;
import com.quarinex.socialeb.ui.cart.model.SkuDetailResp;
import com.quarinex.socialeb.ui.product.model.PD_Pminfo;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.view.PredicateLayout;

import app.account.Account;
import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.network.ProductRequests;
import cart.api.CartApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet fragment; create it through newInstance, because onCreate reads the product,
 * entityId and channelId from the arguments that newInstance puts there.
 */
public class SpecSelectDialog extends KidDialogFragment implements View.OnClickListener {
    private TextView nameView;
    private ImageView productImage;
    private TextView specNameView;
    private TextView priceView;
    private ImageView cancelView;
    private TextView okView;
    /**
     * Created in onViewCreated, before any request is made, and cancelled and cleared in
     * onDestroy.
     */
    private ProductRequests dataLoader;
    private String entityId;
    private String channelId;
    /**
     * Cart line being edited; its id is the SKU the dialog starts from and the old SKU passed to
     * the cart change call.
     */
    private CartProductInfo currentProduct;
    /**
     * Starts as the cart product's id and changes only when a SKU detail load succeeds, so
     * addToCart can tell whether the spec was changed.
     */
    private String selectedSkuId;
    /**
     * Option texts of the current choice, one per attribute row and joined with "|", for example
     * "Red|XL"; a row that was deselected holds the text "null".
     */
    private String selectedAttrKey;
    private ProgressBar progressBar;
    private LinearLayout attrLayout;
    /**
     * Related SKUs in server order; each row of tags is built by reading the attribute at that
     * row's position from every SKU.
     */
    private List<PD_RelatedSkuList> relatedSkus;
    /**
     * Maps a joined option key such as "Red|XL" to its SKU id, so a completed choice can be turned
     * into a SKU to load.
     */
    private ArrayMap<String, String> skuIdByAttr;
    /**
     * SKU id to main image URL, used to swap the product picture after a SKU loads.
     */
    private ArrayMap<String, String> imageUrlBySkuId;
    /**
     * Joined option key to the SKU's stock converted to text; the availability checks only count a
     * combination as in stock when this equals "1".
     */
    private ArrayMap<String, String> stockByAttr;
    /**
     * Both sizes are static and are recomputed in pixels from dp each time a dialog is created.
     */
    private static int spaceSize;//标签间距
    private static int paddingSize;
    /**
     * Overwritten twice: from the number of space-separated parts of the cart attribute text, then
     * from the size of the first related SKU's attribute list. buildAttrViews only applies its
     * cross-row availability rules for counts of 1, 2 and 3.
     */
    private int attrCount = 1;//商品的属性个数，商品至少都有1个属性
    /**
     * Held only in this field and not in the arguments, so the null checks in addToCart decide
     * whether the refresh event and re-login run.
     */
    private IdProvider idProvider;
    private CartApi cartRequester;
    /**
     * Option text chosen in rows 0, 1 and 2: null before anything matches, "" after the user
     * deselects, and set again each time the row's selected tag is rebuilt.
     */
    private String firstAttr = null;
    private String secondAttr = null;
    private String thirdAttr = null;
    /**
     * Joined option keys in response order, walked by the stock checks to find which combinations
     * exist.
     */
    List<String> skuKeys = new ArrayList<String>();

    /**
     * Called only from newInstance.
     */
    private void setProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public SpecSelectDialog() {

    }

    /**
     * Puts the product and the two ids into the arguments bundle and sets the provider directly on
     * the instance.
     */
    public static SpecSelectDialog newInstance(CartProductInfo product, IdProvider provider, String entityId, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_product", product);
        bundle.putString("entityId", entityId);
        bundle.putString("channelId", channelId);
        SpecSelectDialog dialog = new SpecSelectDialog();
        dialog.setArguments(bundle);
        dialog.setProvider(provider);
        return dialog;
    }

    /**
     * Reads the arguments; when entityId or channelId is absent the defaults "8000" and "1" are
     * used. The tag spacing is 12dp and the tag padding 6dp.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle bundle = getArguments();
        currentProduct = (CartProductInfo) bundle.getSerializable("current_product");
        entityId = bundle.getString("entityId", "8000");
        channelId = bundle.getString("channelId", "1");

        spaceSize = DensityUtil.dpToPx(getContext(), 12.0F);
        paddingSize = DensityUtil.dpToPx(getContext(), 6.0F);
    }

    /**
     * Gives the root view a minimum width equal to the screen width, so the bottom sheet spans the
     * display.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spec_select_view, container, false);
        view.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    /**
     * Binds the views, fills them from the cart product, then starts loadRelatedSkus; dataLoader
     * must exist before that call because the request runs on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameView = (TextView) view.findViewById(R.id.name_tv);
        productImage = (ImageView) view.findViewById(R.id.product_iv);
        specNameView = (TextView) view.findViewById(R.id.spec_name_tv);
        priceView = (TextView) view.findViewById(R.id.price_tv);
        cancelView = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelView.setOnClickListener(this);
        okView = (TextView) view.findViewById(R.id.ok_tv);
        okView.setOnClickListener(this);
        view.findViewById(R.id.desc_tv).setOnClickListener(this);

        nameView.setText(currentProduct.getTitle());
        // The starting SKU id, also used later to find which related SKU is the current one.
        selectedSkuId = String.valueOf(currentProduct.getId());
        ImageLoader2.loadImage(getContext(), currentProduct.getPic(), productImage, 160, 1600, 0);
        priceView.setText(getString(R.string.price_no_space, StringUtils.formatCents(currentProduct.getSell())));
        // The cart attribute text has the form "name:value name:value".
        String attr = currentProduct.getAttr().trim();//购物车获取的加载时属性为："规格:18 容量:132"
        // With several space-separated parts, each keeps only the text after its colon: "规格:18
        // 容量:132" becomes "18 132" and attrCount becomes 2. If a part has no colon, indexOf gives
        // -1, so substring(0) keeps the whole part.
        if (attr.indexOf(" ") != -1) {
            //说明有多个属性，分割后只取写规格、容量后面的数字
            StringBuilder sb = new StringBuilder();
            String[] attrs = attr.split(" ");
            for (String attrStr : attrs) {
                sb.append(attrStr.substring(attrStr.indexOf(":") + 1));
                sb.append(" ");
            }
            attr = sb.toString().trim();
            attrCount = attrs.length;
        } else {
            // A single part such as "规格:18" becomes "18"; attrCount stays 1.
            attr = attr.substring(attr.indexOf(":") + 1);
        }
        specNameView.setText(getString(R.string.spec_select, attr));
        attrLayout = (LinearLayout) view.findViewById(R.id.attr_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_view);

        dataLoader = new ProductRequests();
        loadRelatedSkus();

    }

    /**
     * Anchors the dialog window to the bottom of the screen and lets a touch outside cancel it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Waits for the default address, then queries product detail for the cart product id in that
     * address's region; the callback switches the progress bar and builds the option rows. The
     * address stream is bound to the fragment lifecycle and is delivered on the main thread.
     */
    private void loadRelatedSkus() {
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(final AddressRespModel.AddressEntity address) throws Exception {
                        dataLoader.queryProductDetail(address.getRegionid(), String.valueOf(currentProduct.getId()), new HttpCallback<String>() {

                            @Override
                            public void onStart() {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(String response) {
                                progressBar.setVisibility(View.GONE);
                                try {
                                    RelatedSkuResp resp = JSON.parseObject(response, RelatedSkuResp.class);
                                    relatedSkus = resp.getRelated_skulist();
                                    // The attribute count is taken from the first SKU, so the
                                    // loops below expect every SKU to have at least that many
                                    // attributes; an empty list or a shorter SKU throws here and
                                    // is caught below, leaving no rows built.
                                    attrCount = relatedSkus.get(0).getAttrlist().size();
                                    skuIdByAttr = new ArrayMap<>();
                                    imageUrlBySkuId = new ArrayMap<>();
                                    stockByAttr = new ArrayMap<>();
                                    for (PD_RelatedSkuList skuRelated : relatedSkus) {
                                        // Joins the option texts with "|" and then removes the
                                        // trailing separator: "Red" and "XL" give "Red|XL|", then
                                        // "Red|XL".
                                        StringBuilder sb = new StringBuilder();
                                        for (int i = 0; i < attrCount; i++) {
                                            sb.append(((PD_AttrList) skuRelated.getAttrlist().get(i)).getOptiontext());
                                            sb.append("|");
                                        }
                                        String key = sb.toString();
                                        key = key.substring(0, key.length() - 1);
                                        skuIdByAttr.put(key, skuRelated.getSkuid());
                                        imageUrlBySkuId.put(skuRelated.getSkuid(), skuRelated.getMainurl());
                                        skuKeys.add(key);
                                        stockByAttr.put(key, String.valueOf(skuRelated.getStock()));
                                        // The SKU matching the cart item gives the first selected
                                        // key, which buildAttrViews splits to mark the selected
                                        // tags.
                                        if (TextUtils.equals(selectedSkuId, skuRelated.getSkuid())) {
                                            selectedAttrKey = key;
                                        }
                                    }

                                    // Any parse or index error is caught and the option rows stay
                                    // empty; the progress bar has already been hidden.
                                    buildAttrViews();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFail(KidException e) {
                                // A failed load shows a network error toast and closes the dialog,
                                // since the rows cannot be built without the SKU list.
                                progressBar.setVisibility(View.GONE);
                                ToastHelper.showToastSafeRes(getContext(), R.string.network_error);
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Rebuilds every option row from scratch and is called again by every tag click. It makes one
     * tag per distinct non-empty option text in each row and marks the tag whose text matches
     * selectedAttrKey. It then greys out tags whose combination with the current choices has no
     * in-stock SKU and updates the summary text and the confirm button.
     */
    private void buildAttrViews() {
        // Despite its name this holds each row's attribute name, the row title, which
        // showSelectedText shows for rows still lacking a choice.
        final String[] selectedAttrs = new String[attrCount];
        attrLayout.removeAllViews();
        // Per row index given as text, the distinct option texts in first-seen order and the tag
        // views in the same order; the availability code depends on a text's position in the first
        // list matching its view's position in the second.
        final ArrayMap<String, List<String>> enableAttrTexts = new ArrayMap<>();
        final ArrayMap<String, List<TextView>> enableTextViews = new ArrayMap<>();
        for (int i = 0; i < attrCount; i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View contentView = inflater.inflate(R.layout.spec_predicate_view, null);
            TextView tv = contentView.findViewById(R.id.spec_tag_tv);
            String oneLine = null;
            PredicateLayout predicateLayout = contentView.findViewById(R.id.attr_layout);
            predicateLayout.setSpace(spaceSize, spaceSize);
            TextView fastView;
            for (PD_RelatedSkuList skuRelated : relatedSkus) {
                final String title = ((PD_AttrList) skuRelated.getAttrlist().get(i)).getOptiontext();
                // Empty option texts get no tag in this row.
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                String tabkey = String.valueOf(i);

                if (enableAttrTexts.get(tabkey) == null) {
                    enableAttrTexts.put(tabkey, new ArrayList<String>());
                    enableAttrTexts.get(tabkey).add(title);
                } else {
                    // Duplicate texts from later SKUs are skipped, so each option appears once per
                    // row.
                    if (enableAttrTexts.get(tabkey).contains(title)) {
                        continue;
                    } else {
                        enableAttrTexts.get(tabkey).add(title);
                    }
                }


                // The row title comes from the first SKU that adds a tag to this row.
                if (oneLine == null) {
                    oneLine = ((PD_AttrList) skuRelated.getAttrlist().get(i)).getAttrtext();
                }
                fastView = new TypeFaceTextView(getContext());

                if (enableTextViews.get(tabkey) == null) {
                    enableTextViews.put(tabkey, new ArrayList<TextView>());
                }
                enableTextViews.get(tabkey).add(fastView);

                fastView.setText(title);
                // The row index is stored on the tag so one click handler shape can work out which
                // attribute it changes.
                fastView.setTag(Integer.valueOf(i));
                fastView.setPadding(spaceSize, paddingSize, spaceSize, paddingSize);
                fastView.setTextSize(14);

                skuRelated.getSkuid();
                skuRelated.getSkusaleattrtext();
                // Each tag gets its own copy of the current choice as it stood at build time,
                // which its click handler edits and joins back into selectedAttrKey.
                final String[] attrs = selectedAttrKey.split("\\|");
                if (TextUtils.equals(attrs[i], title)) {
                    // Records the selected text of rows 0 to 2 for the availability and summary
                    // steps after the loop.
                    if (i == 0) {
                        firstAttr = title;
                    } else if (i == 1) {
                        secondAttr = title;
                    } else if (i == 2) {
                        thirdAttr = title;
                    }
                    fastView.setBackgroundResource(R.drawable.text_noconer_red_bg);
                    fastView.setTextColor(getResources().getColor(R.color._FE0200));
                    // Clicking the selected tag clears its row: the array slot becomes null, which
                    // StringBuffer.append writes as "null", so "Red|XL" turns into "null|XL". No
                    // real option equals "null", so after the rebuild nothing in that row is
                    // selected, and the field set to "" makes the summary ask for this row again.
                    fastView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            attrs[index] = null;
                            if (index == 0) {
                                firstAttr = "";
                            } else if (index == 1) {
                                secondAttr = "";
                            } else if (index == 2) {
                                thirdAttr = "";
                            }

                            StringBuffer sb = new StringBuffer();
                            for (String str : attrs) {
                                sb.append(str);
                                sb.append("|");
                            }
                            String key = sb.toString();
                            key = key.substring(0, key.length() - 1);
                            selectedAttrKey = key;
                            buildAttrViews();//选中的条目属性变化后，重新创建view
                        }
                    });
                } else {
                    fastView.setBackgroundResource(R.drawable.text_noconer_black_bg);
                    fastView.setTextColor(getResources().getColor(R.color.main_color_black));
                    // Clicking an unselected tag puts its text in this row's slot and rebuilds. If
                    // no slot is empty or "null", the joined key is looked up in skuIdByAttr, and
                    // a key that exists, such as "Red|XL", loads that SKU's details. A combination
                    // with no SKU leaves the details and selectedSkuId unchanged.
                    fastView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (int) v.getTag();
                            attrs[index] = title;
                            StringBuffer sb = new StringBuffer();
                            boolean allSelected = true;
                            for (String str : attrs) {
                                sb.append(str);
                                sb.append("|");
                                if (TextUtils.isEmpty(str) || TextUtils.equals(str, "null")) {
                                    allSelected = false;
                                }
                            }
                            String key = sb.toString();
                            key = key.substring(0, key.length() - 1);
                            selectedAttrKey = key;
                            if (allSelected) {
                                String skuId = skuIdByAttr.get(selectedAttrKey);
                                if (skuId != null) {
                                    loadProductBySku(skuId);
                                }
                            }
                            buildAttrViews();//选中的条目属性变化后，重新创建view
                        }
                    });

                }
                predicateLayout.addView(fastView);
            }
            selectedAttrs[i] = oneLine;
            tv.setText(oneLine);
            attrLayout.addView(contentView);
        }

        // With one attribute, only the plain stock check on row 0 applies.
        if (attrCount == 1) {
            String[] sel = {firstAttr};
            updateAttrAvailability(0, enableAttrTexts, enableTextViews);
            showSelectedText(selectedAttrs, sel);
        }

        // With two attributes, each chosen row limits the other row: the other row keeps only tags
        // that form an in-stock key with the chosen text. For example, with "Red" chosen, keys
        // "Red|S" stock "1" and "Red|M" stock "0" leave S enabled and grey out M.
        if (attrCount == 2) {
            final String[] sel = {firstAttr, secondAttr};
            for (int i = 0; i < 2; i++) {
                if (!TextUtils.isEmpty(sel[i])) {
                    List<TextView> list = new ArrayList<>();
                    List<String> enableTexts = new ArrayList<>();
                    List<TextView> optionalTviews = new ArrayList<>();
                    // sel holds the same string objects as the fields, so the identity checks pick
                    // the lists of the row other than the one being checked.
                    if (sel[i] == firstAttr) {
                        enableTexts = enableAttrTexts.get(String.valueOf(1));
                        optionalTviews = enableTextViews.get(String.valueOf(1));
                    } else if (sel[i] == secondAttr) {
                        enableTexts = enableAttrTexts.get(String.valueOf(0));
                        optionalTviews = enableTextViews.get(String.valueOf(0));
                    }
                    for (String key : skuKeys) {
                        String[] attrs = key.split("\\|");
                        if (TextUtils.equals(attrs[i], sel[i])) {
                            if (TextUtils.equals(stockByAttr.get(key), "1")) {
                                if (i == 0) {
                                    // indexOf finds where the paired option sits in the other row,
                                    // and the same position in the view list gives its tag.
                                    list.add(optionalTviews.get(enableTexts.indexOf(attrs[1])));
                                } else {
                                    list.add(optionalTviews.get(enableTexts.indexOf(attrs[0])));
                                }
                            }
                        }
                    }
                    for (TextView tv : optionalTviews) {
                        if (!list.contains(tv)) {
                            tv.setEnabled(false);
                            tv.setBackgroundResource(R.drawable.text_noconer_gray_bg);
                            tv.setTextColor(getResources().getColor(R.color.main_color_gray));
                        }
                    }
                }
                // Then each row also loses options that have no in-stock SKU at all, chosen or
                // not.
                updateAttrAvailability(i, enableAttrTexts, enableTextViews);
            }
            showSelectedText(selectedAttrs, sel);
        }

        // With three attributes, a chosen row limits both other rows in the same way, with list
        // and list2 holding the tags that stay enabled in each. The summary is set before the
        // greying, which only touches the tags, so the order here does not change the result.
        if (attrCount == 3) {
            final String[] sel = {firstAttr, secondAttr, thirdAttr};
            showSelectedText(selectedAttrs, sel);
            for (int i = 0; i < 3; i++) {
                if (!TextUtils.isEmpty(sel[i])) {
                    List<TextView> list = new ArrayList<>();
                    List<TextView> list2 = new ArrayList<>();
                    List<String> enableTexts = new ArrayList<>();
                    List<TextView> optionalTviews = new ArrayList<>();

                    List<String> enableTexts2 = new ArrayList<>();
                    List<TextView> optionalTviews2 = new ArrayList<>();

                    if (sel[i] == firstAttr) {
                        enableTexts = enableAttrTexts.get(String.valueOf(1));
                        optionalTviews = enableTextViews.get(String.valueOf(1));

                        enableTexts2 = enableAttrTexts.get(String.valueOf(2));
                        optionalTviews2 = enableTextViews.get(String.valueOf(2));
                    } else if (sel[i] == secondAttr) {
                        enableTexts = enableAttrTexts.get(String.valueOf(0));
                        optionalTviews = enableTextViews.get(String.valueOf(0));

                        enableTexts2 = enableAttrTexts.get(String.valueOf(2));
                        optionalTviews2 = enableTextViews.get(String.valueOf(2));
                    } else if (sel[i] == thirdAttr) {
                        enableTexts = enableAttrTexts.get(String.valueOf(0));
                        optionalTviews = enableTextViews.get(String.valueOf(0));

                        enableTexts2 = enableAttrTexts.get(String.valueOf(1));
                        optionalTviews2 = enableTextViews.get(String.valueOf(1));
                    }

                    for (String key : skuKeys) {
                        String[] attrs = key.split("\\|");
                        if (TextUtils.equals(attrs[i], sel[i])) {
                            if (TextUtils.equals(stockByAttr.get(key), "1")) {
                                if (i == 0) {
                                    list.add(optionalTviews.get(enableTexts.indexOf(attrs[1])));
                                    list2.add(optionalTviews2.get(enableTexts2.indexOf(attrs[2])));
                                } else if (i == 1) {
                                    list.add(optionalTviews.get(enableTexts.indexOf(attrs[0])));
                                    list2.add(optionalTviews2.get(enableTexts2.indexOf(attrs[2])));
                                } else {
                                    list.add(optionalTviews.get(enableTexts.indexOf(attrs[0])));
                                    list2.add(optionalTviews2.get(enableTexts2.indexOf(attrs[1])));
                                }
                            }
                        }
                    }
                    for (TextView tv : optionalTviews) {
                        if (!list.contains(tv)) {
                            tv.setEnabled(false);
                            tv.setBackgroundResource(R.drawable.text_noconer_gray_bg);
                            tv.setTextColor(getResources().getColor(R.color.main_color_gray));
                        }
                    }

                    for (TextView tv : optionalTviews2) {
                        if (!list2.contains(tv)) {
                            tv.setEnabled(false);
                            tv.setBackgroundResource(R.drawable.text_noconer_gray_bg);
                            tv.setTextColor(getResources().getColor(R.color.main_color_gray));
                        }
                    }
                }
                updateAttrAvailability(i, enableAttrTexts, enableTextViews);
            }
        }
    }

    /**
     * Waits for the default address, then fetches the chosen SKU's detail and, on success, shows
     * its name, price and image and makes it the selected SKU. A failure only hides the progress
     * bar, so the selection key may point to a combination whose details never loaded.
     */
    private void loadProductBySku(final String skuId) {
        AddressCacheManager.getInstance().ensureDefaultAddress()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                    @Override
                    public void accept(AddressRespModel.AddressEntity address) throws Exception {

                        dataLoader.queryProductDetail(address.getRegionid(), skuId, new HttpCallback<String>() {
                            @Override
                            public void onStart() {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(String response) {
                                progressBar.setVisibility(View.GONE);
                                SkuDetailResp resp = JSON.parseObject(response, SkuDetailResp.class);
                                PD_Pminfo pdPminfo = resp.getPminfo();
                                // The shown price is the lower of the base price and the
                                // promotion's multi price, both in cents: a base of 1999 with a
                                // promotion of 1599 shows the formatted 1599.
                                int price = resp.getPrice();
                                if (pdPminfo != null) {
                                    int promotion = pdPminfo.getMultiprice();
                                    if (promotion < price) {
                                        price = promotion;
                                    }
                                }
                                nameView.setText(resp.getName());
                                priceView.setText(getString(R.string.price_no_space, StringUtils.formatCents(price)));
                                // The image comes from the related SKU list, so a SKU without a
                                // main URL keeps the picture already shown.
                                String imgUrl = imageUrlBySkuId.get(skuId);
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    ImageLoader2.loadImage(getContext(), imgUrl, productImage, 160, 1600, 0);
                                }

                                // Set only after the details arrive, so confirm sends the last SKU
                                // that loaded successfully.
                                selectedSkuId = skuId;
                            }

                            @Override
                            public void onFail(KidException e) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Greys out the tags of one row whose option appears in no in-stock key, whatever the other
     * rows hold. A row with no tags has null lists, and the exception this causes is caught and
     * logged, leaving the row as it is.
     */
    private void updateAttrAvailability(int index, ArrayMap<String, List<String>> enableAttrTexts, ArrayMap<String, List<TextView>> enableTextViews) {
        try {
            List<TextView> list = new ArrayList<>();
            List<String> enableTexts = enableAttrTexts.get(String.valueOf(index));
            List<TextView> optionalTviews = enableTextViews.get(String.valueOf(index));
            for (String key : skuKeys) {
                String[] attrs = key.split("\\|");
                if (TextUtils.equals(stockByAttr.get(key), "1")) {
                    if (enableTexts.indexOf(attrs[index]) >= 0) {
                        list.add(optionalTviews.get(enableTexts.indexOf(attrs[index])));
                    }
                }
            }
            for (TextView tv : optionalTviews) {
                if (!list.contains(tv)) {
                    tv.setEnabled(false);
                    tv.setBackgroundResource(R.drawable.text_noconer_gray_bg);
                    tv.setTextColor(getResources().getColor(R.color.main_color_gray));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If every row has a non-empty chosen text, shows "已选:" with the choices joined by spaces and
     * enables confirm. Otherwise it shows "请选择:" with the titles of the rows still missing a
     * choice and disables confirm. With titles "Color" and "Size" and choices "Red" and "", the
     * text reads "请选择:Size".
     */
    private void showSelectedText(String[] selectedAttrs, String[] selectedTexts) {
        List<String> textList = new ArrayList<>();
        for (int i = 0; i < selectedAttrs.length; i++) {
            if (TextUtils.isEmpty(selectedTexts[i])) {
                textList.add(selectedAttrs[i]);
            }
        }
        if (textList.size() == 0) {
            StringBuffer sb = new StringBuffer();
            for (String str : selectedTexts) {
                sb.append(str + " ");
            }
            specNameView.setText("已选:" + sb.toString().trim());
            okView.setEnabled(true);
        } else {
            StringBuffer sb = new StringBuffer();
            for (String str : textList) {
                sb.append(str + " ");
            }
            specNameView.setText("请选择:" + sb.toString().trim());
            okView.setEnabled(false);
        }
    }

    /**
     * Cancel closes the dialog, confirm runs addToCart, and the description link closes the dialog
     * and opens the product detail page for the currently selected SKU.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_iv) {
            dismissAllowingStateLoss();
        } else if (id == R.id.ok_tv) {
            addToCart();
        } else if (id == R.id.desc_tv) {
            dismissAllowingStateLoss();
            //商品详情
            Router.getInstance().build("ProductDetail")
                    .withString("skuid", selectedSkuId)
                    .navigate(v.getContext());
        }
    }

    /**
     * If the selected SKU still equals the cart item's id, nothing is sent and the dialog just
     * closes. Otherwise it loads an address and asks the cart API to replace the old SKU with the
     * selected one, as a logged-in user or as a guest.
     */
    private void addToCart() {
        final String currentId = String.valueOf(currentProduct.getId());
        if (TextUtils.equals(currentId, selectedSkuId)) {//未修改规格
            dismissAllowingStateLoss();

        } else {
            // The cart requester is created on first use and reused on later confirms.
            if (cartRequester == null) {
                cartRequester = new CartApi();
            }
            HttpCallback<CartBaseInfo> callback = new HttpCallback<CartBaseInfo>() {

                @Override
                public void onSuccess(CartBaseInfo cartBaseInfo) {
                    try {
                        int errno = cartBaseInfo.getErrno();
                        // errno 0 closes the dialog, posts a cart change event tagged with the
                        // provider's id so the cart page can refresh, and shows any server
                        // message. errno 1024 asks the hosting BaseActivity to log in again, and
                        // any other errno only shows the server message.
                        if (errno == 0) {
                            dismissAllowingStateLoss();

                            if (idProvider != null) {
                                //通知页面刷新
                                EventBus.post(new CartSelectChangeEvent(idProvider.provideId(), cartBaseInfo));
                            }

                            String msg = cartBaseInfo.getErrmsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastHelper.showToastSafe(getContext(), msg);
                            }
                        } else if (errno == 1024) {//重新登录

                            FragmentActivity activity = getActivity();
                            if (activity instanceof BaseActivity && idProvider != null) {
                                ((BaseActivity) activity).reLogin(idProvider.provideId(), 0);
                            }
                        } else {
                            String msg = cartBaseInfo.getErrmsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastHelper.showToastSafe(getContext(), msg);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(KidException e) {
                    ToastHelper.showToastSafeRes(getContext(), R.string.network_error);
                }

            };

            // Unlike the detail loads, this address stream is not bound to the lifecycle, so the
            // cart call can still be made after the dialog closes.
            AddressCacheManager.getInstance().loadCachedOrRemoteAddress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddressRespModel.AddressEntity>() {
                        @Override
                        public void accept(AddressRespModel.AddressEntity address) throws Exception {
                            // The new item is sent as "skuId|quantity" with the cart line's
                            // quantity, for example "123456|2". The entity and channel ids come
                            // from the cart product, not from the arguments.
                            StringBuilder builder = new StringBuilder();
                            builder.append(selectedSkuId);
                            builder.append("|");
                            builder.append(currentProduct.getNum());
                            if (AccountManager.getInstance().isLogin()) {
                                Account account = AccountManager.getInstance().getAccount();
                                cartRequester.changeSku(account.getUid(), account.getSkey(),
                                        builder.toString(), currentId, currentProduct.getEntityId(),
                                        currentProduct.getChannelId(), address.getRegionid(), callback);
                            } else {
                                cartRequester.changeSkuAsGuest(builder.toString(), currentId,
                                        currentProduct.getEntityId(), currentProduct.getChannelId(),
                                        address.getRegionid(), callback);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
        }

    }

    /**
     * Cancels any requests still pending on the loader and drops it, so a later onDestroy does
     * nothing more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.cancel();
            dataLoader = null;
        }
    }


}
