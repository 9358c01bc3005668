/*
 * Wraps the array of PjpGenerationList blocks that make up one plan-generation response; the array
 * is held by reference and is null until set.
 */
package com.galdarix.hmisempower.model;

public class PjpResponse {

    private PjpGenerationList[] pjpGenerationList;


    public PjpGenerationList[] getPjpGenerationList() {
        return pjpGenerationList;
    }

    public void setPjpGenerationList(PjpGenerationList[] pjpGenerationList) {
        this.pjpGenerationList = pjpGenerationList;
    }

    @Override
    public String toString() {
        return "ClassPojo [pjpGenerationList = " + pjpGenerationList + "]";
    }
}
