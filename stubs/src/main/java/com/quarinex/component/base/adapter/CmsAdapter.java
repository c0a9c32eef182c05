// Stand-in for the maker's component library: the list adapter a CMS module view is bound from.
package com.quarinex.component.base.adapter;

public interface CmsAdapter {
}
