/*
 * Holds one selectable filter entry by name and id, with isSelected as a boxed Boolean that starts
 * false.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class FilterCategoryDO extends BaseObject implements Cloneable{

    public String filterName = "";

    public String filterId = "";

    public Boolean isSelected = false;
}
