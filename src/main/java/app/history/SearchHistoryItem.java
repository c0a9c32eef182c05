/*
 * Row model for one history entry, together with the table and column names that HistoryDbHelper's
 * create statement and SearchHistoryManager's queries both read.
 */
package app.history;

public class SearchHistoryItem {

    /**
     * These statics are non-final and shared by the schema and every query, so a changed value
     * must still match tables already on disk.
     */
    public static String TABLE_NAME = "kw_skim_history";

    public static String COLUMN_SKUID = "skuid";
    public static String COLUMN_NAME = "name";
    public static String COLUMN_PRICE = "price";
    public static String COLUMN_URL = "url";
    public static String COLUMN_TIME = "time";

    private String skuid;
    private String name;
    private String price;
    private String url;
    // 存入时间
    private long time;

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
