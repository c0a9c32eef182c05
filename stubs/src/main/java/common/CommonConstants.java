// Stand-in for the maker's shared constants interface that the app's models implement.
package common;

public interface CommonConstants {
}
