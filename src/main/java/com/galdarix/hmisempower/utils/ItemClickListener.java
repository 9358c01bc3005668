package com.galdarix.hmisempower.utils;

import android.view.View;

/**
 * Click on a list row, with the row's position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
