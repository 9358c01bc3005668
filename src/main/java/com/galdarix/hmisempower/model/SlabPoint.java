/*
 * Pairs an id with a point-slab label; toString returns just the label, so converting a SlabPoint
 * to text shows the slab rather than its id.
 */
package com.galdarix.hmisempower.model;

public class SlabPoint {
    private String Id;
    private String PointSlab;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPointSlab() {
        return PointSlab;
    }

    public void setPointSlab(String PointSlab) {
        this.PointSlab = PointSlab;
    }

    @Override
    public String toString() {
        return PointSlab;
    }
}
