package com.galdarix.hmisempower.winit.utilities;

/**
 * The tab pager adapter type that PJPFragmentNew_1 declares; its pages are built by its own
 * CustomizedPageAdapterNew, and no code creates or calls this one.
 */
public class CustomizedPageAdapter {
}
