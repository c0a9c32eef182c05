/*
 * List fragment on ItemListFragment that overrides both factory hooks, returning null for the item
 * adapter and null for the data service, and adds nothing else.
 */
package com.quarinex.socialeb.ui.cart.fragment;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.DataService;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.ItemListFragment;

public class CartBGoldFragment extends ItemListFragment<AdapterItem> {


    @Override
    protected ItemAdapter<AdapterItem> createAdapter() {
        return null;
    }

    @Override
    protected DataService<AdapterItem> createService() {
        return null;
    }
}
