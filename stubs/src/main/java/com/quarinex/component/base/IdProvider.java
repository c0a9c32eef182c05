// Stand-in for the maker's component library: a screen's id, tagging the events it sends and takes.
package com.quarinex.component.base;

public interface IdProvider {
    int provideId();
}
