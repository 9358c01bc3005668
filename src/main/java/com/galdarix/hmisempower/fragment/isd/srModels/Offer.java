/*
 * Describes one offer tied to a vendor and a product model. It records the vendor id and name,
 * product code, classification, model id and number, offer text, a CustomerPF value, a
 * DBDWithoutGST value, minimum and maximum amounts, and an active flag held as text. The class is
 * Serializable and has an empty constructor plus one that sets all thirteen fields. Its getters
 * and setters store and return values unchanged.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

import java.io.Serializable;

public class Offer implements Serializable {
	
	private int Id;
	
	private int VendorId;
	
	private String VendorName;
	
	private String ProductCode;
	
	private String Classification;

	private int ModelId;
	
	private String ModelNo;
	
	/**
	 * This field shares the class name; inside the class the bare name Offer in an expression
	 * means this field, as in the full constructor and setOffer.
	 */
	private String Offer;
	
	private String CustomerPF;
	
	private String DBDWithoutGST;

	/**
	 * The two bounds are doubles while the other money-like values are strings. Neither
	 * constructor nor setters compare MinAmount with MaxAmount, so an instance can hold any pair.
	 */
	private double MinAmount;
	
	private double MaxAmount;
	
	/**
	 * Held as a String, not a boolean, so callers decide which text counts as active.
	 */
	private String IsActive;

	/**
	 * Leaves the ints and doubles at 0 and the strings null, so an empty Offer reads as id 0,
	 * model id 0 and amounts 0.0 until its setters are called.
	 */
	public Offer() {
	}

	/**
	 * Parameters follow field declaration order, and each value is assigned as given with no
	 * validation.
	 */
	public Offer(int id, int vendorId, String vendorName, String productCode, String classification, int modelId, String modelNo, String offer, String customerPF, String DBDWithoutGST, double minAmount, double maxAmount, String isActive) {
		Id = id;
		VendorId = vendorId;
		VendorName = vendorName;
		ProductCode = productCode;
		Classification = classification;
		ModelId = modelId;
		ModelNo = modelNo;
		Offer = offer;
		CustomerPF = customerPF;
		this.DBDWithoutGST = DBDWithoutGST;
		MinAmount = minAmount;
		MaxAmount = maxAmount;
		IsActive = isActive;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getVendorId() {
		return VendorId;
	}

	public void setVendorId(int vendorId) {
		VendorId = vendorId;
	}

	public String getVendorName() {
		return VendorName;
	}

	public void setVendorName(String vendorName) {
		VendorName = vendorName;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getClassification() {
		return Classification;
	}

	public void setClassification(String classification) {
		Classification = classification;
	}

	public int getModelId() {
		return ModelId;
	}

	public void setModelId(int modelId) {
		ModelId = modelId;
	}

	public String getModelNo() {
		return ModelNo;
	}

	public void setModelNo(String modelNo) {
		ModelNo = modelNo;
	}

	public String getOffer() {
		return Offer;
	}

	public void setOffer(String offer) {
		Offer = offer;
	}

	public String getCustomerPF() {
		return CustomerPF;
	}

	public void setCustomerPF(String customerPF) {
		CustomerPF = customerPF;
	}

	public String getDBDWithoutGST() {
		return DBDWithoutGST;
	}

	public void setDBDWithoutGST(String DBDWithoutGST) {
		this.DBDWithoutGST = DBDWithoutGST;
	}

	public double getMinAmount() {
		return MinAmount;
	}

	public void setMinAmount(double minAmount) {
		MinAmount = minAmount;
	}

	public double getMaxAmount() {
		return MaxAmount;
	}

	public void setMaxAmount(double maxAmount) {
		MaxAmount = maxAmount;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	
}
