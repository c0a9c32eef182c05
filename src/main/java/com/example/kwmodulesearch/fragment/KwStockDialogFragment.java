/*
 * Shows a list dialog of store stock lines built from the rows given to newInstance. It saves the
 * shown lines so that a re-created dialog can show them again.
 */
package com.example.kwmodulesearch.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.example.kwmodulesearch.model.KwStockModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock of the product in the stores near the user: store name and available count.
 */
public class KwStockDialogFragment extends DialogFragment {

    private List<KwStockModel.StoreListBean> rows = new ArrayList<>();

    /**
     * The lines last shown, written to the saved state.
     */
    private String[] shownLines;

    public static KwStockDialogFragment newInstance(String skuId, String storeId, String spuCode, List<KwStockModel.StoreListBean> rows) {
        KwStockDialogFragment fragment = new KwStockDialogFragment();
        Bundle args = new Bundle();
        args.putString("skuId", skuId);
        args.putString("storeId", storeId);
        args.putString("spuCode", spuCode);
        fragment.setArguments(args);
        fragment.rows = rows;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the framework re-creates the fragment through its empty constructor, rows is the
        // empty default list, so the saved lines are used instead of being rebuilt.
        String[] lines = savedInstanceState != null ? savedInstanceState.getStringArray("lines") : null;
        if (lines == null) {
            lines = new String[rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                KwStockModel.StoreListBean row = rows.get(i);
                // Each line is the store name, two spaces, the stock label and getAvailnum(); e.g.
                // a store with 3 available ends in "3".
                lines[i] = row.getStoreName() + "  库存 " + row.getAvailnum();
            }
        }
        shownLines = lines;
        return new AlertDialog.Builder(requireContext())
                .setTitle("门店库存")
                .setItems(lines, null)
                .setPositiveButton("知道了", null)
                .create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("lines", shownLines);
    }
}
