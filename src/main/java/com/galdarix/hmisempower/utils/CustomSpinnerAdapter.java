/*
 * A plain ArrayAdapter that adds no state of its own: the caller supplies the row layout, the id
 * of the TextView inside it, and the list of customers to show.
 */
package com.galdarix.hmisempower.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galdarix.hmisempower.fragment.inst.models.Customer;

import java.util.List;

/**
 * Suggests customers by their label (Customer.toString) in an AutoCompleteTextView.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<Customer> {

    public CustomSpinnerAdapter(Context context, int resource, int textViewResourceId, List<Customer> customers) {
        super(context, resource, textViewResourceId, customers);
    }
}
