/*
 * Single-method callback that delivers a TrxDetailsDO to stockFetched.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;

public interface StockFetchListener {
    void stockFetched(TrxDetailsDO trxDetailsDO);
}
