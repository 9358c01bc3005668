/*
 * Pairs an integer model id with a model number string; the string form of an instance is the
 * model number alone.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class Model {

    private int ModelId;

    private String ModelNo;

    public int getModelId ()
    {
        return ModelId;
    }

    public void setModelId (int ModelId)
    {
        this.ModelId = ModelId;
    }

    public String getModelNo ()
    {
        return ModelNo;
    }

    public void setModelNo (String ModelNo)
    {
        this.ModelNo = ModelNo;
    }

    @Override
    public String toString() {
        // Returns null, not the text "null", when ModelNo was never set.
        return ModelNo;
    }
}
