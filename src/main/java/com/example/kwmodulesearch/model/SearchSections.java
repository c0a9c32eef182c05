/*
 * Gathers the row types of a search result list as nested AdapterItem classes. Each one returns a
 * fixed constant from getOrder, and some also carry the text or data their row shows. The classes
 * share no state. Their values come in through constructors or setters, so a caller builds one
 * section object per row and hands it to the adapter as an AdapterItem.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;

import java.util.List;

public class SearchSections {
    /**
     * 品牌
     */
    public static class BrandSection implements AdapterItem {
        @Override
        public int getOrder() {
            // Fixed order value for the brand row. The class holds no data, so every instance is
            // alike.
            return 103;
        }
    }

    /**
     * 筛选标签
     */
    public static class ChoiceAttrSection implements AdapterItem {
        /**
         * Filter attributes taken from the search response. The field stays null until
         * setChoiceAttrs is called.
         */
        private List<SearchResponseBean.ChoiceAttr> choiceAttrs;

        public List<SearchResponseBean.ChoiceAttr> getChoiceAttrs() {
            return choiceAttrs;
        }

        public void setChoiceAttrs(List<SearchResponseBean.ChoiceAttr> choiceAttrs) {
            this.choiceAttrs = choiceAttrs;
        }

        @Override
        public int getOrder() {
            // Fixed order value of the filter-tag row. It sits between the brand row (103) and the
            // category row (107) in numeric value.
            return 104;
        }
    }

    /**
     * 门店
     */
    public static class ShopSection implements AdapterItem {
        @Override
        public int getOrder() {
            // ShopSection and RecommendHeaderSection both return 101, so the order value alone
            // does not tell these two rows apart.
            return 101;
        }
    }

    /**
     * 分类
     */
    public static class CategorySection implements AdapterItem {
        @Override
        public int getOrder() {
            // Fixed order value for the category row.
            return 107;
        }
    }

    /**
     * 关键字
     */
    public static class KeywordSection implements AdapterItem {
        private String keyWord;

        /**
         * Two plain flags kept for whoever renders the keyword row. Nothing in this class reads
         * them, and both start false.
         */
        private boolean fill;

        private boolean hasFilter;

        public boolean isFill() {
            return fill;
        }

        public void setFill(boolean fill) {
            this.fill = fill;
        }

        public boolean isHasFilter() {
            return hasFilter;
        }

        public void setHasFilter(boolean hasFilter) {
            this.hasFilter = hasFilter;
        }

        /**
         * The keyword is the only value the constructor sets. fill and hasFilter keep their false
         * defaults until their setters run.
         */
        public KeywordSection(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        public int getOrder() {
            // 100 is the lowest order among the sections in the 100 range, below shop (101) and
            // brand (103).
            return 100;
        }
    }

    /**
     * 促销活动
     */
    public static class PromotionSection implements AdapterItem {

        /**
         * 促销活动描述
         */
        private String promotionDesc;
        /**
         * Holds text separate from promotionDesc. The constructor leaves it null, so it is set
         * only through setDesc.
         */
        private String desc;

        public PromotionSection(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        @Override
        public int getOrder() {
            // The promotion, card, hotword and corrected-word rows return small values (1 to 10),
            // unlike the 100-range values of the other sections.
            return 8;
        }
    }

    /**
     * 卡片
     */
    public static class CardSection implements AdapterItem {
        /**
         * There is no setter, so the card name is fixed once the section is constructed.
         */
        private String cardName;

        public CardSection(String cardName) {
            this.cardName = cardName;
        }

        public String getCardName() {
            return cardName;
        }

        @Override
        public int getOrder() {
            return 9;
        }
    }

    /**
     * 热词
     */
    public static class HotwordSection implements AdapterItem {
        @Override
        public int getOrder() {
            return 10;
        }
    }

    /**
     * 拼写纠错
     */
    public static class CorrectWordSection implements AdapterItem {
        /**
         * Holds the corrected spelling to show. It is set at construction and can be replaced
         * through setCorrectWord.
         */
        private String correctWord;

        public CorrectWordSection(String correctWord) {
            this.correctWord = correctWord;
        }

        public String getCorrectWord() {
            return correctWord;
        }

        public void setCorrectWord(String correctWord) {
            this.correctWord = correctWord;
        }

        @Override
        public int getOrder() {
            // 1 is the smallest order value of all the sections here.
            return 1;
        }
    }

    /**
     * 拼写纠错
     */
    public static class SpellKeywordSection implements AdapterItem {
        /**
         * spellWord and keyWord are kept side by side, so one row can show both the spelling
         * suggestion and the keyword it came from.
         */
        private String spellWord;
        private String keyWord;

        public SpellKeywordSection(String spellWord, String keyWord) {
            this.spellWord = spellWord;
            this.keyWord = keyWord;
        }

        public String getSpellWord() {
            return spellWord;
        }

        public void setSpellWord(String spellWord) {
            this.spellWord = spellWord;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        public int getOrder() {
            // 111 is the largest order value among the sections here.
            return 111;
        }
    }


    /**
     * The "recommended for you" header row above the recommendations.
     */
    public static class RecommendHeaderSection implements AdapterItem {
        @Override
        public int getOrder() {
            // Same order value as ShopSection (101).
            return 101;
        }
    }
}
