package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;

/**
 * Another sales performance list of the president's sample dashboard; like SalesPerformanceAdapter
 * it is handed no rows.
 */
public class SalesPerformanceAdapter2 extends SalesPerformanceAdapter {

    public SalesPerformanceAdapter2(Context context) {
        // Adds nothing: item count and holders all come from SalesPerformanceAdapter.
        super(context);
    }
}
