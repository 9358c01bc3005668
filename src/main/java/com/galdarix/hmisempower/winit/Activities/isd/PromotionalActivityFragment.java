package com.galdarix.hmisempower.winit.Activities.isd;

/**
 * Promotional Activity, a brand's promotional activity in the store, reported with a photo from the store menu.
 */
public class PromotionalActivityFragment extends StoreEntryFragment {

    @Override
    protected String saveMethod() {
        return "CDSTPromotionalActivitySave";
    }
}
