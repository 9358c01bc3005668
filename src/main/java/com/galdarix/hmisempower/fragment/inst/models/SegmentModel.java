package com.galdarix.hmisempower.fragment.inst.models;

/**
 * One customer segment of the institutional PJP form. The name is what the drop-down shows.
 */
public class SegmentModel {

    private int Id;
    private String Segment;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSegment(String segment) {
        Segment = segment;
    }

    @Override
    public String toString() {
        // The segment name is readable only through toString, and the drop-down shows it.
        return Segment;
    }
}
