// Stand-in for the maker's config store entry: a key and, for writes, its string value.
package configdata;

public class ConfigRequest {
    private final String key;
    private final String value;

    public ConfigRequest(String key) {
        this(key, null);
    }

    public ConfigRequest(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
