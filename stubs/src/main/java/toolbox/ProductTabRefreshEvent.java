// Stand-in for the maker's event-bus event asking the product page to refresh its tabs.
package toolbox;

public class ProductTabRefreshEvent {
}
