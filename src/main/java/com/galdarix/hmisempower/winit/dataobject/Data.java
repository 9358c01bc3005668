/*
 * Declares an empty, package-private Serializable class, so only code in this package can name it.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.io.Serializable;

class Data implements Serializable {

}
