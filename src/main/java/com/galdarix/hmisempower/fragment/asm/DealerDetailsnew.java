/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.galdarix.hmisempower.fragment.asm;

public class DealerDetailsnew {
}
