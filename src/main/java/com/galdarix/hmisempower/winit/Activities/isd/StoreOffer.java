package com.galdarix.hmisempower.winit.Activities.isd;

/**
 * Competition Info, a competitor's offer in the store, reported with a photo from the store menu.
 */
public class StoreOffer extends StoreEntryFragment {

    @Override
    protected String saveMethod() {
        return "CDSTOfferSave";
    }
}
