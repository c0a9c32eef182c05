/*
 * Page hooks: layout id, then view setup, then data loading.
 */
package com.quarinex.socialeb.ui.base.main;

import android.os.Bundle;

public interface PageLifecycle {

    int getLayoutId();

    void initialize(Bundle savedInstanceState);

    void loadData();
}
