/*
 * Single-method callback that receives a CategoryDO through onCategoryClick.
 */
package com.galdarix.hmisempower.winit.listeners;

import com.galdarix.hmisempower.winit.dataobject.CategoryDO;

public interface OnCategoryClickListener {

    void onCategoryClick(CategoryDO categoryDO);
}
