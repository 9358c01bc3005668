/*
 * Single-method callback that passes a String option to onViewSelected.
 */
package com.galdarix.hmisempower.winit.listeners;

public interface onChangeViewComponentListener {

    void onViewSelected(String option);
}
