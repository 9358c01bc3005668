/*
 * Empty base class that makes every subclass Serializable without adding fields or behaviour.
 */
package com.galdarix.hmisempower.winit.dataobject;

import java.io.Serializable;

public class BaseObject implements Serializable {
}
