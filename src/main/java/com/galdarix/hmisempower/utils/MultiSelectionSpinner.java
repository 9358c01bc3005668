/*
 * Replaces the normal spinner popup with an AlertDialog of check boxes built from items and
 * selection, two parallel arrays of equal length. Each tick in the dialog reaches onClick. refresh
 * then rebuilds the one-row adapter, so the closed spinner always shows the current pick.
 */
package com.galdarix.hmisempower.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose items are picked several at once from a dialog of check boxes. It shows the
 * picked items, comma-separated, or the first item while none is picked.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the index into items. selection is the same array the dialog was given, so it
        // stays in step with the check marks.
        selection[which] = isChecked;
        refresh();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returning true reports the click as handled, so the default dropdown is never opened.
        return true;
    }

    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        // A new list clears every pick; the fresh all-false array matches the new length and keeps
        // both arrays parallel.
        selection = new boolean[items.length];
        refresh();
    }

    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(items[i]);
            }
        }
        return selected;
    }

    private void refresh() {
        List<String> selected = getSelectedStrings();
        adapter.clear();
        // Example: items A, B, C with B and C ticked shows "B, C". With none ticked it shows "A",
        // and with no items it shows an empty row.
        adapter.add(selected.isEmpty() ? (items.length > 0 ? items[0] : "") : TextUtils.join(", ", selected));
    }
}
