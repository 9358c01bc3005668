package com.galdarix.hmisempower.fragment.rso.ui.main;

/**
 * The section number of an SDwisePerformanceFragment, published as text the same way
 * PageViewModel does it.
 */
public class SDWiseViewModel extends PageViewModel {
}
