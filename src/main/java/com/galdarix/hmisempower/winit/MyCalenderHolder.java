/*
 * An empty ViewHolder that just keeps the inflated calendar item view.
 */
package com.galdarix.hmisempower.winit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MyCalenderHolder extends RecyclerView.ViewHolder {
    MyCalenderHolder(View itemView) {
        super(itemView);
    }
}
