/*
 * Holds search URL templates and the two search type strings; POP_SEARCH_URL has one %s
 * placeholder for the popid query value.
 */
package app.search;

public class SearchConstants {
    public final static String SEARCH_BASE_URL = "https://so.shop.example/result/product?";
    public final static String POP_SEARCH_URL = "https://w.shop.example/?cmd=mmzb2csearch&type=7&popid=%s";
    public final static String B2C_SEARCH_TYPE = "mmzb2csearch";
    public final static String POP_SEARCH_TYPE = "mmzpopsearch";
}
