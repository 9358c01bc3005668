/*
 * Pairs a sub-segment name with an int segment id. Both are given to the constructor and can be
 * changed later through setters.
 */
package com.galdarix.hmisempower.model;

public class GetSetProductSubCategory {

    private String Sub_Segment;
    private int Segment_Id;


    public GetSetProductSubCategory(String sub_Segment, int segment_Id) {
        Sub_Segment = sub_Segment;
        Segment_Id = segment_Id;
    }

    public String getSub_Segment() {
        return Sub_Segment;
    }

    public void setSub_Segment(String sub_Segment) {
        this.Sub_Segment = sub_Segment;
    }

    public int getSegment_Id() {
        return Segment_Id;
    }

    public void setSegment_Id(int segment_Id) {
        this.Segment_Id = segment_Id;
    }

    /**
     * Text form is the sub-segment name alone; the segment id is left out.
     */
    @Override
    public String toString() {
        return Sub_Segment;
    }
}
