/*
 * Gives the new product tab an MMZPsdTabProductNewAdapter whose cart helper uses this fragment's
 * context, id, child fragment manager and lifecycle binding.
 */
package com.quarinex.socialeb.ui.mmzpopshop.fragment;

import com.quarinex.kwmodulepopshop.adapter.PsdTabProductNewAdapter;
import com.quarinex.kwmodulepopshop.fragment.PsdTabProductNewFragment;
import com.quarinex.socialeb.ui.mmzpopshop.adapter.MMZPsdTabProductNewAdapter;

import app.brivalor.PsdAddCartHelper;

public class MMZPsdTabProductNewFragment extends PsdTabProductNewFragment {


    @Override
    public PsdTabProductNewAdapter createAdapter() {
        return new MMZPsdTabProductNewAdapter(new PsdAddCartHelper(requireContext(), provideId(), getChildFragmentManager(), bindToLifecycle()));
    }
}
