/*
 * A subcategory record with code, brand, name and parent codes, each starting as an empty string.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class SubcategoryDO {
    public String SubCategoryCode = "";
    public String BrandCode = "";
    public String SubCategoryName = "";

    public String ParentSubCode = "";
    public String ParentCatCode = "";
}
