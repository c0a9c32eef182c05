// Stand-in for the maker's component library: the recipe picked from the search results.
package com.quarinex.component.eventbus;

public class CookBookEvent {
    public String id;
    public String title;
}
