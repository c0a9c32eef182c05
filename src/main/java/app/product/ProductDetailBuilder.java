/*
 * Turns a fetched product-detail response, along with the auxiliary free-pay, coupon, merchant and
 * recommendation responses, into maps from integer block keys to display models. It also builds
 * request parameter maps and the HTML pages the detail screen shows. Each public build or load
 * method wraps one response in an RxJava Observable. Its map step creates a fresh ArrayMap and
 * runs a fixed sequence of private helpers; each helper checks its own inputs and puts at most one
 * model, plus zero or more DividerModel spacers, under fixed keys. The class holds no state, so a
 * later put under the same key replaces an earlier one. The string code is tested throughout by
 * isValidCode, which switches several blocks between a store path and an online path.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.account.AccountManager;
import app.address.util.AddressCacheManager;
import app.constants.ApiUrls;
import app.product.model.BlankModel;
import app.product.model.BrandModel;
import app.product.model.BuyerModel;
import app.product.model.CartChangeModel;
import app.product.model.CouponModel2;
import app.product.model.CrossBorderInfo;
import app.product.model.DeliveryInfo;
import app.product.model.DividerModel;
import app.product.model.FreightModel;
import app.product.model.GiftModel;
import app.product.model.ImageLinkModel;
import app.product.model.KidsStoreInfo;
import app.product.model.LimitInfo;
import app.product.model.MultipriceModel;
import app.product.model.OnlineInfo;
import app.product.model.PriceInfo;
import app.product.model.PriceModel;
import app.product.model.ProductHeaderModel;
import app.product.model.ProductItemModel;
import app.product.model.PromotionInfo;
import app.product.model.PromotionListModel;
import app.product.model.PromotionTextModel;
import app.product.model.PopInfo;
import app.product.model.ResUrlModel;
import app.product.model.SafeGuardModel;
import app.product.model.SpecModel;
import app.product.model.StageInfo;
import app.product.model.StockInfo;
import app.product.model.StoreInfoModel;
import app.product.model.TitleContentModel;
import app.product.model.UserLikeModel;
import app.product.model.ActivityModel;
import app.product.model.BlackGoldModel;
import app.product.model.DetailInfoModel;
import app.product.model.PromptModel;

import com.quarinex.component.mvp.PD_AttrList;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.address.model.AddressRespModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.product.model.AvailableCouponModel;
import com.quarinex.socialeb.ui.product.model.BuyerInfo;
import com.quarinex.socialeb.ui.product.model.CartChangeBuyMainProductModel;
import com.quarinex.socialeb.ui.product.model.CouponData;
import com.quarinex.socialeb.ui.product.model.FreePayModel;
import com.quarinex.socialeb.ui.product.model.FreepayDataModel;
import com.quarinex.socialeb.ui.product.model.NcaDetailList;
import com.quarinex.socialeb.ui.product.model.NewSafeGuard;
import com.quarinex.socialeb.ui.product.model.PD_DetailList;
import com.quarinex.socialeb.ui.product.model.PD_GiftList;
import com.quarinex.socialeb.ui.product.model.PD_GroupbuyInfo;
import com.quarinex.socialeb.ui.product.model.PD_Pminfo;
import com.quarinex.socialeb.ui.product.model.PD_PriceList;
import com.quarinex.socialeb.ui.product.model.PD_PromotionList;
import com.quarinex.socialeb.ui.product.model.PD_StockInfo;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.product.model.ProductMerchantBasicInfoModel;
import com.quarinex.socialeb.ui.product.model.ProductMerchantListModel;
import com.quarinex.socialeb.ui.product.model.Prompt;
import com.quarinex.socialeb.ui.product.model.PromptText;
import com.quarinex.socialeb.ui.product.model.PromptTitle;
import com.quarinex.socialeb.ui.product.model.QueryProductCouponModel;
import com.quarinex.socialeb.ui.product.model.RecommendProList;
import com.quarinex.socialeb.ui.product.model.RecommendProductModel;
import com.quarinex.socialeb.ui.product.model.Stage;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DateUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.JsonCacheUtils;

import location.LocationManager2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拼装新商详需要的数据 数据 >>> model 转换在这里面处理就行了
 */

public class ProductDetailBuilder {

    /**
     * Returns the Observable from AddressCacheManager.ensureDefaultAddress unchanged, so
     * subscribers get the default address entity with no conversion.
     */
    public static Observable<AddressRespModel.AddressEntity> loadAddress() {
        return AddressCacheManager.getInstance().ensureDefaultAddress();
    }

    /**
     * Builds on the same default-address Observable as loadAddress but maps the entity into
     * request parameters. The map runs only when the result is subscribed, so login state and
     * location are read at that moment, not when this method is called.
     */
    public static Observable<Map<String, String>> loadAddressParams(
            final Context context, final String pid) {

        return AddressCacheManager.getInstance().ensureDefaultAddress().map(new Function<AddressRespModel.AddressEntity, Map<String, String>>() {
            @Override
            public Map<String, String> apply(AddressRespModel.AddressEntity entity) throws Exception {
                // pid is always sent. Every other key below is conditional, so the map can hold as
                // few as two entries: pid and version.
                Map<String, String> params = new ArrayMap<>();
                params.put("pid", pid);
                // Region id and receive-address id are added only when non-empty, so an address
                // without them omits the keys rather than sending blank values.
                String prid = entity.getRegionid();
                if (!TextUtils.isEmpty(prid)) {
                    params.put("prid", prid);
                }
                String addrid = entity.getAddrid();
                if (!TextUtils.isEmpty(addrid)) {
                    params.put("recvaddid", addrid);
                }
                // uid comes from the current account and is sent only for a logged-in user.
                if (AccountManager.getInstance().isLogin())
                    params.put("uid", AccountManager.getInstance().getAccount().getUid());
                // The version literal is sent unconditionally with every address-based request.
                params.put("version", "1_0_3_0");
                // Both coordinates must be non-empty, so a location with only one of them sends
                // neither lng nor lat. Each access goes back through
                // LocationManager2.getInstance(context).getLocation() rather than reusing a local
                // value.
                if ((!TextUtils.isEmpty(LocationManager2.getInstance(context).getLocation().getLongitude())) && (!TextUtils.isEmpty(LocationManager2.getInstance(context).getLocation().getLatitude()))) {
                    params.put("lng", LocationManager2.getInstance(context).getLocation().getLongitude());
                    params.put("lat", LocationManager2.getInstance(context).getLocation().getLatitude());
                }
                return params;
            }
        });
    }

    /**
     * Builds the parameter map for a SKU-level query. The skuinfo value packs six fields of the
     * detail model in a fixed order, each followed by a pipe. For example, skuid 100, category 5,
     * brand b, cooper 7, sale_model 1 and is_global 0 give "100|5|b|7|1|0|", with the trailing
     * pipe included.
     */
    public static Map<String, String> buildSkuParams(ProductDetailModel model, String entityId) {
        StringBuilder skuinfo = new StringBuilder();
        // The field order here fixes the positions inside skuinfo; reordering these appends
        // changes the value sent to the server.
        skuinfo.append(model.getSkuid()).append("|")
                .append(model.getCategory_id()).append("|")
                .append(model.getBrand_no()).append("|")
                .append(model.getCooper_id()).append("|")
                .append(model.getSale_model()).append("|")
                .append(model.getIs_global()).append("|");
        Map<String, String> params = new ArrayMap<>();
        // uid and skey are added together and only for a logged-in account, so an anonymous call
        // carries neither.
        if (AccountManager.getInstance().isLogin()) {
            params.put("uid", AccountManager.getInstance().getAccount().getUid());
            params.put("skey", AccountManager.getInstance().getAccount().getSkey());
        }
        params.put("source", "1");
        params.put("skuinfo", skuinfo.toString());
        // entityid is optional: a null or empty entityId leaves the key out entirely.
        if (!TextUtils.isEmpty(entityId))
            params.put("entityid", entityId);
        // querytype, source and businesssource are constant "1" values sent with every call.
        params.put("querytype", "1");
        params.put("businesssource", "1");
        return params;
    }

    /**
     * Strips trailing paragraph wrappers from detail HTML and returns "" for null or empty input.
     * It repeatedly removes a closing </p> at the very end and then the last literal <p> before
     * it, stopping once the text no longer ends with </p>.
     */
    public static String trimParagraphs(String paragraph) {
        if (TextUtils.isEmpty(paragraph)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(paragraph);
        try {
            // Traced example: "<p>a</p><p>b</p>" loses its final </p>, then the <p> at index 8,
            // giving "<p>a</p>b". That no longer ends with </p>, so the loop stops and the earlier
            // paragraph is kept.
            while (builder.toString().endsWith("</p>")) {
                //先删除末尾的</p>
                builder.delete(builder.length() - 4, builder.length());
                // 再删除末尾的<p>
                int index = builder.toString().lastIndexOf("<p>");
                // lastIndexOf matches only the exact three characters <p>, so an opening tag
                // carrying attributes is not found; in that case only the closing tag is removed
                // in this pass.
                if (index >= 0) {
                    builder.delete(index, index + 3);
                }
            }
        } catch (Exception e) {
            // On any exception the error goes to AppUtils.handleException, and the partly edited
            // text is still returned instead of the input.
            AppUtils.handleException(e);
        }
        return builder.toString();
    }


    /**
     * Flattens paragraph markup in three passes. It removes every <br/> and <br /> tag, then
     * deletes empty <p></p> pairs, then unwraps each remaining paragraph, putting a <br/> where
     * each closing tag was unless that tag ended the text.
     */
    public static String stripBreaks(String html) {
        StringBuilder builder = new StringBuilder(html);
        try {

            // Each iteration removes the first occurrence of one break spelling and restarts, so
            // both spellings are gone when the loop reaches break.
            while (true) {

                if (builder.toString().contains("<br/>")) {
                    int index = builder.indexOf("<br/>");
                    builder.delete(index, index + 5);
                    continue;
                }

                if (builder.toString().contains("<br />")) {
                    int index = builder.indexOf("<br />");
                    builder.delete(index, index + 6);
                    continue;
                }

                // 跳出外层循环
                break;
            }

            // Empty pairs are deleted before unwrapping. Otherwise the unwrap loop below would
            // turn each one into a stray <br/>.
            while (builder.toString().contains("<p></p>")) {
                int index = builder.indexOf("<p></p>");
                builder.delete(index, index + 7);
            }

            // Traced example: "<p>a</p><p>b</p>" first becomes "a<br/><p>b</p>". The closing tag
            // sat at index 1, short of the end, so a break was inserted. Then it becomes
            // "a<br/>b", where the closing tag at index 7 equalled the new length, so no break was
            // inserted.
            while (builder.toString().contains("<p")) {
                int index1 = builder.indexOf("<p");
                // The +1 makes the deletion include the closing > of the opening tag, so tags with
                // attributes such as <p style=...> are removed whole.
                int index2 = builder.indexOf(">", index1) + 1;
                builder.delete(index1, index2);

                if (builder.toString().contains("</p>")) {
                    int index3 = builder.indexOf("</p>");
                    builder.delete(index3, index3 + 4);
                    // The break is inserted only when text follows the removed </p>, so the result
                    // never ends with a <br/> produced here.
                    if (index3 < builder.length()) {
                        builder.insert(index3, "<br/>");
                    }
                }
            }
        } catch (Exception e) {
            // Failures are routed to AppUtils.handleException, and whatever had been rewritten up
            // to that point is returned.
            AppUtils.handleException(e);
        }
        return builder.toString();
    }

    /**
     * True only for a non-empty code that is not the literal "8000". Callers use it to choose
     * between store-specific and online variants of blocks, URLs and prompts.
     */
    public static boolean isValidCode(String code) {
        return !TextUtils.isEmpty(code) && !"8000".equals(code);
    }

    /**
     * Wraps the channel-1 detail HTML in a full page with a viewport meta tag. The optional ad
     * image comes first, then the detail markup. Every <img in the detail gets width = "100%"
     * inserted right after the tag name before trimParagraphs removes trailing paragraph wrappers.
     */
    public static String buildHtml(ProductDetailModel model) {
        // getDetailInfo returns "" when no channel-1 entry exists, so the body can end up holding
        // only the ad markup or nothing at all.
        String detailInfo = getDetailInfo(1, model);
        return "<html lang=\"zh-CN\" class=\"no-js\"><head><meta charset=\"utf-8\"/>\n" +
                "        <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" /><meta content=\"width=device-width, initial-scale=1\" name=\"viewport\" /></head>\n" +
                "        <body>" + buildAdHtml(model) + trimParagraphs(detailInfo.replaceAll("<img", "<img width = \"100%\"")) + "</body>\n" +
                "</html>   ";
    }

    /**
     * Returns the detail HTML for one channel, or "" when the model, its list or a matching entry
     * is missing.
     */
    public static String getDetailInfo(int channel, ProductDetailModel model) {
        if (model == null) {
            return "";
        }
        List<PD_DetailList> detail_list = model.getDetail_list();
        if (detail_list == null || detail_list.isEmpty()) {
            return "";
        }

        // The first entry whose channel matches and whose info is non-empty wins. Matching entries
        // with empty info are passed over, so the search continues to later ones.
        for (PD_DetailList pd_detailList : detail_list) {
            if (pd_detailList != null
                    && pd_detailList.getDetailchannel() == channel
                    && !TextUtils.isEmpty(pd_detailList.getDetailinfo())) {
                return pd_detailList.getDetailinfo();
            }
        }

        return "";
    }


    private static String buildImageTags(String content) {
        String[] array = content.split("src=\"");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            if (item.indexOf("\"") != -1) {
                if (item.startsWith("http")) {
                    String url = item.substring(0, item.indexOf("\""));
                    builder.append("<img width=\"100%\"");
                    builder.append(" ");
                    builder.append("src=\"");
                    builder.append(url);
                    builder.append(ImageLoader2.getImageParams());
                    builder.append("\" />");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Builds a standalone HTML page listing specification rows as styled list items inside a
     * single <ul>. A null model gives "", not a page.
     */
    public static String buildSpecHtml(ProductDetailModel model) {
        if (model == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("<html lang=\"zh-CN\" class=\"no-js\"><head><meta charset=\"utf-8\"/>\n" +
                    "        <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" /><meta content=\"width=device-width, initial-scale=1\" name=\"viewport\" /></head>\n" +
                    "        <body>");
            builder.append("<div>");

            builder.append("<ul style=\"background:#ffffff;margin:8px 0px 0px 0px;\">");
            // The first row always shows the SKU code and SKU id joined by two spaces, even when
            // the attribute list adds nothing.
            builder.append(buildSpecRow("商品编号", model.getSkucode() + "  " + model.getSkuid()));
            List<NcaDetailList> list = model.getNca_detail_list();
            // One row per attribute entry, in list order, using the attribute name as label and
            // its option as value.
            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    NcaDetailList item = list.get(i);
                    builder.append(buildSpecRow(item.getAttr_name(), item.getOption()));
                }
            }
            builder.append("</ul>");

            builder.append("</div>");

            builder.append("</body>\n" +
                    "</html>   ");
        } catch (Exception e) {
            // An exception is reported through AppUtils.handleException, and the builder content
            // appended so far is returned. It can then lack the closing tags.
            AppUtils.handleException(e);
        }

        return builder.toString();
    }

    /**
     * Produces one <li> with two table-cell spans: a grey 100px label and a darker value. key and
     * value are concatenated into the markup exactly as given.
     */
    private static String buildSpecRow(String key, String value) {
        return "<li style=\"list-style:none;border-bottom:1px solid #F9F9F9;line-height:40px;font-size:14px;margin:0px 0px 0px -38px\"><span style=\"display:table-cell;width:100px;color:#999999;\">"
                + key + "</span><span style=\"display:table-cell;color:#444444;\">" + value + "</span></li>";
    }

    /**
     * Returns the ad markup placed above the detail body. It is "" without an ad URL, an <img>
     * wrapped in an <a> when a link is also set, and a bare full-width <img> when only the URL is
     * set.
     */
    private static String buildAdHtml(ProductDetailModel model) {
        if (model != null) {
            String adUrl = model.getAd_url();
            String adLink = model.getAd_link();
            if (TextUtils.isEmpty(adUrl)) {
                return "";
            } else {
                if (!TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(adLink)) {
                    return "<a href=\"" + adLink + "\"><img " +
                            " width = \"100%\"" + " src=\"" + adUrl + "\"/></a>";
                } else {
                    return "<img width = \"100%\" src=\"" + adUrl + "\" /> ";
                }
            }
        }
        return "";
    }

    /**
     * Builds the consult page from the first channel-7 detail entry with content, then appends an
     * optional full-width image. Unlike the other HTML builders, a null or empty list returns null
     * instead of "".
     */
    public static String buildDetailHtml(List<PD_DetailList> list, String adUrl) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder("<html lang=\"zh-CN\" class=\"no-js\"><head><meta charset=\"utf-8\"/>\n" +
                "        <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" /><meta content=\"width=device-width, initial-scale=1\" name=\"viewport\" /></head>\n" +
                "        <body>");

        for (int i = 0; i < list.size(); i++) {
            PD_DetailList model = list.get(i);
            if (model == null) {
                continue;
            }
            String detailInfo = model.getDetailinfo();
            // break keeps only the first non-empty channel-7 entry. Entries that are null or on
            // other channels are skipped, and so are channel-7 entries with empty info.
            if (model.getDetailchannel() == 7
                    && !TextUtils.isEmpty(detailInfo)) {
                builder.append(trimParagraphs(detailInfo.replaceAll("<img", "<img width = \"100%\"")));
                break;
            }
        }

        // The extra image always goes after the channel-7 content, and the page is still closed
        // and returned when neither exists.
        if (!TextUtils.isEmpty(adUrl)) {
            builder.append("<img width=\"100%\" src=\"");
            builder.append(adUrl);
            builder.append("\" ");
            builder.append("/>");
        }

        builder.append("</body>\n" +
                "</html>   ");

        return builder.toString();
    }

    /**
     * Builds the main product-section blocks when subscribed. The header always comes first, then
     * exactly one price presentation, then limit, delivery, cross-border, store or online, spec,
     * stock, freight, safeguard and fans blocks, each adding itself only when its own conditions
     * hold.
     */
    public static Observable<Map<Integer, ProductItemModel>> buildProductBlocks(
            final String code, final boolean success, final ProductDetailModel model, final FreePayModel freePayModel) {
        return Observable.just(model).map(new Function<ProductDetailModel, Map<Integer, ProductItemModel>>() {
            @Override
            public Map<Integer, ProductItemModel> apply(ProductDetailModel detailModel) throws Exception {
                Map<Integer, ProductItemModel> blocks = new ArrayMap<>();
                addProductInfo(detailModel, blocks);
                // The price variants are tried in priority order. A presale block wins; otherwise
                // a multiprice block; only when neither applies are the tag image and the plain
                // price block added. So keys 2004, 2003 and 2002/2006 never appear together.
                if (!addPreSaleBlock(detailModel, blocks)) {
                    if (!addMultiPriceBlock(detailModel, blocks)) {
                        addTagBlock(blocks);
                        addPriceBlock(detailModel, blocks);
                    }
                }
                addLimitDescBlock(detailModel, blocks);
                addStoreBlock(code, detailModel, blocks);
                addGlobalBlock(detailModel, blocks);
                addStoreAddressBlock(code, detailModel, blocks, freePayModel);
                addSkuSpecBlock(code, success, detailModel, blocks);
                addStockBlock(detailModel, blocks);
                addFreightBlock(detailModel, blocks);
                addSafeGuardBlock(code, detailModel, freePayModel, blocks);
                addFansBlock(blocks);
                return blocks;
            }
        });
    }

    /**
     * Reads the persisted social_info cache. When the user is not a fan, it adds an empty
     * BlankModel under 2215 and a 10-unit spacer under 2214; fans get no entries.
     */
    private static void addFansBlock(Map<Integer, ProductItemModel> blocks) {
        boolean isFans = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class).isFans();
        if (!isFans) {
            BlankModel blankModel = new BlankModel();
            blocks.put(2215, blankModel);
            addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2214);
        }
    }

    /**
     * Builds the promotion-section blocks when subscribed: banner coupon, group buy, gifts, cart
     * change, promotion list, stages, prompt and store info. hashCode is only passed through to
     * the promotion list and stage models.
     */
    public static Observable<Map<Integer, ProductItemModel>> buildPromotionBlocks(
            final int hashCode,
            final String code,
            final String channelId,
            final ProductDetailModel model,
            final FreePayModel freePayModel) {

        return Observable.just(model).map(new Function<ProductDetailModel, Map<Integer, ProductItemModel>>() {
            @Override
            public Map<Integer, ProductItemModel> apply(ProductDetailModel detailModel) throws Exception {
                Map<Integer, ProductItemModel> blocks = new ArrayMap<>();
                addCouponBlock(freePayModel, blocks);
                addGroupBuyBlock(code, channelId, detailModel, blocks);
                addGiftBlock(detailModel, blocks);
                addCartChangeBlock(code, channelId, detailModel, blocks);
                addPromotionListBlock(hashCode, detailModel, blocks);
                addStageBlock(hashCode, detailModel, blocks);
                addPromptBlock(code, detailModel, freePayModel, blocks);
                addKidsStoreBlock(code,detailModel,blocks);
                return blocks;
            }
        });

    }

    /**
     * Produces the detail-content map, which holds only the picture and text block and its spacer,
     * built from the same model and free-pay data.
     */
    public static Observable<Map<Integer, ProductItemModel>> buildFreePayBlocks(final String code, final ProductDetailModel model, final FreePayModel freePayModel){
        return Observable.just(model).map(new Function<ProductDetailModel, Map<Integer, ProductItemModel>>() {
            @Override
            public Map<Integer, ProductItemModel> apply(ProductDetailModel detailModel) throws Exception {
                Map<Integer, ProductItemModel> blocks = new ArrayMap<>();
                addPictureBlock(code, detailModel, freePayModel, blocks);
                return blocks;
            }
        });
    }


    /**
     * Creates the header block under key 2001 from the SKU id, picture list, detail list,
     * certification logo and corner mark. It is flagged for refresh so its view reloads this data.
     */
    private static void addProductInfo(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }
        List<ProductItemModel> items = new ArrayList<>();
        ProductHeaderModel headerModel = new ProductHeaderModel();
        headerModel.setRefreshData(true);
        headerModel.setmProductId(model.getSkuid());
        headerModel.setmPicList(model.getPic_list());
        headerModel.setmDetailList(model.getDetail_list());
        headerModel.setCertifyLogo(model.getCertify_url());
        headerModel.setCornerMark(model.getCorner_mark());
        items.add(headerModel);
        blocks.put(2001, headerModel);
    }

    /**
     * Adds the fixed tag drawable under 2002. buildProductBlocks calls it only on the plain-price
     * path.
     */
    private static void addTagBlock(Map<Integer, ProductItemModel> blocks) {
        ResUrlModel resUrlModel = new ResUrlModel();
        resUrlModel.setResId(R.drawable.product_detail_tag_img);
        blocks.put(2002, resUrlModel);
    }

    /**
     * Builds the plain price block under 2006 from price and market price, plus optional
     * multiprice details when pminfo is present. Without pminfo, the scene, VIP level, descend
     * label and multiprice stay at the model defaults.
     */
    private static void addPriceBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }
        PriceModel priceModel = new PriceModel();
        int marketPrice = model.getMarket_price();
        int price = model.getPrice();
        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo != null) {
            priceModel.setNewerOrSkiller(pminfo.getMultiprice_sceneid());
            String levelName = pminfo.getVip_level();
            // The VIP level is set only when the server level name starts with the black-gold VIP
            // string resource, and then it is set to that resource text, not to the server value.
            if (!TextUtils.isEmpty(levelName) && levelName.startsWith(AppContext.getInstance().getString(R.string.product_black_gold_vip))) {
                priceModel.setVipLevel(AppContext.getInstance().getString(R.string.product_black_gold_vip));
            }
            // The descend label is set only for scene id 1 whose multiprice name equals the
            // zhijiang string resource; any other pminfo sets it to null.
            priceModel.setDescend(pminfo.getMultiprice_sceneid() == 1 && TextUtils.equals(AppContext.getInstance().getString(R.string.zhijiang), pminfo.getMultiprice_name()) ?
                    AppContext.getInstance().getString(R.string.zhijiang) : null);
        }
        priceModel.setPrice(price);
        priceModel.setMarketPrice(marketPrice);
        // Combined becomes the tao_zhuang resource text only when is_sku_combined is exactly 1;
        // other values give null.
        priceModel.setCombined(model.getIs_sku_combined() == 1 ? AppContext.getInstance().getString(R.string.tao_zhuang) : null);
        priceModel.setIsShareEarn(model.getIs_share_comm());
        priceModel.setEarnMoney(model.getSharecommission());
        if (pminfo != null) {
            priceModel.setMultiprice(pminfo.getMultiprice());
        }
        blocks.put(2006, priceModel);
    }

    /**
     * Adds the presale activity block under 2004, plus a white spacer under 2005, and returns true
     * when the presale applies. Otherwise it adds nothing and returns false, so buildProductBlocks
     * falls through to the multiprice check.
     */
    private static boolean addPreSaleBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return false;
        }
        PD_Pminfo pminfo = model.getPminfo();
        // prestarttime is in seconds, hence the *1000L before comparing with the millisecond
        // clock. For example, a start one hour ahead passes; a start that has already passed
        // fails, so an ongoing presale is not shown here. A theme and a positive presale price are
        // also required.
        boolean isPrepare = pminfo != null && !TextUtils.isEmpty(pminfo.getPretheme())
                && pminfo.getPreprice() > 0
                && pminfo.getPrestarttime() * 1000L > System.currentTimeMillis();
        if (!isPrepare) {
            return false;
        }

        ActivityModel activityModel = new ActivityModel();
        activityModel.setRefreshData(true);
        activityModel.setTheme(pminfo.getPretheme());
        activityModel.setActivityName(pminfo.getPrename());
        activityModel.setPrice(pminfo.getPreprice());
        activityModel.setPreStartTime(pminfo.getPrestarttime());
        activityModel.setMarket_price(model.getMarket_price());
        activityModel.setSharecommission(model.getSharecommission());
        activityModel.setPrepricetotaltimes(pminfo.getPrepricetotaltimes());
        blocks.put(2004, activityModel);
        // The spacer key 2005 is shared with addMultiPriceBlock. Only one of the two ever runs to
        // completion, so the key is not contested.
        addSpacerBlock(blocks, 10, com.quarinex.hhc.R.color.white, 0, 0, 2005);
        return true;
    }

    /**
     * Adds the multiprice block under 2003 and a white spacer under 2005, returning true, only for
     * multiprice scene 3 whose end time is still ahead.
     */
    private static boolean addMultiPriceBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return false;
        }

        MultipriceModel multipriceModel = new MultipriceModel();
        int marketPrice = model.getMarket_price();
        int price = model.getPrice();
        PD_Pminfo pminfo = model.getPminfo();

        // multiprice_endtime is compared in seconds against currentTimeMillis()/1000. An end time
        // 600 seconds from now passes, and one equal to the current second fails.
        if (pminfo != null && pminfo.getMultiprice_sceneid() == 3 && pminfo.getMultiprice_endtime() > System.currentTimeMillis() / 1000) {
            multipriceModel.setMultiprice_sceneid(pminfo.getMultiprice_sceneid());
            multipriceModel.setPrice(price);
            multipriceModel.setMarketPrice(marketPrice);
            multipriceModel.setMultiprice(model.getPminfo().getMultiprice());
            multipriceModel.setEarnMoney(model.getSharecommission());
            multipriceModel.setMultiprice_endtime(pminfo.getMultiprice_endtime());
            blocks.put(2003, multipriceModel);
            addSpacerBlock(blocks, 10, com.quarinex.hhc.R.color.white, 0, 0, 2005);
            return true;
        }

        return false;

    }
    /**
     * Adds the purchase-limit text under 2007 only for multiprice scene 6 with a non-empty limit
     * description.
     */
    private static void addLimitDescBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks){
        if(model == null){
            return;
        }
        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null || TextUtils.isEmpty(pminfo.getMultiprice_limitdesc())) {
            return;
        }

        if(pminfo.getMultiprice_sceneid() == 6){
            LimitInfo limitInfo = new LimitInfo();
            limitInfo.setLimitDesc(pminfo.getMultiprice_limitdesc());
            blocks.put(2007,limitInfo);
        }

    }

    /**
     * Always adds the delivery block under 2009 for a non-null model, carrying name, store flag
     * and fulfilment flags. It is followed by a 5-unit white spacer under 2014 and a 10-unit
     * F9F9FA spacer under 2015.
     */
    private static void addStoreBlock(String code, ProductDetailModel model, Map<Integer, ProductItemModel> blocks){
        if(model == null){
            return;
        }
        DeliveryInfo deliveryInfo = new DeliveryInfo();
        deliveryInfo.setName(model.getName());
        deliveryInfo.setStoreApp(isValidCode(code));
        deliveryInfo.setIs_global(model.getIs_global());
        deliveryInfo.setIs_self(model.getIs_self());
        deliveryInfo.setIs_store_o2o(model.getIs_store_o2o());
        deliveryInfo.setIs_store_deliver(model.getIs_store_deliver());
        blocks.put(2009, deliveryInfo);
        addSpacerBlock(blocks,5,com.quarinex.hhc.R.color.white,0,0,2014);
        addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2015);
    }
    /**
     * For a model with is_prefer equal to 1 and non-empty promotion text, puts that text under
     * 2010; otherwise it adds nothing.
     */
    private static void addPromotionTextBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks){
        if (model != null) {
            int is_prefer = model.getIs_prefer();
            if (is_prefer == 1) {
                if (TextUtils.isEmpty(model.getPromotion_text())) {
                    return;
                }
                PromotionTextModel promotionTextModel = new PromotionTextModel();
                promotionTextModel.setPromotion_text(model.getPromotion_text());
                blocks.put(2010,promotionTextModel);

            }
        }
    }

    //跨境商品信息
    private static void addGlobalBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        // Only cross-border goods (is_global exactly 1) get the 2012 block, with flag, country,
        // dispatch place, dispatch way and tax.
        if (model == null) {
            return;
        }
        if (model.getIs_global() == 1) {
            CrossBorderInfo crossBorderInfo = new CrossBorderInfo();
            crossBorderInfo.setCountryFlag(model.getBd_flag());
            crossBorderInfo.setCountryName(model.getBd_nation());
            crossBorderInfo.setDeliveryPlaceName(model.getDis_place());
            crossBorderInfo.setDeliveryWay(model.getDis_way());
            crossBorderInfo.setGlobalTax(model.getGlobal_tax());
            blocks.put(2012, crossBorderInfo);
        }
    }

    //黑金会
    private static void addBgcashBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        // A non-empty bgcash value yields a block under 2008, whose black-gold flag is true only
        // when userlevel is 4.
        if (model == null) {
            return;
        }
        //userlevel==4则为黑金商品
        if (!TextUtils.isEmpty(model.getBgcash())) {
            BlackGoldModel model1 = new BlackGoldModel();
            model1.setBgcash(model.getBgcash());
            model1.setBlackGold(model.getUserlevel() == 4);
            blocks.put(2008, model1);
        }
    }

    /**
     * Picks between the online info block and the store address block. Invalid codes always get
     * OnlineInfo under 2200. Valid codes get a StoreInfoModel under 2201 only when is_store_o2o is
     * 1; otherwise neither key is added.
     */
    private static void addStoreAddressBlock(String code, ProductDetailModel model, Map<Integer, ProductItemModel> blocks, FreePayModel freePayModel) {
        if (model == null) {
            return;
        }
        if (!isValidCode(code)) {
            OnlineInfo onlineInfo = new OnlineInfo();
            onlineInfo.setRefreshData(true);
            blocks.put(2200, onlineInfo);
        } else {
            StoreInfoModel storeInfoModel = new StoreInfoModel();
            if (model.getIs_store_o2o() == 1) {
                if (!TextUtils.isEmpty(model.getRel_store_name())) {
                    storeInfoModel.setStoreAddress(model.getRel_store_name());
                } else if (!TextUtils.isEmpty(model.getCooper_info())) {
                    // The fallback address drops the first character and the last four of
                    // cooper_info. For example, a 10-character value keeps indices 1 through 5.
                    storeInfoModel.setStoreAddress(model.getCooper_info().substring(1, model.getCooper_info().length() - 4));
                }
                // isNull is true when any link from freePayModel to a non-empty pick_time is
                // missing, so the opening time is set only when all of it is present.
                boolean isNull = !(freePayModel != null && freePayModel.getData() != null && !TextUtils.isEmpty(freePayModel.getData().getPick_time()));
                if (!isNull) {
                    storeInfoModel.setOpenTime(freePayModel.getData().getPick_time());
                }
                blocks.put(2201, storeInfoModel);
            }
        }
    }

    //设置具体sku商品
    private static void addSkuSpecBlock(String code, boolean success, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        // Builds the spec selector block under 2202 from related SKUs that have non-empty sale
        // attribute text. With no such SKUs it adds nothing.
        if (model == null) {
            return;
        }
        ArrayList<PD_RelatedSkuList> list = model.getRelated_skulist();
        if (list == null || list.isEmpty()) {
            return;
        }
        List<PD_RelatedSkuList> filter = new ArrayList<>();
        for (PD_RelatedSkuList relatedSkuList : list) {
            if (!TextUtils.isEmpty(relatedSkuList.getSkusaleattrtext())) {
                filter.add(relatedSkuList);
            }
        }
        if (filter.isEmpty()) {
            return;
        }

        ArrayList<PD_AttrList> currList = null;
        // The loop does not break, so when several filtered entries share the current skuid, the
        // last one supplies currList.
        for (PD_RelatedSkuList model1 : filter) {
            if (model1 == null || !TextUtils.equals(model1.getSkuid(), model.getSkuid())) {
                continue;
            }
            currList = model1.getAttrlist();
        }

        SpecModel specModel = new SpecModel();
        specModel.setRefreshData(true);

        // A valid code, or one variant or fewer, makes the row read-only and shows the current
        // SKU's option texts. For example, options Red and XL give "Red XL " with a trailing
        // space.
        if (isValidCode(code) || filter.size() <= 1) {
            specModel.setClickable(false);
            specModel.setSpecTitle(AppContext.getInstance().getString(R.string.product_size));
            StringBuilder content = new StringBuilder();
            // On the read-only path, a current SKU missing from the filtered list means no spec
            // block is added at all.
            if (currList == null) {
                return;
            }
            for (PD_AttrList attrList : currList) {
                content.append(attrList.getOptiontext()).append(" ");
            }
            specModel.setSpecContent(content.toString());
        } else {
            specModel.setClickable(true);
            // On the selectable path, success chooses the size title and passes the current
            // attributes; otherwise only the specs title is set. Either way the content is the
            // select-size prompt.
            if (success) {
                specModel.setSpecTitle(AppContext.getInstance().getString(R.string.product_size));
                specModel.setCurrList(currList);
            } else {
                specModel.setSpecTitle(AppContext.getInstance().getString(R.string.product_specs));
            }
            specModel.setSpecContent(AppContext.getInstance().getString(R.string.select_size));
        }
        blocks.put(2202, specModel);

    }

    /**
     * Always adds the quantity block under 2203. The stock count comes from stockinfo when present
     * and otherwise stays at the StockInfo default.
     */
    private static void addStockBlock(final ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        StockInfo stockInfo = new StockInfo();
        PD_StockInfo stockinfo = model.getStockinfo();
        if (stockinfo != null) {
            stockInfo.setStockNum(stockinfo.getStock_num());
        }
        stockInfo.setRefreshData(true);
        stockInfo.setProductId(model.getSkuid());
        // The starting quantity is the larger of minimum purchase and purchase multiple. buy_min 2
        // and buy_times 1 give 2, and buy_min 0 and buy_times 3 give 3.
        stockInfo.setCurrentNumber(Math.max(model.getBuy_min(), model.getBuy_times()));
        stockInfo.setBuyMin(model.getBuy_min());
        stockInfo.setBuyMax(model.getBuy_max());
        stockInfo.setBuyTimes(model.getBuy_times());
        blocks.put(2203, stockInfo);
    }

    /**
     * The freight text is shown under 2204 only when non-empty.
     */
    private static void addFreightBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        if (!TextUtils.isEmpty(model.getFreight())) {
            FreightModel freightModel = new FreightModel();
            freightModel.setFreight(model.getFreight());
            blocks.put(2204, freightModel);
        }
    }

    /**
     * Adds the service guarantee list under 2205. The list comes from
     * ProductDetailModel.getAllService for this code and the free-pay data. Nothing is added
     * without a free-pay model or when that call returns null; an empty list still produces the
     * block.
     */
    private static void addSafeGuardBlock(final String code,
                                          final ProductDetailModel model,
                                          final FreePayModel freePayModel,
                                          Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        if (freePayModel != null) {
            SafeGuardModel safeGuardModel = new SafeGuardModel();
            List<NewSafeGuard> list = model.getAllService(code, freePayModel.getData());
            if (list == null) {
                return;
            }
            safeGuardModel.setRefreshData(true);
            safeGuardModel.setSafeGuardList(list);
            blocks.put(2205, safeGuardModel);
        }
    }

    /**
     * Adds the banner coupon under 2101 when free-pay data carries a coupon with both image and
     * link that is inside its time window.
     */
    private static void addCouponBlock(FreePayModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        FreepayDataModel data = model.getData();
        if (data == null) {
            return;
        }
        CouponData coupon = data.getCoupon();
        if (coupon == null) {
            return;
        }

        boolean isConfigNull = TextUtils.isEmpty(coupon.getImage()) || TextUtils.isEmpty(coupon.getLink());
        if (isConfigNull) {
            return;
        }
        // An end time is optional. When given, the coupon counts as expired once
        // DateUtil.getRemainingTime for it returns 0.
        boolean expired = !TextUtils.isEmpty(coupon.getEndTime()) && DateUtil.getRemainingTime(DateUtil.parseDate(coupon.getEndTime()).getTime()) == 0;
        if (expired) {
            return;
        }
        // A start time is optional. When given and time still remains before it, the banner is
        // held back.
        boolean notStart = !TextUtils.isEmpty(coupon.getStartTime()) && DateUtil.getRemainingTime(DateUtil.parseDate(coupon.getStartTime()).getTime()) > 0;
        if (notStart) {
            return;
        }

        ImageLinkModel imageLinkModel = new ImageLinkModel();
        imageLinkModel.setRefreshData(true);
        imageLinkModel.setImage(coupon.getImage());
        imageLinkModel.setLink(coupon.getLink());
        blocks.put(2101, imageLinkModel);

    }

    /**
     * Group buy needs is_groupbuy equal to 1 and a non-empty price list. The code becomes the
     * entity id, and the rule id is sent as its decimal string.
     */
    private static void addGroupBuyBlock(String code, String channelId, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null || model.getIs_groupbuy() != 1) {
            return;
        }

        PD_GroupbuyInfo groupbuyinfo = model.getGroupbuyinfo();
        if (groupbuyinfo == null) {
            return;
        }
        List<PD_PriceList> priceList = groupbuyinfo.getPrice_list();
        if (priceList == null || priceList.isEmpty()) {
            return;
        }
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setProdictId(model.getSkuid());
        priceInfo.setEntityId(code);
        priceInfo.setChannelId(channelId);
        priceInfo.setPriceList(priceList);
        priceInfo.setRuleid(String.valueOf(model.getGroupbuyinfo().getRuleid()));
        blocks.put(2103, priceInfo);

    }

    /**
     * For multiprice scene 3, adds a title/content pair under 2104 built from the special_price
     * resources; scene 6 and other scenes add nothing.
     */
    private static void addSpecialPriceBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null) {
            return;
        }
        if (pminfo.getMultiprice_sceneid() == 6) {
            return;
        }
        // 特价
        if (pminfo.getMultiprice_sceneid() == 3) {
            TitleContentModel titleContentModel = new TitleContentModel();
            titleContentModel.setTitle(AppContext.getInstance().getString(R.string.special_price));
            titleContentModel.setContent(AppContext.getInstance().getString(R.string.special_price_descrip));
            blocks.put(2104, titleContentModel);
        }
    }

    /**
     * Scene 6 suppresses gifts. Otherwise the block under 2105 appears when there is a gift list,
     * a gift description, or both, so the list can be null when only the description exists.
     */
    private static void addGiftBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null) {
            return;
        }
        if (pminfo.getMultiprice_sceneid() == 6) {
            return;
        }
        List<PD_GiftList> giftList = pminfo.getGift_list();
        boolean hasData = giftList != null && !giftList.isEmpty();
        boolean hasDesc = !TextUtils.isEmpty(pminfo.getItemopinfo());
        if (!hasData && !hasDesc) {
            return;
        }

        GiftModel model1 = new GiftModel();
        model1.setRefreshData(true);
        model1.setTitle(AppContext.getInstance().getString(R.string.zengpin));
        model1.setPromotionWords(pminfo.getItemopinfo());
        model1.setGiftList(giftList);
        blocks.put(2105, model1);
    }

    /**
     * Adds the cart-change block under 2108 when pminfo has non-empty itemopinfov2. The main
     * product shows name, first picture, stock, price, purchase multiple and the selected
     * attributes.
     */
    private static void addCartChangeBlock(String code, String channelId, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null) {
            return;
        }

        if (TextUtils.isEmpty(pminfo.getItemopinfov2())) {
            return;
        }

        CartChangeModel cartChangeModel  = new CartChangeModel();
        CartChangeBuyMainProductModel mainProductModel = new CartChangeBuyMainProductModel();
        mainProductModel.setTitle(model.getName());
        mainProductModel.setPic(model.getFirstPicUrl());
        mainProductModel.setNum(model.getStockNum());
        mainProductModel.setSell(model.getPrice());
        mainProductModel.setMultiplierAddOrMinus(model.getBuy_times());

        // Attribute text comes from related SKUs matching the current skuid; if several match, the
        // last one processed sets it. A matching SKU without an attribute list leaves attr unset.
        ArrayList<PD_RelatedSkuList> skuList = model.getRelated_skulist();
        if(skuList != null){
            for (PD_RelatedSkuList sku : skuList){
                if(TextUtils.equals(sku.getSkuid(), model.getSkuid())){
                    ArrayList<PD_AttrList> attrLists = sku.getAttrlist();
                    StringBuilder builder = new StringBuilder();
                    if(attrLists != null){
                        for (PD_AttrList list : attrLists){
                            builder.append(list.getOptiontext());
                        }
                        if(builder.length() > 0 ){
                            // Option texts are joined with no separator and prefixed only when
                            // non-empty. For example, Red and XL become "已选RedXL", while an empty
                            // list gives "".
                            builder.insert(0,"已选");
                        }
                        mainProductModel.setAttr(builder.toString());
                    }
                }
            }
        }
        cartChangeModel.setCartChangeBuyMainProductModel(mainProductModel);
        blocks.put(2108,cartChangeModel);
    }

    /**
     * Adds the promotion list under 2109 unless the scene is 6. It needs at least one promotion of
     * rule type 1, 2, 3, 10 or 13.
     */
    private static void addPromotionListBlock(int hashCode, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null) {
            return;
        }
        if (pminfo.getMultiprice_sceneid() == 6) {
            return;
        }

        List<PD_PromotionList> promotionList = pminfo.getPromotion_list();
        if (promotionList == null || promotionList.isEmpty()) {
            return;
        }

        List<PD_PromotionList> filter = new ArrayList<>();
        for (PD_PromotionList promotion : promotionList) {
            if (promotion.getPm_ruletype() == 1 || promotion.getPm_ruletype() == 2 ||
                    promotion.getPm_ruletype() == 3 || promotion.getPm_ruletype() == 10 || promotion.getPm_ruletype() == 13) {
                filter.add(promotion);
            }
        }

        if (filter.isEmpty()) {
            return;
        }
        PromotionListModel model1 = new PromotionListModel();
        model1.setProductId(model.getSkuid());
        // The filtered list only decides whether the block appears; the model is given the
        // complete promotion list.
        model1.setPromotionList(promotionList);
        model1.setRefreshData(true);
        model1.setHashCode(hashCode);
        blocks.put(2109, model1);
    }

    /**
     * Adds the staged promotion block under 2110 unless the scene is 6. It needs a non-null
     * promotion list, which may be empty, and a non-empty stage list.
     */
    private static void addStageBlock(int hashCode, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null) {
            return;
        }
        if (pminfo.getMultiprice_sceneid() == 6) {
            return;
        }

        List<PD_PromotionList> promotionList = pminfo.getPromotion_list();
        if (promotionList == null) {
            return;
        }

        ArrayList<Stage> stageList = pminfo.getStage();
        if (stageList == null || stageList.isEmpty()) {
            return;
        }

        StageInfo stageInfo = new StageInfo();
        stageInfo.setStageList(stageList);
        // Only the first promotion of rule type 4 supplies title, info, URL and rule id. When none
        // exists the block is still added, carrying just the stages.
        for (int i = 0; i < promotionList.size(); i++) {
            PD_PromotionList promotion = promotionList.get(i);
            if (promotion.getPm_ruletype() != 4){
                continue;
            }
            stageInfo.setTitle(promotion.getPm_ruletypedesc());
            stageInfo.setPmInfo(promotion.getPm_info());
            stageInfo.setUrl(promotion.getPm_url());
            stageInfo.setRuleId(promotion.getPm_ruleid());
            break;
        }

        stageInfo.setHashCode(hashCode);
        stageInfo.setRefreshData(true);
        blocks.put(2110, stageInfo);
    }

    /**
     * For promotions of rule type 23 or 24 outside scene 6, adds a block under 2111 with the
     * filtered list. The rule id is taken from the first match, and seller, entity, channel and
     * hashCode are filled in.
     */
    private static void addCouponPromotionBlock(String code, String channelId, int hashCode, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }

        PD_Pminfo pminfo = model.getPminfo();
        if (pminfo == null) {
            return;
        }
        if (pminfo.getMultiprice_sceneid() == 6) {
            return;
        }
        List<PD_PromotionList> promotionList = pminfo.getPromotion_list();
        if (promotionList == null || promotionList.isEmpty()) {
            return;
        }
        List<PD_PromotionList> filter = new ArrayList<>();
        for (PD_PromotionList promotion : promotionList) {
            if (promotion.getPm_ruletype() == 23 || promotion.getPm_ruletype() == 24) {
                filter.add(promotion);
            }
        }

        if (filter.isEmpty()) {
            return;
        }

        PromotionInfo promotionInfo = new PromotionInfo();
        promotionInfo.setPromotionList(filter);
        promotionInfo.setSellerId(model.getCooper_id());
        promotionInfo.setRuleId(String.valueOf(filter.get(0).getPm_ruleid()));
        promotionInfo.setEntityId(code);
        promotionInfo.setChannelid(channelId);
        promotionInfo.setHashCode(hashCode);
        blocks.put(2111, promotionInfo);
    }


    /**
     * Adds the tips block under 2013 when it has either non-empty tip text or a stock expiry time.
     */
    private static void addPromptBlock(String code, ProductDetailModel model, FreePayModel freePayModel, Map<Integer, ProductItemModel> blocks) {
        if (freePayModel == null) {
            return;
        }
        FreepayDataModel data = freePayModel.getData();
        if (data == null) {
            return;
        }
        Prompt prompt;
        // The prompt source is chosen in priority order: store prompt for a valid code, then
        // cross-border, then sale model 2, then the default. So a cross-border product with a
        // valid code still uses the store prompt.
        if (isValidCode(code)) {// to 门店
            prompt = data.getStore_prompt();
        } else if (model.getIs_global() == 1) { // 跨境
            prompt = data.getG_prompt();
        } else if (model.getSale_model() == 2) {// pop
            prompt = data.getPop_prompt();
        } else {//普通发货
            prompt = data.getPrompt();
        }

        PromptModel promptModel = new PromptModel();
        boolean hasData = false;

        if (prompt != null) {

            PromptTitle promptTitle = prompt.getPrompt_title();
            if (promptTitle != null) {
                // An empty server title falls back to the product_tip_title resource. A title
                // alone never makes the block appear, since hasData is untouched here.
                String title = TextUtils.isEmpty(promptTitle.getTitle())
                        ? AppContext.getInstance().getString(R.string.product_tip_title)
                        : promptTitle.getTitle();
                promptModel.setTitle(title);
                promptModel.setLink(promptTitle.getLink());
            }

            List<PromptText> promptTextList = prompt.getPrompt_text();
            List<PromptText> filter = new ArrayList<>();
            if (promptTextList != null && !promptTextList.isEmpty()) {
                // Texts with empty content are dropped. With only empty texts and no expiry time,
                // hasData stays false and no block is added.
                for (PromptText text : promptTextList) {
                    if (!TextUtils.isEmpty(text.getText())) {
                        hasData = true;
                        filter.add(text);
                    }
                }
                promptModel.setPromptTextList(filter);
            }
        }

        // stock_expiretime is in seconds and is converted to milliseconds for formatting. Any
        // positive value adds the time tip and forces the block to appear.
        if (model.getStock_expiretime() > 0) {
            promptModel.setTimeTip(String.format(AppContext.getInstance().getString(R.string.promotion_tip_time),
                    DateUtil.formatDateTime(model.getStock_expiretime() * 1000L)));
            hasData = true;
        }

        if (hasData) {
            blocks.put(2013, promptModel);
        }
    }

    /**
     * Adds the buyer recommendation under 2207, with a spacer under 2206, only when buyer info has
     * both a buyer uid and expert recommendation text.
     */
    private static void addBuyerBlock(ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }
        BuyerInfo buyerinfo = model.getBuyerinfo();
        if (buyerinfo == null) {
            return;
        }
        BuyerModel buyerModel = new BuyerModel();
        buyerModel.setRefreshData(true);
        if(TextUtils.isEmpty(buyerinfo.getBuyer_uid()) || TextUtils.isEmpty(buyerinfo.getExpertRecommend())){
            return;
        }
        buyerModel.setBuyerInfo(buyerinfo);
        blocks.put(2207, buyerModel);
        addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2206);
    }

    /**
     * Store details under 2308, with a spacer under 2302, need a valid code plus a non-empty store
     * name, sale time and address.
     */
    private static void addKidsStoreBlock(String code, ProductDetailModel model, Map<Integer, ProductItemModel> blocks) {
        if (model == null) {
            return;
        }
        if (!isValidCode(code)) {
            return;
        }
        if (TextUtils.isEmpty(model.getRel_store_name()) || TextUtils.isEmpty(model.getStore_saletime()) || TextUtils.isEmpty(model.getStore_address())) {
            return;
        }
        KidsStoreInfo kidsStoreInfo = new KidsStoreInfo();
        kidsStoreInfo.setProductId(model.getSkuid());
        kidsStoreInfo.setKidsStoreId(model.getRel_store_id());
        kidsStoreInfo.setKidsStoreName(model.getRel_store_name());
        kidsStoreInfo.setKidsStoreTime(model.getStore_saletime());
        kidsStoreInfo.setKidsStoreAddress(model.getStore_address());
        blocks.put(2308, kidsStoreInfo);
        addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2302);
    }

    /**
     * Builds the detail content block under 2312, with a spacer under 2311. It carries the main
     * picture and text page, an optional consult page, a question URL, the spec page and seller
     * flags.
     */
    private static void addPictureBlock(String code, ProductDetailModel model, FreePayModel freePayModel, Map<Integer, ProductItemModel> blocks){
        if(model == null){
            return;
        }
        DetailInfoModel detailInfo = new DetailInfoModel();
        detailInfo.setPictureAndTextHtml(ProductDetailBuilder.buildHtml(model));

        String qaImge = getQaImage(model,freePayModel);
        // The consult page is built only when a non-empty channel-7 entry or a QA image exists,
        // since buildDetailHtml would otherwise produce an empty page.
        if (hasChannelSevenDetail(model) || !TextUtils.isEmpty(qaImge)) {
            detailInfo.setProductConsult(buildDetailHtml(model.getDetail_list(),qaImge));
        }

        // A valid code formats the paired question URL with code and SKU id; otherwise the plain
        // URL is formatted with the SKU id only.
        String problemUrl = isValidCode(code) ? String.format(ApiUrls.problemsPairUrl, code, model.getSkuid()) : String.format(ApiUrls.problemsUrl, model.getSkuid());
        detailInfo.setCommonQuestion(problemUrl);
        detailInfo.setRefreshData(true);
        detailInfo.setProductId(model.getSkuid());
        detailInfo.setSpecificationParam(buildSpecHtml(model));
        detailInfo.setSaleModel(model.getSale_model());
        detailInfo.setIsSelf(model.getIs_self());
        detailInfo.setIsGlobal(model.getIs_global());
        detailInfo.setCooperId(model.getCooper_id());
        blocks.put(2312, detailInfo);
        addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2311);
    }

    /**
     * Looks only at the first non-null channel-7 entry and reports whether its info is non-empty.
     * Any later channel-7 entries are not examined.
     */
    private static boolean hasChannelSevenDetail(ProductDetailModel model) {
        if (model == null) {
            return false;
        }

        List<PD_DetailList> list = model.getDetail_list();

        if (list == null) {
            return false;
        }

        for (PD_DetailList detailList : list) {
            if (detailList == null) {
                continue;
            }

            int channel = detailList.getDetailchannel();
            if (channel == 7) {
                return !TextUtils.isEmpty(detailList.getDetailinfo());
            }
        }

        return false;
    }

    /**
     * Picks the QA image shown on the consult page, or null when the model or free-pay data is
     * missing.
     */
    private static String getQaImage(ProductDetailModel model, FreePayModel freePayBean) {
        if(model == null){
            return null;
        }

        if (freePayBean == null || freePayBean.getData() == null) {
            return null;
        }

        // Cross-border with sale model 5 takes the HK image first. Any other case with sale model
        // 1 or 5 takes the kids image; for example, cross-border with sale model 1 gets the kids
        // image, and sale model 2 gets null.
        if (model.isGlobal()
                && model.getSale_model() == 5) {
            return freePayBean.getData().getHkKidsQaImg();
        }

        if (model.getSale_model() != 1 && model.getSale_model() != 5) {
            return null;
        }

        return freePayBean.getData().getKidQaImg();
    }


    /**
     * Turns the available-coupon response into a coupon name list under 2102. Exchange coupons
     * come first, then receivable ones, skipping null entries.
     */
    public static Observable<Map<Integer, ProductItemModel>> loadCouponBlocks(
            AvailableCouponModel couponModel) {

        return Observable.just(couponModel)
                .filter(new Predicate<AvailableCouponModel>() {
                    @Override
                    public boolean test(AvailableCouponModel model) throws Exception {
                        // A null model or data makes the Observable complete without emitting, so
                        // subscribers receive no map at all.
                        return model != null && model.getData() != null;
                    }
                })
                .map(new Function<AvailableCouponModel, Map<Integer, ProductItemModel>>() {
                    @Override
                    public Map<Integer, ProductItemModel> apply(AvailableCouponModel couponModel) throws Exception {
                        Map<Integer, ProductItemModel> blocks = new ArrayMap<>();
                        List<QueryProductCouponModel.CouponItem> itemList = new ArrayList<>();
                        AvailableCouponModel.AvailableCouponData data = couponModel.getData();
                        List<AvailableCouponModel.Coupon> changeCouponList = data.getChangeCoupons();
                        if (changeCouponList != null && !changeCouponList.isEmpty()) {
                            for (AvailableCouponModel.Coupon coupon : changeCouponList) {
                                if (coupon == null) {
                                    continue;
                                }
                                QueryProductCouponModel.CouponItem item = new QueryProductCouponModel.CouponItem();
                                item.setName(coupon.getName());
                                itemList.add(item);
                            }
                        }

                        List<AvailableCouponModel.Coupon> receiveCouponList = data.getReceiveCoupons();
                        if (receiveCouponList != null && !receiveCouponList.isEmpty()) {
                            for (AvailableCouponModel.Coupon coupon : receiveCouponList) {
                                if (coupon == null) {
                                    continue;
                                }
                                QueryProductCouponModel.CouponItem item = new QueryProductCouponModel.CouponItem();
                                item.setName(coupon.getName());
                                itemList.add(item);
                            }
                        }
                        // With no coupon names the emitted map is empty rather than absent.
                        if (itemList.isEmpty()) {
                            return blocks;
                        }
                        CouponModel2 couponModel1 = new CouponModel2();
                        couponModel1.setCouponList(itemList);
                        blocks.put(2102,couponModel1);
                        return blocks;
                    }
                });
    }

    /**
     * Builds the brand or shop block from merchant data, with one of three outcomes depending on
     * what the merchant response contains.
     */
    public static Observable<Map<Integer, ProductItemModel>> loadMerchantBlocks(final ProductDetailModel model,
                                                                                final ProductMerchantListModel merchantInfoModel) {
        return Observable.just(model)
                .filter(new Predicate<ProductDetailModel>() {
                    @Override
                    public boolean test(ProductDetailModel model) throws Exception {
                        return model != null;
                    }
                })
                .map(new Function<ProductDetailModel, Map<Integer, ProductItemModel>>() {
                    @Override
                    public Map<Integer, ProductItemModel> apply(ProductDetailModel detailModel) throws Exception {
                        Map<Integer, ProductItemModel> blocks = new ArrayMap<>();

                        // Without merchant data, a brand block under 2303 appears only for
                        // self-operated goods (is_self equal to 1) that have a brand logo.
                        if (merchantInfoModel == null) {
                            if (detailModel.getIs_self() == 1 && !TextUtils.isEmpty(detailModel.getBrand_logo())) {
                                BrandModel brandModel = new BrandModel();
                                brandModel.setBrandLogo(detailModel.getBrand_logo());
                                brandModel.setBrandName(detailModel.getBrand_name());
                                blocks.put(2303, brandModel);
                                addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2302);
                            }
                            return blocks;
                        }

                        ProductMerchantBasicInfoModel basicInfo = merchantInfoModel.getBase_info();

                        // When merchant data lacks base info, the brand block needs only a logo,
                        // with no self-operated check.
                        if (basicInfo == null) {
                            if(!TextUtils.isEmpty(detailModel.getBrand_logo())) {
                                BrandModel brandModel = new BrandModel();
                                brandModel.setBrandLogo(detailModel.getBrand_logo());
                                brandModel.setBrandName(detailModel.getBrand_name());
                                blocks.put(2303, brandModel);
                                addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2302);
                            }
                            return blocks;
                        }

                        boolean showScoreInfo = false;
                        boolean isGoodScoreLow = true;
                        boolean isServiceScoreLow = true;
                        boolean isExpressScoreLow = true;
                        ProductMerchantListModel.ProductMerchantScoreInfo scoreInfo = merchantInfoModel.getScore_info();
                        // showScoreInfo is true when any of the four score strings is empty.
                        // Without score info, all three low flags stay true, so show ends up true.
                        if (scoreInfo != null) {
                            showScoreInfo = TextUtils.isEmpty(scoreInfo.getStoreScore())
                                    || TextUtils.isEmpty(scoreInfo.getGoodsScore())
                                    || TextUtils.isEmpty(scoreInfo.getServiceScore())
                                    || TextUtils.isEmpty(scoreInfo.getCourierScore());
                            isGoodScoreLow = TextUtils.equals(scoreInfo.getGoodsStatus(), "低");
                            isServiceScoreLow = TextUtils.equals(scoreInfo.getServiceStatus(), "低");
                            isExpressScoreLow = TextUtils.equals(scoreInfo.getCourierStatus(), "低");
                        }

                        // && binds tighter than ||, so show is true when a score is missing or at
                        // least two of the three statuses equal "低". For example, goods and
                        // service low with courier not low shows the shop; a single low status
                        // with all scores present does not.
                        boolean show = showScoreInfo
                                || isGoodScoreLow && isServiceScoreLow
                                || isServiceScoreLow && isExpressScoreLow
                                || isGoodScoreLow && isExpressScoreLow;
                        // The shop block under 2306 also requires a non-empty shop name.
                        if (show && !TextUtils.isEmpty(basicInfo.getShop_name())) {
                            PopInfo popInfo = new PopInfo();
                            popInfo.setPopLogo(basicInfo.getIcon());
                            popInfo.setPopName(basicInfo.getShop_name());
                            popInfo.setPopBriefIntroduction(basicInfo.getBrief());
                            blocks.put(2306, popInfo);
                            addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2302);
                        }
                        return blocks;
                    }
                });
    }

    /**
     * Emits the recommendation block under 2310, with a spacer under 2309, only when the list has
     * four or more items. Shorter lists complete without emitting.
     */
    public static Observable<Map<Integer, ProductItemModel>> loadRecommendBlocks(
            final String channelId, final ProductDetailModel model,
            RecommendProductModel recommendProductModel) {


        return Observable.just(recommendProductModel)
                .filter(new Predicate<RecommendProductModel>() {
                    @Override
                    public boolean test(RecommendProductModel model1) throws Exception {
                        List<RecommendProList> list = model1.getRmdlist();
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        return list.size() >= 4;
                    }
                })
                .map(new Function<RecommendProductModel, Map<Integer, ProductItemModel>>() {
                    @Override
                    public Map<Integer, ProductItemModel> apply(RecommendProductModel productModel) throws Exception {
                        Map<Integer, ProductItemModel> blocks = new ArrayMap<>();
                        List<RecommendProList> list = productModel.getRmdlist();
                        UserLikeModel model2 = new UserLikeModel();
                        model2.setRefreshData(true);
                        // The product id comes from the detail model, while channelId is stored as
                        // the entity id.
                        model2.setProductId(model.getSkuid());
                        model2.setEntityId(channelId);
                        model2.setMsgId(productModel.getMsgid());
                        model2.setUserLikeList(list);
                        blocks.put(2310, model2);
                        addSpacerBlock(blocks, 10, R.color._F9F9FA, 0, 0, 2309);
                        return blocks;
                    }
                });

    }

    /**
     * Builds a DividerModel with the given height, color resource and margins. Its model type is
     * the same integer as its map key, so each spacer key doubles as the divider's type.
     */
    private static void addSpacerBlock(Map<Integer, ProductItemModel> blocks, float height, int color, int leftMargin, int rightMargin, int type) {
        DividerModel topDivider = new DividerModel();
        topDivider.setHeight(height);
        topDivider.setColor(color);
        topDivider.setMarginLeft(leftMargin);
        topDivider.setMarginRight(rightMargin);
        topDivider.setModelType(type);
        // put replaces any entry already under this key, which is why each spacer needs a key of
        // its own within one map.
        blocks.put(type, topDivider);
    }
}
