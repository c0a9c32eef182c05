/*
 * Builds a plain list dialog from the store rows handed to newInstance, one line per store, with a
 * single button that closes it.
 */
package com.example.kwmodulesearch.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.example.kwmodulesearch.model.StoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Inventory mode: the stores that sell the product, one line each.
 */
public class KwSelectStockDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance; the rows are held in this field, not in the arguments.
     */
    private List<StoreModel> rows = new ArrayList<>();

    public static KwSelectStockDialogFragment newInstance(String skuId, String storeId, List<StoreModel> rows) {
        KwSelectStockDialogFragment fragment = new KwSelectStockDialogFragment();
        Bundle args = new Bundle();
        args.putString("skuId", skuId);
        args.putString("storeId", storeId);

        fragment.setArguments(args);
        fragment.rows = rows;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] lines = new String[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            StoreModel row = rows.get(i);
            // A missing address leaves the bare store name; otherwise two spaces separate the two,
            // e.g. name "A" and address "B" give "A  B".
            lines[i] = row.getStoreName() + (row.getAddress() == null ? "" : "  " + row.getAddress());
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("可选门店")
                .setItems(lines, null)
                .setPositiveButton("知道了", null)
                .create();
    }
}
