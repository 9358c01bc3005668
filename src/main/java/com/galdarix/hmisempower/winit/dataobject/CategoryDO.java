/*
 * Category entry with id, product id, name, icon, a SubcategoryDO list and a selection flag. The
 * strings start empty, is_selected starts false and the list starts null.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.util.ArrayList;

public class CategoryDO extends BaseObject{
    public String categoryId="";
    public int categoryProductId=0;
    public String categoryName="";
    public String categoryIcon="";
    public ArrayList<SubcategoryDO> SubSubCategoryCode;
    public boolean is_selected = false;

    /**
     * The subcategory list prints through its own toString and shows "null" when unset.
     */
    @Override
    public String toString() {
        return "CategoryDO{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryProductId=" + categoryProductId +
                ", categoryName='" + categoryName + '\'' +
                ", categoryIcon='" + categoryIcon + '\'' +
                ", SubSubCategoryCode=" + SubSubCategoryCode +
                ", is_selected=" + is_selected +
                '}';
    }
}
