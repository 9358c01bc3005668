/*
 * Single-method callback that asks the implementer to remove fragments, given an int argument.
 */
package com.galdarix.hmisempower.winit.listeners;

public interface FragmentRemovalListener {

    void removeFragments(int number);
}
