/*
 * Gives the product tab this module's adapter and sort state. The adapter's add-to-cart id depends
 * on getTagAllProduct(). Its click and share ids are fixed, and its cart helper is tied to this
 * fragment's id, child fragment manager and lifecycle.
 */
package com.quarinex.socialeb.ui.mmzpopshop.fragment;

import com.example.kwmodulesearch.model.SearchRequestBean;
import com.quarinex.kwmodulepopshop.adapter.PsdTabProductAdapter;
import com.quarinex.kwmodulepopshop.fragment.PsdTabProductFragment;
import com.quarinex.socialeb.ui.mmzpopshop.adapter.MMZPsdTabProductAdapter;

import app.brivalor.PsdAddCartHelper;
import app.brivalor.SearchSortState;

public class MMZPsdTabProductFragment extends PsdTabProductFragment {
    @Override
    public PsdTabProductAdapter createAdapter() {
        return new MMZPsdTabProductAdapter(getTagAllProduct()? "200017" : "200007", "200008","200009",
                new PsdAddCartHelper(requireContext(), provideId(), getChildFragmentManager(), bindToLifecycle()));
    }

    @Override
    public SearchSortState createPsdProductSort(SearchRequestBean requestBean) {
        // The two field names are passed as given for sorting by price and by sale count.
        return new SearchSortState(requestBean, "areaPrice8000", "areaSaleCount8000");
    }
}
