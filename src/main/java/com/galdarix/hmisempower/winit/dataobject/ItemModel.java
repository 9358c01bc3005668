/*
 * Holds one selectable item: an image reference fixed at construction and a selected flag that can
 * be changed later through setIsSelected.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class ItemModel {
    private final String imageResource;
    private boolean isSelected;

    public ItemModel(String imageResource, boolean isSelected) {
        this.imageResource = imageResource;
        this.isSelected = isSelected;
    }

    public String getImageResource() {
        return imageResource;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
}
