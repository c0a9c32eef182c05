// Stand-in for the maker's generated route table root (the KW$$KRoute$$<module> classes): fills its table.
package router;

public interface RouteRoot {
    void loadInto();
}
