/*
 * A selectable shipping address; isSelected starts false and the four text fields start empty.
 */
package com.galdarix.hmisempower.winit.dataobject;

public class ShippingAddressDo extends BaseObject implements Cloneable {
  public boolean isSelected = false;
  public String Address = "", SalesOffice = "", ShipToCode = "", Distributor = "";
}
