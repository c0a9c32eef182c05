/*
 * Builds a product spec picker from a list of SKUs: it collects each attribute's options, renders
 * a title and a row of option buttons per attribute, and tracks one chosen option per attribute.
 * setData parses the SKUs on a computation thread, then renders and applies the first selections
 * on the main thread. Each click toggles an option and re-filters: for every attribute, the
 * in-stock SKUs that match the other choices decide which of its options stay enabled. After each
 * refresh it looks up the SKU that matches the full choice and reports it, or a hint and an image,
 * to the listener. release clears the shared state that all these steps read.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmodelvideoandimage.model.ProductImageOrVideoModel;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.view.PredicateLayout;

import app.constants.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles clicks of its option buttons itself. Each button and its row are tagged with the
 * attribute name, which is how clicks and refreshes find their rows.
 */
public class AttrLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Attribute names in the order first seen across SKUs; this sets the row order and which name
     * counts as the first attribute for images.
     */
    private List<String> attrNames;
    /**
     * Holds the caller's list itself, so release empties that list.
     */
    private List<PD_RelatedSkuList> skuList;
    /**
     * One image per option of each SKU's first attribute, keyed by option text; insertion order
     * gives the image index.
     */
    private Map<String, ProductImageOrVideoModel> imageModels;
    /**
     * Every option seen for each attribute, in first-seen order; these decide which buttons are
     * built.
     */
    private Map<String, Set<String>> attrOptions;
    /**
     * Options that appear on at least one SKU with positive stock; an option missing here is never
     * enabled.
     */
    private Map<String, Set<String>> stockOptions;
    /**
     * Current choice, from attribute name to option text; an attribute with no key is unchosen.
     * ArrayMap gives the index access that queryMatchingSku uses.
     */
    private ArrayMap<String, String> selectedAttrs;
    /**
     * Number of attributes a SKU must carry to be counted; SKUs with another count are skipped.
     */
    private int attrCount;
    private OnRefreshProductInfoListener refreshListener;
    /**
     * Result of the last SKU lookup; null until the first refresh completes.
     */
    private PD_RelatedSkuList currentSku;
    /**
     * Used only as the product id in click reports.
     */
    private String productId;

    public AttrLinearLayout(Context context) {
        super(context);
    }

    public AttrLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttrLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing for a null or empty SKU list, which leaves earlier views and state as they
     * were. Otherwise it resets all state, pre-selects the spec's attribute and option pairs, then
     * parses and renders in the background, so views appear only after the main thread runs the
     * subscriber.
     */
    public void setData(String id, List<PD_AttrList> specList, List<PD_RelatedSkuList> skuList) {
        if (skuList == null || skuList.isEmpty()) {
            return;
        }
        productId = id;
        // Old rows are removed at once, before the new ones are built.
        removeAllViews();
        attrNames = new ArrayList<>();
        this.skuList = skuList;
        attrOptions = new ArrayMap<>();
        stockOptions = new ArrayMap<>();
        selectedAttrs = new ArrayMap<>();
        imageModels = new LinkedHashMap<>();
        attrCount = 0;

        if (specList != null) {
            for (int i = 0; i < specList.size(); i++) {
                PD_AttrList bean = specList.get(i);
                if (!TextUtils.isEmpty(bean.getAttrtext()) && !TextUtils.isEmpty(bean.getOptiontext())) {
                    // A later pair with the same attribute name overwrites an earlier one, so
                    // attrCount counts distinct names. Example: spec [Color:Red, Size:M] gives
                    // selectedAttrs {Color:Red, Size:M} and attrCount 2.
                    selectedAttrs.put(bean.getAttrtext(), bean.getOptiontext());
                }
            }
            // When specList is null, attrCount stays 0 and the first SKU's attributes fix it.
            attrCount = selectedAttrs.size();
        }

        // collectOptions runs on a computation thread and fills the fields; the view work in the
        // subscriber runs on the main thread. The empty error handler drops any error in the
        // chain, which leaves the layout empty.
        Observable.just(skuList)
                .map(new Function<List<PD_RelatedSkuList>, Map<String, Set<String>>>() {
                    @Override
                    public Map<String, Set<String>> apply(List<PD_RelatedSkuList> skuList) throws Exception {
                        collectOptions();
                        return attrOptions;
                    }
                })
                .filter(new Predicate<Map<String, Set<String>>>() {
                    @Override
                    public boolean test(Map<String, Set<String>> map) throws Exception {
                        // Skips rendering when no SKU passed the checks, for example when every
                        // SKU had an attribute count other than the spec's.
                        return !attrOptions.isEmpty();
                    }
                })
                .subscribeOn(Schedulers.computation())   //计算线程加载
                .observeOn(AndroidSchedulers.mainThread())  //主线程显示
                .subscribe(new Consumer<Map<String, Set<String>>>() {
                    @Override
                    public void accept(Map<String, Set<String>> attributes) throws Exception {
                        // Rendering must come first, because updateSelections finds rows among the
                        // views it creates and must mark the choices that autoSelectSingle adds.
                        renderSpecs();
                        updateSelections();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Merges the attribute lists of all SKUs into attrNames, attrOptions, imageModels and
     * stockOptions. Example: SKUs [Color:Red, Size:M, stock 3] and [Color:Blue, Size:M, stock 0]
     * give attrNames [Color, Size], Color {Red, Blue}, Size {M}, stock options Color {Red} and
     * Size {M}, and images for Red and Blue.
     */
    private void collectOptions() {
        for (int i = 0; i < skuList.size(); i++) {
            PD_RelatedSkuList sku = skuList.get(i);
            if (sku == null) {
                continue;
            }
            ArrayList<PD_AttrList> attrs = sku.getAttrlist();
            if (attrs == null || attrs.isEmpty()) {
                continue;
            }
            // Applies only when setData had no spec pairs; the first SKU with a non-empty list
            // then sets the expected count.
            if (attrCount == 0) {
                attrCount = attrs.size();
            }
            //处理属性不一致
            if (attrs.size() != attrCount) {
                continue;
            }
            for (int j = 0; j < attrs.size(); j++) {
                PD_AttrList bean = attrs.get(j);
                if (bean == null
                        || TextUtils.isEmpty(bean.getAttrtext())
                        || TextUtils.isEmpty(bean.getOptiontext())) {
                    continue;
                }
                // A name becomes a row the first time it appears, so row order follows the first
                // SKU that names it.
                if (attrOptions.containsKey(bean.getAttrtext())) {
                    attrOptions.get(bean.getAttrtext()).add(bean.getOptiontext());
                } else {
                    Set<String> options = new LinkedHashSet<>();
                    options.add(bean.getOptiontext());
                    attrOptions.put(bean.getAttrtext(), options);
                    attrNames.add(bean.getAttrtext());
                }
                //收集第一个属性的图片
                if (j == 0) {
                    ProductImageOrVideoModel model = new ProductImageOrVideoModel();
                    model.setUrl(sku.getMainurl());
                    model.setName(bean.getOptiontext());
                    imageModels.put(bean.getOptiontext(), model);
                }
                //收集有库存属性
                if (sku.getStock() > 0) {
                    if (stockOptions.containsKey(bean.getAttrtext())) {
                        stockOptions.get(bean.getAttrtext()).add(bean.getOptiontext());
                    } else {
                        Set<String> options = new ArraySet<>();
                        options.add(bean.getOptiontext());
                        stockOptions.put(bean.getAttrtext(), options);
                    }
                }
            }
        }
    }

    /**
     * Builds one title per attribute in attrNames order, plus a button row when the attribute has
     * options, then applies single-option auto-selection.
     */
    private void renderSpecs() {
        if (attrOptions.isEmpty()) {
            return;
        }
        for (String name : attrNames) {
            Set<String> options = attrOptions.get(name);
            addSpecTitle(name);
            addSpecRow(name, options);
            autoSelectSingle(name, options);
        }
    }

    /**
     * Runs after renderSpecs. Each refreshForAttr call starts its own background filtering and
     * ends in a SKU lookup, so a fresh setData triggers one lookup per attribute.
     */
    private void updateSelections() {
        for (String name : attrNames) {
            markSelected(name);
            refreshForAttr(name);
        }
    }

    /**
     * setSpecSize later scans these title rows for the size title.
     */
    private void addSpecTitle(String name) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_spec, this, false);
        addView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(name);
    }

    private void addSpecRow(String name, Set<String> options) {
        if (options == null || options.isEmpty()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_spec_item, this, false);
        addView(view);
        // The row is tagged with the attribute name so markSelected and updateOptionStates can
        // find it among this layout's children.
        PredicateLayout specItem = view.findViewById(R.id.color_select_item);
        specItem.setTag(name);
        for (String value : options) {
            TextView tvTitle = createValueView(value);
            // The button carries its attribute name too; onClick and toggleSelect read this tag to
            // know which choice to change.
            tvTitle.setTag(name);
            specItem.addView(tvTitle);
            Set<String> stocks = stockOptions.get(name);
            // Buttons start enabled only for options that some SKU has in stock; markSelected
            // applies the selection marks later.
            if (stocks != null && stocks.contains(value)) {
                tvTitle.setEnabled(true);
            } else {
                tvTitle.setEnabled(false);
                tvTitle.setSelected(false);
            }
        }
    }

    private TextView createValueView(String value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_spec_text, this, false);
        TextView tvTitle = view.findViewById(R.id.tv_spec_value);
        tvTitle.setText(value);
        tvTitle.setOnClickListener(this);
        return tvTitle;
    }

    /**
     * When exactly one option of the attribute is in stock, it becomes the choice and replaces any
     * option pre-selected by setData. With zero or several in-stock options the existing choice is
     * kept.
     */
    private void autoSelectSingle(String attrName, Set<String> options) {
        if (options == null || options.isEmpty()) {
            return;
        }
        Set<String> stocks = stockOptions.get(attrName);
        if (stocks == null) {
            return;
        }
        if (stocks.size() == 1) {
            // The set holds exactly one element here, so the first array element is the only
            // option.
            String value = (String) stocks.toArray()[0];
            selectedAttrs.put(attrName, value);
        }
    }

    @Override
    public void onClick(View v) {
        if (!v.isEnabled()) {
            return;
        }
        toggleSelect(v);
        refreshForAttr(v.getTag().toString());
    }

    /**
     * Marks as selected the button whose text equals the attribute's chosen option and clears the
     * others in that row; with no choice, all are cleared.
     */
    private void markSelected(String attrName) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof PredicateLayout) {
                PredicateLayout itemView = (PredicateLayout) view;
                if (TextUtils.equals(attrName, itemView.getTag().toString())) {
                    for (int j = 0; j < itemView.getChildCount(); j++) {
                        TextView child = (TextView) itemView.getChildAt(j);
                        if (TextUtils.equals(child.getText().toString(), selectedAttrs.get(attrName))) {
                            child.setSelected(true);
                        } else {
                            child.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts as a single-choice toggle within a row: clicking the selected button clears it, and
     * clicking another selects it and clears the rest. Disabled buttons are left as they are. The
     * result goes back into selectedAttrs, and the key is removed when nothing is selected.
     */
    private void toggleSelect(View v) {
        String tag = (String) v.getTag();
        PredicateLayout container = (PredicateLayout) v.getParent();
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView child = (TextView) container.getChildAt(i);
            if (child.isEnabled()) {
                if (child == v) {
                    child.setSelected(!v.isSelected());
                } else {
                    child.setSelected(false);
                }
            }
        }

        // Reads the new state set in the loop; the clicked view is always enabled here, since
        // onClick returns early for disabled views.
        if (v.isSelected()) {
            selectedAttrs.put(tag, ((TextView) v).getText().toString());
        } else {
            selectedAttrs.remove(tag);
        }
    }


    /**
     * For each attribute, filterSkus finds on a computation thread the in-stock SKUs that match
     * every other choice. On the main thread, updateOptionStates then enables that attribute's
     * options found in those SKUs, skipping the row of attr, the attribute that started the
     * refresh. After all attributes are done, doOnComplete runs the SKU lookup on the main thread.
     */
    private void refreshForAttr(String attr) {
        Observable.fromIterable(attrNames)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Function<String, Map<String, List<PD_RelatedSkuList>>>() {
                    @Override
                    public Map<String, List<PD_RelatedSkuList>> apply(String selectedAttr) throws Exception {
                        Map<String, List<PD_RelatedSkuList>> map = new ArrayMap<>();
                        map.put(selectedAttr, filterSkus(selectedAttr, selectedAttrs));
                        return map;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        notifySkuChanged(attr);
                    }
                })
                .subscribe(new Consumer<Map<String, List<PD_RelatedSkuList>>>() {
                    @Override
                    public void accept(Map<String, List<PD_RelatedSkuList>> result) throws Exception {
                        // Each emitted map holds exactly one key, the attribute name, with its
                        // filtered SKUs.
                        Object[] keys = result.keySet().toArray();
                        updateOptionStates(attr, (String) keys[0], result.get(keys[0]));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 根据属性选择过滤符合条件的
     */
    private List<PD_RelatedSkuList> filterSkus(String ignoringAttr, Map<String, String> attributes) {
        // Narrows the list once for each chosen attribute other than ignoringAttr, keeping
        // in-stock SKUs with that option. Example: choices {Color:Red, Size:M} while ignoring Size
        // keep the in-stock Red SKUs of any size. With no other attribute chosen, the full list is
        // returned unfiltered, SKUs without stock included.
        List<PD_RelatedSkuList> headList = this.skuList;
        Set<String> keys = attributes.keySet();
        for (String key : keys) {
            String value = attributes.get(key);
            if (TextUtils.equals(ignoringAttr, key)) {
                continue;
            }

            List<PD_RelatedSkuList> filterList = new ArrayList<>();
            for (int i = 0; i < headList.size(); i++) {
                PD_RelatedSkuList sku = headList.get(i);
                if (sku != null && sku.getStock() > 0) {
                    if (matchesAttr(key, value, sku.getAttrlist())) {
                        filterList.add(sku);
                    }
                }
            }
            headList = filterList;
        }
        return headList;
    }

    /**
     * 匹配属性
     */
    private boolean matchesAttr(String key, String value, ArrayList<PD_AttrList> attrs) {
        // SKUs without an attribute list never match. The last entry with that name decides the
        // result, and a list without the name gives false.
        if (attrs == null || attrs.isEmpty()) {
            return false;
        }
        boolean isMatch = false;
        for (int j = 0; j < attrs.size(); j++) {
            PD_AttrList sku = attrs.get(j);
            if (TextUtils.equals(key, sku.getAttrtext())) {
                isMatch = TextUtils.equals(value, sku.getOptiontext());
            }
        }
        return isMatch;
    }

    /**
     * Updates only the row whose tag equals attrName, and never the row of selectedAttr, the
     * attribute that started the refresh; an empty selectedAttr skips no row.
     */
    private void updateOptionStates(String selectedAttr, String attrName, List<PD_RelatedSkuList> filterSkuList) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof PredicateLayout) {
                String tag = view.getTag().toString();
                //跳过自身选择
                if (!TextUtils.isEmpty(selectedAttr) && TextUtils.equals(tag, selectedAttr)) {
                    continue;
                }
                if (!TextUtils.equals(attrName, tag)) {
                    continue;
                }
                PredicateLayout itemView = (PredicateLayout) view;
                /* 具体属性更新 */
                for (int j = 0; j < itemView.getChildCount(); j++) {
                    // Each pass computes the same set and applies it to the whole row, so the row
                    // ends in that state.
                    Set<String> filterOptions = collectAvailableOptions(tag, filterSkuList);
                    applyEnabledStates(tag, filterOptions, itemView);
                }
            }
        }
    }

    /**
     * Gathers the option texts of attrName across the given SKUs, skipping null SKUs and SKUs
     * without attributes.
     */
    private Set<String> collectAvailableOptions(String attrName, List<PD_RelatedSkuList> skuList) {
        Set<String> filterOptions = new ArraySet<>(skuList.size());
        for (int i = 0; i < skuList.size(); i++) {
            PD_RelatedSkuList bean = skuList.get(i);
            if (bean == null) {
                continue;
            }
            ArrayList<PD_AttrList> attrList = bean.getAttrlist();
            if (attrList == null || attrList.isEmpty()) {
                continue;
            }
            for (int j = 0; j < attrList.size(); j++) {
                PD_AttrList attr = attrList.get(j);
                if (TextUtils.equals(attrName, attr.getAttrtext())) {
                    filterOptions.add(attr.getOptiontext());
                }
            }
        }
        return filterOptions;
    }

    /**
     * An option stays enabled only if it occurs in the filtered SKUs and in the attribute's
     * in-stock set, and stays selected only if it is the current choice. Other options are
     * disabled and cleared, but selectedAttrs itself is not changed here.
     */
    private void applyEnabledStates(String attrName, Set<String> filterOptions, PredicateLayout itemView) {
        Set<String> stocks = stockOptions.get(attrName);
        for (int i = 0; i < itemView.getChildCount(); i++) {
            TextView child = (TextView) itemView.getChildAt(i);
            String tTag = child.getText().toString();
            if (filterOptions.contains(tTag) && stocks != null && stocks.contains(tTag)) {
                boolean selected = TextUtils.equals(tTag, selectedAttrs.get(child.getTag()));
                child.setEnabled(true);
                child.setSelected(selected);
            } else {
                child.setEnabled(false);
                child.setSelected(false);
            }
        }
    }

    /**
     * Returns a cold Observable: the lookup runs on subscription, on whatever scheduler the caller
     * picks. When every attribute is chosen, it returns the first SKU whose sale text holds every
     * chosen pair, whatever its stock. Otherwise, or when nothing matches, it returns an empty SKU
     * without an id.
     */
    public Observable<PD_RelatedSkuList> queryMatchingSku(final String selectedAttr) {
        final int count = attrNames.size();
        return Observable.just(count)
                .map(new Function<Integer, PD_RelatedSkuList>() {
                    @Override
                    public PD_RelatedSkuList apply(Integer count) throws Exception {
                        // Compared with the attribute count, so a partial choice skips the scan.
                        if (selectedAttrs.size() == count) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < skuList.size(); i++) {
                                PD_RelatedSkuList sku = skuList.get(i);
                                String saleText = sku == null ? null : sku.getSkusaleattrtext();
                                // The sale text is split on the pipe into name:value tokens; SKUs
                                // without sale text are skipped.
                                List<String> skuAttrTexts = saleText == null ? null : Arrays.asList(saleText.split("\\|"));
                                if (skuAttrTexts == null) {
                                    continue;
                                }
                                for (int j = 0; j < selectedAttrs.size(); j++) {
                                    // Builds "key:value" for each choice. Example: choices
                                    // {Color:Red, Size:M} against "Color:Red|Size:M" find both
                                    // tokens, so j reaches the last index and that SKU is
                                    // returned; a missing token breaks to the next SKU.
                                    builder.delete(0, builder.length());
                                    String key = selectedAttrs.keyAt(j);
                                    String value = selectedAttrs.get(key);
                                    builder.append(key);
                                    builder.append(":");
                                    builder.append(value);
                                    if (!skuAttrTexts.contains(builder.toString())) {
                                        break;
                                    }
                                    if (j == selectedAttrs.size() - 1) {
                                        return sku;
                                    }
                                }
                            }
                        }

                        // With no full match, the placeholder carries the image stored for the
                        // chosen option when the first attribute started the lookup, so the caller
                        // can switch images before the whole choice is made.
                        PD_RelatedSkuList sku = new PD_RelatedSkuList();
                        if (TextUtils.equals(selectedAttr, attrNames.get(0))) {
                            Collection<ProductImageOrVideoModel> models = imageModels.values();
                            for (ProductImageOrVideoModel model : models) {
                                if (TextUtils.equals(selectedAttrs.get(selectedAttr), model.getName())) {
                                    sku.setMainurl(model.getUrl());
                                    break;
                                }
                            }
                        }
                        return sku;
                    }
                });
    }

    /**
     * Stores the lookup result as currentSku even when no listener is set, then reports to the
     * listener. A result with a SKU id goes to onSkuInfoRefreshed with the chosen option values. A
     * result without one goes to onTextInfoRefreshed with the names still unchosen and any image
     * URL, so hasSku is false in that branch and true in the other.
     */
    private void notifySkuChanged(String selectedAttr) {
        queryMatchingSku(selectedAttr)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PD_RelatedSkuList>() {
                    @Override
                    public void accept(PD_RelatedSkuList sku) throws Exception {
                        currentSku = sku;
                        if (refreshListener == null) {
                            return;
                        }

                        StringBuilder unselectedAttrText = new StringBuilder();
                        StringBuilder selectedAttrText = new StringBuilder();
                        // Both texts follow attrNames order and end with a space; for example,
                        // Color chosen as Red and Size unchosen give "Red " and "Size ".
                        for (String attrName : attrNames) {
                            if (!TextUtils.isEmpty(selectedAttrs.get(attrName))) {
                                selectedAttrText.append(selectedAttrs.get(attrName));
                                selectedAttrText.append(" ");
                            } else {
                                unselectedAttrText.append(attrName);
                                unselectedAttrText.append(" ");
                            }
                        }
                        if (TextUtils.isEmpty(sku.getSkuid())) {
                            refreshListener.onTextInfoRefreshed(!TextUtils.isEmpty(sku.getSkuid()), unselectedAttrText.toString(), sku.getMainurl());
                        } else {
                            refreshListener.onSkuInfoRefreshed(!TextUtils.isEmpty(sku.getSkuid()), sku, selectedAttrText.toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Null until the first lookup completes; after that it may be a placeholder without a SKU id.
     */
    public PD_RelatedSkuList getSkuMode() {
        return currentSku;
    }

    /**
     * Returns a new list on each call, in imageModels order, so its indexes line up with
     * findImageIndex; it is empty before setData and after release.
     */
    public ArrayList<ProductImageOrVideoModel> getImageList() {
        ArrayList<ProductImageOrVideoModel> result = new ArrayList<>();
        if (imageModels == null || imageModels.values().isEmpty()) {
            return result;
        }
        result.addAll(imageModels.values());
        return result;
    }

    /**
     * 查找当前选中属性对应的图片位置
     */
    public int findImageIndex(String url) {
        // Returns 0 when state is missing, which looks the same as a match at position 0.
        if (attrNames == null || attrNames.isEmpty() || imageModels == null || selectedAttrs == null) {
            return 0;
        }
        // With no choice for the first attribute, the model whose URL equals url matches;
        // otherwise the model named after the chosen option does. Example: images for [Red, Blue,
        // Green] with Blue chosen give 1. No match also returns 0.
        int index = 0;
        Collection<ProductImageOrVideoModel> models = imageModels.values();
        for (ProductImageOrVideoModel model : models) {
            if (model == null) {
                continue;
            }
            String url2 = selectedAttrs.get(attrNames.get(0));
            if (TextUtils.isEmpty(url2) && TextUtils.equals(url, model.getUrl())) {
                return index;
            }
            if (TextUtils.equals(url2, model.getName())) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Scans only the title rows already added to this layout; setData renders later on the main
     * thread, so rows not yet built are missed. The size link appears on the row whose title
     * equals the size_text string and opens a web page built from the template id and name.
     */
    public void setSpecSize(String templateId, String templateName) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FrameLayout) {
                TextView title = view.findViewById(R.id.tv_title);
                TextView sizeTemplate = view.findViewById(R.id.tv_see_size_template);
                String titleText = title.getText().toString();
                if (TextUtils.equals(titleText, getContext().getString(R.string.size_text))) {
                    sizeTemplate.setVisibility(VISIBLE);
                    sizeTemplate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the click before opening the page.
                            trackClick("21000", productId);
                            RouteNavigator.openH5(getContext(), String.format(ApiUrls.WebUrls.sizeTableUrl, templateId, templateName));
                        }
                    });
                }
            }
        }
    }

    private void trackClick(String act, String pid) {
        // The product id is passed in two positions of the report.
        StatisticsUtils.reportClick("090101", "001", "10008", pid, act, pid);
    }

    /**
     * 反向刷新
     */
    public void setOnRefreshProductInfo(OnRefreshProductInfoListener refreshListener) {
        // Only one listener is kept, so a later call replaces it. With null, reports stop while
        // lookups still update currentSku.
        this.refreshListener = refreshListener;
    }

    /**
     * notifySkuChanged calls these on the main thread.
     */
    public interface OnRefreshProductInfoListener {
        void onSkuInfoRefreshed(boolean hasSku, PD_RelatedSkuList bean, String saleAttrText);

        void onTextInfoRefreshed(boolean hasSku, String saleAttrText, String mainImageUrl);
    }

    /**
     * Clears and drops all collected state while the views stay in place. skuList is the caller's
     * list, so the caller's list is emptied too. Clicks and lookups, which read these fields, must
     * not run again until setData rebuilds them; getImageList and findImageIndex return defaults
     * meanwhile.
     */
    public void release() {
        if (attrNames != null) {
            attrNames.clear();
            attrNames = null;
        }
        if (skuList != null) {
            skuList.clear();
            skuList = null;
        }
        if (attrOptions != null) {
            attrOptions.clear();
            attrOptions = null;
        }
        if (stockOptions != null) {
            stockOptions.clear();
            stockOptions = null;
        }
        if (selectedAttrs != null) {
            selectedAttrs.clear();
            selectedAttrs = null;
        }
        if (imageModels != null) {

            imageModels.clear();
            imageModels = null;
        }
    }
}
