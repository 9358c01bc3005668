package com.galdarix.hmisempower.fragment.asm;

import com.galdarix.hmisempower.winit.fragments.UniverseMM_MTFragment_New;

/**
 * "Universe Market Mapping RRC MT" for the RSO and SOC menus: the same screen that the ASM menu
 * opens as UniverseMM_MTFragment_New.
 */
public class UniverseMM_MTFragment extends UniverseMM_MTFragment_New {
}
