package com.galdarix.hmisempower.winit;

/**
 * The element type of OrderSummary's textItems list, which nothing fills or reads.
 */
public class TextItem {
}
