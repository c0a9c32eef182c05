/*
 * Holds the fields of one product's detail response, exposed through plain getters and setters,
 * plus a few helpers that derive display values from them. getSellPrice, getFirstPicUrl and
 * getStockNum read the nested pminfo, pic_list and stockinfo objects and fall back to a fixed
 * value when those are null. getAllService builds the list of service entries for the product. It
 * creates a no-coupon entry itself, then picks further entries from a caller-supplied
 * FreepayDataModel. Those entries are chosen by is_hppbz, by is_freereturn together with
 * return_day in getReturnData, and by store_id, is_global and sale_model in getOtherService.
 * Nothing here validates values, so each flag is compared against exact numbers and any other
 * value simply matches no case.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import common.CommonConstants;
import app.product.ProductDetailBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable, the object can be written out only if every non-null, non-transient field
 * value is itself serializable, including the nested PD_ objects, BuyerInfo and list elements;
 * otherwise Java throws NotSerializableException at write time.
 */
public class ProductDetailModel extends RespModel implements CommonConstants, Serializable {
    private String ad_url;
    private String ad_link;
    private String bar_code;
    private int bt_state;
    private int buy_max;
    private int buy_min;
    private int buy_times;
    private int c1ids;
    private String c1name;
    private int c2ids;
    private String c2name;
    private int c3ids;
    private String c3name;
    private String category_id;
    private String channelid;
    private String client_ip;
    private String cooper_id;
    private String expertRecommend;
    private String uid;
    private String user_agent;
    private String skey;
    private String curtime;
    private String bd_flag;
    private String bd_nation;
    private String brand_logo;
    private String brand_name;
    private int brand_no;
    private String cooper_shortname;
    private String dis_place;
    private String dis_way;
    /**
     * Starts at -1 instead of the int default of 0, so an instance whose errcode was never set
     * does not read as 0.
     */
    private int errcode = -1;
    private int exchange_point;
    private int flagship_store_id;
    private String freight;
    private int global_tax;
    /**
     * Read by getAllService: exactly 0 adds a locally built entry saying coupons are not allowed,
     * and any other value adds nothing.
     */
    private int is_coupon;
    /**
     * Works only together with return_day in getReturnData: 1 with 15 or 7 selects a return entry,
     * and 0 with 0 selects the no-return entry.
     */
    private int is_freereturn;
    /**
     * Exactly 1 makes isGlobal true and, unless store_id is valid, makes getOtherService return
     * the getG_safeguard list.
     */
    private int is_global;
    private int is_invocie;
    private int is_groupbuy;
    private int is_noreturn;
    /**
     * getIsSelf turns this into a boolean that is true only for exactly 1.
     */
    private int is_self;
    private String is_login;
    private int is_vat;
    private String main_skuid;
    /**
     * Not used by getSellPrice, which compares price with the pminfo multiprice instead.
     */
    private int market_price;
    private String name;
    private int native_area_state;
    private int native_sku_state;
    private int pic_num;
    /**
     * Base price; getSellPrice returns it unchanged when pminfo is null, otherwise the lower of it
     * and pminfo's multiprice.
     */
    private int price;
    private String prid;
    private String promotion_text;
    private String recvaddress;
    private String referer;
    /**
     * Matched only against 15, 7 and 0 in getReturnData; any other value, for example 30, yields
     * no return entry.
     */
    private int return_day;
    private String sale_attr;
    /**
     * Value 2 selects the getPop_safeguard list in getOtherService, but only when store_id is not
     * valid and is_global is not 1.
     */
    private int sale_model;
    private int sizeX;
    private int sizeY;
    private int sizeZ;
    private int sort;
    /**
     * Exactly 1 makes getAllService add the model's getRedPiPiInsure entry.
     */
    private int is_hppbz;
    private int weight;
    private int sku_state;
    private String sku_model;
    private String skucode;
    private String spuid;
    private String skuid;
    private String cooper_name;
    private String cooper_info;
    private String taxRate;
    private int vatRate;
    /**
     * May be null; getStockNum then returns 0 rather than throwing.
     */
    private PD_StockInfo stockinfo;
    /**
     * May be null; getSellPrice then skips the multiprice comparison.
     */
    private PD_Pminfo pminfo;
    private long stock_expiretime;
    private PD_GroupbuyInfo groupbuyinfo;
    private String corner_mark;
    private int is_giftpacks;
    private List<NcaDetailList> nca_detail_list;
    private BuyerInfo buyerinfo;
    private int is_store_deliver;
    private int is_store_o2o;
    private String store_address;
    private String store_saletime;
    private int is_share_comm;
    private int sharecommission;
    private String sharecommdesc;
    private int rel_store_id;
    private String rel_store_name;
    /**
     * Only element 0 is read by getFirstPicUrl; entries further down are never inspected.
     */
    private List<PD_PicList> pic_list;
    private List<PD_DetailList> detail_list;
    private ArrayList<PD_RelatedSkuList> related_skulist;
    private String visit_key;
    private String certify_url;
    private int type;
    private String socialsoft_txt;
    private int is_sku_combined;
    private String bgcash;
    private String shareeffdesc;
    private int userlevel;
    // true 已经加过了 false 没有加
    private boolean joinStore = true;

    private int is_prefer = 0;

    public int getIs_giftpacks() {
        return is_giftpacks;
    }

    /**
     * Only exactly 1 counts; any other value, such as 2 or -1, returns false.
     */
    public boolean isGiftPacks() {
        return is_giftpacks == 1;
    }

    public void setIs_giftpacks(int is_giftpacks) {
        this.is_giftpacks = is_giftpacks;
    }

    public int getReturn_day() {
        return return_day;
    }

    public void setReturn_day(int return_day) {
        this.return_day = return_day;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    public String getShareeffdesc() {
        return shareeffdesc;
    }

    public void setShareeffdesc(String shareeffdesc) {
        this.shareeffdesc = shareeffdesc;
    }

    public int getIs_hppbz() {
        return is_hppbz;
    }

    public void setIs_hppbz(int is_hppbz) {
        this.is_hppbz = is_hppbz;
    }

    public String getBgcash() {
        return bgcash;
    }

    public void setBgcash(String bgcash) {
        this.bgcash = bgcash;
    }

    public String getRecvaddress() {
        return recvaddress;
    }

    public void setRecvaddress(String recvaddress) {
        this.recvaddress = recvaddress;
    }

    public int getFlagship_store_id() {
        return flagship_store_id;
    }

    public void setFlagship_store_id(int flagship_store_id) {
        this.flagship_store_id = flagship_store_id;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public String getStore_saletime() {
        return store_saletime;
    }

    public void setStore_saletime(String store_saletime) {
        this.store_saletime = store_saletime;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public int getIs_store_deliver() {
        return is_store_deliver;
    }

    public void setIs_store_deliver(int is_store_deliver) {
        this.is_store_deliver = is_store_deliver;
    }

    public BuyerInfo getBuyerinfo() {
        return buyerinfo;
    }

    public void setBuyerinfo(BuyerInfo buyerinfo) {
        this.buyerinfo = buyerinfo;
    }

    public int getIs_sku_combined() {
        return is_sku_combined;
    }

    public void setIs_sku_combined(int is_sku_combined) {
        this.is_sku_combined = is_sku_combined;
    }

    public int getIs_share_comm() {
        return is_share_comm;
    }

    public int getSharecommission() {
        return sharecommission;
    }

    public void setIs_share_comm(int is_share_comm) {
        this.is_share_comm = is_share_comm;
    }

    public void setSharecommission(int sharecommission) {
        this.sharecommission = sharecommission;
    }

    public void setSharecommdesc(String sharecommdesc) {
        this.sharecommdesc = sharecommdesc;
    }

    public String getSharecommdesc() {
        return sharecommdesc;
    }

    public int getRel_store_id() {
        return rel_store_id;
    }

    public String getRel_store_name() {
        return rel_store_name;
    }

    public void setRel_store_id(int rel_store_id) {
        this.rel_store_id = rel_store_id;
    }

    public void setRel_store_name(String rel_store_name) {
        this.rel_store_name = rel_store_name;
    }

    public int getIs_store_o2o() {
        return is_store_o2o;
    }

    public void setIs_store_o2o(int is_store_o2o) {
        this.is_store_o2o = is_store_o2o;
    }

    public String getDis_place() {
        return dis_place;
    }

    public void setDis_place(String dis_place) {
        this.dis_place = dis_place;
    }

    public String getBd_flag() {
        return bd_flag;
    }

    public void setBd_flag(String bd_flag) {
        this.bd_flag = bd_flag;
    }

    public String getBd_nation() {
        return bd_nation;
    }

    public void setBd_nation(String bd_nation) {
        this.bd_nation = bd_nation;
    }

    public int getIs_self() {
        return is_self;
    }

    /**
     * Same rule as isGiftPacks: only exactly 1 gives true, while getIs_self returns the raw value.
     */
    public boolean getIsSelf() {
        return is_self == 1;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getDis_way() {
        return dis_way;
    }

    public void setDis_way(String dis_way) {
        this.dis_way = dis_way;
    }

    public int getGlobal_tax() {
        return global_tax;
    }

    public void setGlobal_tax(int global_tax) {
        this.global_tax = global_tax;
    }

    public long getStock_expiretime() {
        return stock_expiretime;
    }

    public void setStock_expiretime(long stock_expiretime) {
        this.stock_expiretime = stock_expiretime;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    public List<NcaDetailList> getNca_detail_list() {
        return nca_detail_list;
    }

    public void setNca_detail_list(List<NcaDetailList> nca_detail_list) {
        this.nca_detail_list = nca_detail_list;
    }

    public int getIs_groupbuy() {
        return is_groupbuy;
    }

    public void setIs_groupbuy(int is_groupbuy) {
        this.is_groupbuy = is_groupbuy;
    }

    public PD_GroupbuyInfo getGroupbuyinfo() {
        return groupbuyinfo;
    }

    public void setGroupbuyinfo(PD_GroupbuyInfo groupbuyinfo) {
        this.groupbuyinfo = groupbuyinfo;
    }

    public String getCooper_name() {
        return cooper_name;
    }

    public void setCooper_name(String cooper_name) {
        this.cooper_name = cooper_name;
    }

    public String getCooper_shortname() {
        return cooper_shortname;
    }

    public String getCooper_info() {
        return cooper_info;
    }

    public void setCooper_info(String cooper_info) {
        this.cooper_info = cooper_info;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setCooper_shortname(String cooper_shortname) {
        this.cooper_shortname = cooper_shortname;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_no(int brand_no) {
        this.brand_no = brand_no;
    }

    public int getBrand_no() {
        return brand_no;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public void setBt_state(int bt_state) {
        this.bt_state = bt_state;
    }

    public int getBt_state() {
        return bt_state;
    }

    public void setBuy_max(int buy_max) {
        this.buy_max = buy_max;
    }

    public int getBuy_max() {
        return buy_max;
    }

    public void setBuy_min(int buy_min) {
        this.buy_min = buy_min;
    }

    public int getBuy_min() {
        return buy_min;
    }

    public void setBuy_times(int buy_times) {
        this.buy_times = buy_times;
    }

    public int getBuy_times() {
        return buy_times;
    }

    public void setC1ids(int c1ids) {
        this.c1ids = c1ids;
    }

    public int getC1ids() {
        return c1ids;
    }

    public void setC1name(String c1name) {
        this.c1name = c1name;
    }

    public String getC1name() {
        return c1name;
    }

    public void setC2ids(int c2ids) {
        this.c2ids = c2ids;
    }

    public int getC2ids() {
        return c2ids;
    }

    public void setC2name(String c2name) {
        this.c2name = c2name;
    }

    public String getC2name() {
        return c2name;
    }

    public void setC3ids(int c3ids) {
        this.c3ids = c3ids;
    }

    public int getC3ids() {
        return c3ids;
    }

    public void setC3name(String c3name) {
        this.c3name = c3name;
    }

    public String getC3name() {
        return c3name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setCooper_id(String cooper_id) {
        this.cooper_id = cooper_id;
    }

    public String getCooper_id() {
        return cooper_id;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public String getCurtime() {
        return curtime;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setExchange_point(int exchange_point) {
        this.exchange_point = exchange_point;
    }

    public int getExchange_point() {
        return exchange_point;
    }

    public void setExpertRecommend(String expertRecommend) {
        this.expertRecommend = expertRecommend;
    }

    public String getExpertRecommend() {
        return expertRecommend;
    }

    public String getSpuid() {
        return spuid;
    }

    public void setSpuid(String spuid) {
        this.spuid = spuid;
    }

    public void setIs_freereturn(int is_freereturn) {
        this.is_freereturn = is_freereturn;
    }

    public int getIs_freereturn() {
        return is_freereturn;
    }

    public void setIs_global(int is_global) {
        this.is_global = is_global;
    }

    public int getIs_global() {
        return is_global;
    }

    public void setIs_invocie(int is_invocie) {
        this.is_invocie = is_invocie;
    }

    public int getIs_invocie() {
        return is_invocie;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_noreturn(int is_noreturn) {
        this.is_noreturn = is_noreturn;
    }

    public int getIs_noreturn() {
        return is_noreturn;
    }

    public void setIs_vat(int is_vat) {
        this.is_vat = is_vat;
    }

    public int getIs_vat() {
        return is_vat;
    }

    public void setMain_skuid(String main_skuid) {
        this.main_skuid = main_skuid;
    }

    public String getMain_skuid() {
        return main_skuid;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNative_area_state(int native_area_state) {
        this.native_area_state = native_area_state;
    }

    public int getNative_area_state() {
        return native_area_state;
    }

    public void setNative_sku_state(int native_sku_state) {
        this.native_sku_state = native_sku_state;
    }

    public int getNative_sku_state() {
        return native_sku_state;
    }

    public void setPic_list(List<PD_PicList> pic_list) {
        this.pic_list = pic_list;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes what
     * getFirstPicUrl sees.
     */
    public List<PD_PicList> getPic_list() {
        return pic_list;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public String getPrid() {
        return prid;
    }

    public void setPromotion_text(String promotion_text) {
        this.promotion_text = promotion_text;
    }

    public String getPromotion_text() {
        return promotion_text;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getReferer() {
        return referer;
    }

    public void setSale_attr(String sale_attr) {
        this.sale_attr = sale_attr;
    }

    public String getSale_attr() {
        return sale_attr;
    }

    public void setSale_model(int sale_model) {
        this.sale_model = sale_model;
    }

    public int getSale_model() {
        return sale_model;
    }

    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public int getSizeX() {
        return sizeX;
    }

    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    public int getSizeY() {
        return sizeY;
    }

    public void setSizeZ(int sizeZ) {
        this.sizeZ = sizeZ;
    }

    public int getSizeZ() {
        return sizeZ;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getSkey() {
        return skey;
    }

    public void setSku_model(String sku_model) {
        this.sku_model = sku_model;
    }

    public String getSku_model() {
        return sku_model;
    }

    public void setSku_state(int sku_state) {
        this.sku_state = sku_state;
    }

    public int getSku_state() {
        return sku_state;
    }

    public void setSkucode(String skucode) {
        this.skucode = skucode;
    }

    public String getSkucode() {
        return skucode;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setVatRate(int vatRate) {
        this.vatRate = vatRate;
    }

    public int getVatRate() {
        return vatRate;
    }

    public void setVisit_key(String visit_key) {
        this.visit_key = visit_key;
    }

    public String getVisit_key() {
        return visit_key;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public PD_StockInfo getStockinfo() {
        return stockinfo;
    }

    public void setStockinfo(PD_StockInfo stockinfo) {
        this.stockinfo = stockinfo;
    }

    public PD_Pminfo getPminfo() {
        return pminfo;
    }

    public void setPminfo(PD_Pminfo pminfo) {
        this.pminfo = pminfo;
    }

    public List<PD_DetailList> getDetail_list() {
        return detail_list;
    }

    public void setDetail_list(List<PD_DetailList> detail_list) {
        this.detail_list = detail_list;
    }

    /**
     * Returns the stored ArrayList itself, so changes a caller makes to it persist in this model.
     */
    public ArrayList<PD_RelatedSkuList> getRelated_skulist() {
        return related_skulist;
    }

    public void setRelated_skulist(ArrayList<PD_RelatedSkuList> related_skulist) {
        this.related_skulist = related_skulist;
    }

    public String getCertify_url() {
        return certify_url;
    }

    public void setCertify_url(String certify_url) {
        this.certify_url = certify_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    /**
     * Uses price alone when pminfo is null. Otherwise Math.min picks the lower of the two: price
     * 5000 with multiprice 4500 gives 4500, while multiprice 5200 gives 5000.
     */
    public int getSellPrice() {
        if (pminfo == null) {
            return price;
        }
        return Math.min(price, pminfo.getMultiprice());
    }

    public String getSocialsoft_txt() {
        return socialsoft_txt;
    }

    public void setSocialsoft_txt(String socialsoft_txt) {
        this.socialsoft_txt = socialsoft_txt;
    }

    public String getFirstPicUrl(){

        // Both checks are needed, since a null or empty pic_list would make get(0) throw; either
        // case returns an empty string instead.
        if(pic_list != null && !pic_list.isEmpty()){
            PD_PicList pdPicList = this.pic_list.get(0);
            // A null first element also returns an empty string; otherwise the value is whatever
            // that element's getUrl returns.
            return pdPicList == null ? "" : pdPicList.getUrl();
        }
        return "";
    }

    public boolean isGlobal() {
        return is_global == 1;
    }

    public int getStockNum(){
        // Without stockinfo the method reports 0, so a missing stock object and a stock of zero
        // look the same to callers.
        if(this.stockinfo == null){
            return 0;
        }

        return this.stockinfo.getStock_num();
    }

    // true 已经加过了 false 没有加
    public boolean isJoinStore() {
        // Defaults to true from the field initialiser, so it reports true until
        // setJoinStore(false) is called.
        return joinStore;
    }

    // true 已经加入了 false 没有加
    public void setJoinStore(boolean joinStore) {
        this.joinStore = joinStore;
    }

    public int getIs_prefer() {
        return is_prefer;
    }

    public void setIs_prefer(int is_prefer) {
        this.is_prefer = is_prefer;
    }

    private NewSafeGuard getReturnData(FreepayDataModel freepayDataModel) {
        // A null model leaves nothing to pick from, so no return entry is produced.
        if (freepayDataModel == null) {
            return null;
        }

        // 0没有退款标识
        if (is_freereturn == 1 && return_day == 15) {

            // Free return with a 15-day window, i.e. is_freereturn 1 and return_day 15, takes the
            // model's 15-day description.
            return freepayDataModel.getReturn15_desc();

        } else if (is_freereturn == 1 && return_day == 7) {

            // Free return with a 7-day window takes the 7-day description; free return with any
            // other day count falls through to null.
            return freepayDataModel.getReturn7_desc();

        } else if (is_freereturn == 0 && return_day == 0) {

            // 不支持7无忧退
            NewSafeGuard noreturn_desc = freepayDataModel.getNoreturn_desc();
            // Only the pair 0 and 0 reaches this branch; is_freereturn 0 with return_day 7, for
            // instance, matches none of the three cases.
            if (noreturn_desc != null) {
                // The entry the model returns is marked unselected here before being handed back,
                // so the flag is changed on that object itself.
                noreturn_desc.setSelect(false);

                return noreturn_desc;
            }
        }
        // Also reached when the no-return description is null, so getAllService then adds no
        // return entry.
        return null;
    }

    private List<NewSafeGuard> getOtherService(String store_id, FreepayDataModel freepayDataModel) {
        // A null model yields null, which getAllService checks for before adding anything.
        if (freepayDataModel == null) {
            return null;
        }
        // 门店自提是另外一套体系
        if (ProductDetailBuilder.isValidCode(store_id)) {
            // Checked first, so a valid store_id takes the store list even for a global or
            // sale_model 2 product; validity is decided by ProductDetailBuilder.isValidCode.
            return freepayDataModel.getStore_safeguard();
        } else if (is_global == 1) {
            // is_global is tested before sale_model, so a product with is_global 1 and sale_model
            // 2 gets the global list, not the pop list.
            return freepayDataModel.getG_safeguard();
        } else if (sale_model == 2) {
            return freepayDataModel.getPop_safeguard();
        } else {
            // Any product matching none of the earlier checks gets the default safeguard list,
            // e.g. sale_model 1 and is_global 0 without a valid store_id.
            return freepayDataModel.getSafeguard();
        }
    }

    // 全部服务数据
    public List<NewSafeGuard> getAllService(String store_id, FreepayDataModel freepayDataModel) {
        // A new list is built on each call, and the steps below fix the order: no-coupon entry,
        // then the getRedPiPiInsure entry, then the return entry, then the other-service list. The
        // method never returns null.
        List<NewSafeGuard> normalSevice = new ArrayList<NewSafeGuard>();
        //商品不允许使用优惠券
        if (is_coupon == 0) {
            NewSafeGuard noCoupon = new NewSafeGuard();
            // Title and subtitle come from the app's string resources through AppContext, so the
            // text follows the resource set in use.
            noCoupon.setTitle(AppContext.getInstance().getResources().getString(R.string.not_allow_coupon));
            noCoupon.setTitle_fu(AppContext.getInstance().getResources().getString(R.string.not_allow_coupon_description));
            // The image is a fixed string set here, not taken from freepayDataModel, so this entry
            // is the same whichever model is passed.
            noCoupon.setImage("2131231912");
            noCoupon.setSelect(false);
            normalSevice.add(noCoupon);
        }

        if (freepayDataModel == null) {
            // Even without a model, the no-coupon entry (if added above) is still returned, so
            // callers get a list and never null.
            return normalSevice;
        }

        // 是否支持红皮皮保障
        if (1 == is_hppbz) {
            // Taken from the model rather than built here, and placed right after the no-coupon
            // entry.
            normalSevice.add(freepayDataModel.getRedPiPiInsure());
        }

        // getReturnData returns null when the free-return flag and day count match none of its
        // cases, hence the check before adding.
        NewSafeGuard returnData = getReturnData(freepayDataModel);
        if (returnData != null) {
            normalSevice.add(returnData);
        }

        // 获取其他服务数据
        List<NewSafeGuard> otherService = getOtherService(store_id, freepayDataModel);
        if (otherService != null) {
            // addAll copies the elements into the new list. Later adds or removes on the returned
            // list leave the model's own list unchanged, though the entries themselves are shared.
            normalSevice.addAll(otherService);
        }

        return normalSevice;
    }
}
