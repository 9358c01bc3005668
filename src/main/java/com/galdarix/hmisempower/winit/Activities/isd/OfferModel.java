/*
 * Holds an id and a type value; toString returns the type value, so an adapter showing these
 * objects displays that value.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

public class OfferModel {
    private String Id, TypeValue;


    public String getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(String typeValue) {
        TypeValue = typeValue;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id){Id = id;}


    @Override
    public String toString() {

        return TypeValue;
    }
}
