package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;

/**
 * Another sales performance list of the president's sample dashboard; like SalesPerformanceAdapter
 * it is handed no rows.
 */
public class SalesPerformanceAdapter3 extends SalesPerformanceAdapter {

    public SalesPerformanceAdapter3(Context context) {
        // Adds nothing: the empty list behaviour is inherited from SalesPerformanceAdapter.
        super(context);
    }
}
