package com.galdarix.hmisempower.winit.Activities.isd;

/**
 * Product Info, a product that the store is short of, reported with a photo from the store menu.
 */
public class StockShortage extends StoreEntryFragment {

    @Override
    protected String saveMethod() {
        return "CDSTStockShortageSave";
    }
}
