/*
 * Single-method callback that hands a whole ArrayList of CategoryDO to onSubCategoryClick.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.CategoryDO;

import java.util.ArrayList;

public interface OnSubCategoryClickListener {

    void onSubCategoryClick(ArrayList<CategoryDO> arrayList);
}
