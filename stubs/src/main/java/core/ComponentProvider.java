// Stand-in for the maker's service locator under its older name: the same AppServices instance.
package core;

import services.AppServices;

public class ComponentProvider {
    public static AppServices getInstance() {
        return AppServices.getInstance();
    }
}
