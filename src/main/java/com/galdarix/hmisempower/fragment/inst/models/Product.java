package com.galdarix.hmisempower.fragment.inst.models;

/**
 * One product model, or one classification, of the lead forms: the id sits in modelId and the
 * name in modelNo, which is what the drop-down shows.
 */
public class Product {

    private int ModelId;
    private String ModelNo;

    public int getModelId() {
        return ModelId;
    }

    public void setModelId(int modelId) {
        ModelId = modelId;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    @Override
    public String toString() {
        // The model number doubles as the display name. For a classification it holds the
        // classification's name.
        return ModelNo;
    }
}
