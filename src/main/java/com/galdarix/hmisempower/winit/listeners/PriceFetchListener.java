/*
 * Single-method callback that delivers a price as a double to priceFetched.
 */
package com.galdarix.hmisempower.winit.listeners;

public interface PriceFetchListener {
    void priceFetched(double price);
}
