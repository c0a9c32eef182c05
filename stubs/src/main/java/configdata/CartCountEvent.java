// Stand-in for the maker's config store entry for the cart count.
package configdata;

public class CartCountEvent extends ConfigRequest {
    public CartCountEvent(String key) {
        super(key);
    }
}
