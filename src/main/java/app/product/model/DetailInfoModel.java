/*
 * Collects the inputs of a product detail section: product and merchant ids, a video cover URL,
 * int values for self-run, sale model and global status, and text or HTML blocks for description,
 * specification, common questions and consultation. Values pass through the accessors unchanged,
 * and the type code is 2312.
 */
package app.product.model;

public class DetailInfoModel implements ProductItemModel {

    /**
     * Stored only; no method here reacts to it.
     */
    private boolean refreshData;
    private String productId;
    private String videoCoverUrl;
    /**
     * An int rather than a boolean, so callers compare against specific values; no range is
     * enforced here.
     */
    private int isSelf;
    private String cooperId;//商家Id
    /**
     * Raw int; the meaning of each value lies with the code that reads it.
     */
    private int saleModel;
    private int isGlobal;
    private String pictureAndTextHtml;//图文描述
    /**
     * Kept as a single String; this class does not parse it.
     */
    private String specificationParam;
    private String commonQuestion;//常见问题
    private String productConsult;//商品咨询

    public String getPictureAndTextHtml() {
        return pictureAndTextHtml;
    }

    public void setPictureAndTextHtml(String pictureAndTextHtml) {
        this.pictureAndTextHtml = pictureAndTextHtml;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public String getCommonQuestion() {
        return commonQuestion;
    }

    public void setCommonQuestion(String commonQuestion) {
        this.commonQuestion = commonQuestion;
    }

    public String getProductConsult() {
        return productConsult;
    }

    public void setProductConsult(String productConsult) {
        this.productConsult = productConsult;
    }


    public String getSpecificationParam() {
        return specificationParam;
    }

    public void setSpecificationParam(String specificationParam) {
        this.specificationParam = specificationParam;
    }


    public String getProductId() {
        return productId;
    }

    /**
     * The parameter is named id but fills productId, which getProductId returns.
     */
    public void setProductId(String id) {
        this.productId = id;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getCooperId() {
        return cooperId;
    }

    public void setCooperId(String cooperId) {
        this.cooperId = cooperId;
    }

    public int getSaleModel() {
        return saleModel;
    }

    public void setSaleModel(int saleModel) {
        this.saleModel = saleModel;
    }

    public int getIsGlobal() {
        return isGlobal;
    }

    public void setIsGlobal(int isGlobal) {
        this.isGlobal = isGlobal;
    }

    @Override
    public int getModelType() {
        return 2312;
    }
}
