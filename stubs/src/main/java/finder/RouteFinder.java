// Stand-in for the maker's route table lookup: maps a route key to the registered class (Activity or Fragment).
package finder;

public interface RouteFinder {
    Class kwFindValueByCmd(String cmd);
}
