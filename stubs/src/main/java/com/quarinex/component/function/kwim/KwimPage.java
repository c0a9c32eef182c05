// Stand-in for the maker's component library: marks a screen that IM notices are not shown over.
package com.quarinex.component.function.kwim;

public interface KwimPage {
}
