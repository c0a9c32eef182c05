package com.example.kwmodulesearch.mvp;

/**
 * Base of the search result views that a repository hands pages to.
 */
public interface SearchBaseView {
}
