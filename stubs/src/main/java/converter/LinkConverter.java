// Stand-in for the maker's share link converter contract (encode/decode a link).
package converter;

public interface LinkConverter {
    String encode(String link);

    String decode(String link);
}
