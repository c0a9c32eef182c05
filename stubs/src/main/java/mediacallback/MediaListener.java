// Stand-in for the maker's media upload listener.
package mediacallback;

public interface MediaListener {
}
