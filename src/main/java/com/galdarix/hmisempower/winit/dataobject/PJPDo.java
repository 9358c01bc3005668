/*
 * Declares an empty class with no fields or behavior of its own.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class PJPDo {
}
