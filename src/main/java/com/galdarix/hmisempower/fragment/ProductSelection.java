package com.galdarix.hmisempower.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Asks for one product out of the "products" argument. The pick, or Back, goes to the target
 * fragment, which must implement ProductCallBack, and closes the dialog.
 */
public class ProductSelection extends DialogFragment {

    public interface ProductCallBack {
        void onProductClick(String ProductName);

        void onBackClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The "products" argument is required; requireArguments throws when no arguments were set.
        ArrayList<String> products = requireArguments().getStringArrayList("products");
        String[] items = products.toArray(new String[0]);
        // The target fragment must be set and implement ProductCallBack, or the cast fails or the
        // clicks throw.
        ProductCallBack callBack = (ProductCallBack) getTargetFragment();
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Select Product")
                .setItems(items, (dialog, which) -> {
                    // The dialog closes before the callback, so the callback may open another one.
                    dismiss();
                    callBack.onProductClick(items[which]);
                })
                .setNegativeButton("Back", (dialog, which) -> {
                    dismiss();
                    callBack.onBackClick();
                })
                .create();
    }
}
