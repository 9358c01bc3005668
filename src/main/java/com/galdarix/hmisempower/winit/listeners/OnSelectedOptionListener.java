/*
 * Single-method callback; onOptionSelected takes no argument, so only the event itself is
 * signalled.
 */
package com.galdarix.hmisempower.winit.listeners;

public interface OnSelectedOptionListener {

    void onOptionSelected();

}
