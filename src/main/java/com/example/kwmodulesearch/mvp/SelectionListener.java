/*
 * Two calls toggle a single value in or out.
 */
package com.example.kwmodulesearch.mvp;

/**
 * A top filter row adds or removes its value from the selection.
 */
public interface SelectionListener {
    void addSelect(String value);

    void removeSelect(String value);
}
