/*
 * Groups thirteen lists: SR types, products, cities, localities, showrooms, service requests,
 * request types, stock-set locations, states, warehouses, service types, preferred visit times and
 * product groups. Each getter returns the stored ArrayList itself rather than a copy, so a caller
 * that adds or removes items changes what every later caller sees. Every list stays null until
 * assigned, and callers must check for that before iterating.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

import java.util.ArrayList;

public class Data {

	/**
	 * Each field shares its name with its element type; in expressions the bare name means the
	 * field.
	 */
	private ArrayList<All_SRTypesList> All_SRTypesList;

	private ArrayList<All_ProductList> All_ProductList;

	private ArrayList<All_CityList> All_CityList;

	private ArrayList<All_LocalityList> All_LocalityList;

	private ArrayList<All_ShowroomList> All_ShowroomList;

	private ArrayList<All_SRList> All_SRList;

	private ArrayList<All_SRRequestTypeList> All_SRRequestTypeList;

	private ArrayList<All_SRStockSetLocationList> All_SRStockSetLocationList;

	private ArrayList<All_StateList> All_StateList;

	private ArrayList<All_WarehouseList> All_WarehouseList;
	/**
	 * These three lists have getters but no setters, and nothing in this class assigns them, so
	 * they stay null unless filled by reflection.
	 */
	private ArrayList<ServiceTypes> serviceTypes;
	private ArrayList<PreferredVisitTimes> preferredVisitTimes;
	private ArrayList<ProductGroup> productGroup;

	public ArrayList<All_SRTypesList> getAll_SRTypesList() {
		return All_SRTypesList;
	}

	/**
	 * The lower-case parameter leaves the bare name pointing at the field; the later setters reuse
	 * the field's own name and so need `this.`.
	 */
	public void setAll_SRTypesList(ArrayList<All_SRTypesList> all_SRTypesList) {
		All_SRTypesList = all_SRTypesList;
	}

	/**
	 * Hands back the stored list itself, which may be null, not a defensive copy.
	 */
	public ArrayList<All_ProductList> getAll_ProductList ()
	{
		return All_ProductList;
	}

	public void setAll_ProductList (ArrayList<All_ProductList> All_ProductList)
	{
		this.All_ProductList = All_ProductList;
	}

	public ArrayList<All_CityList> getAll_CityList ()
	{
		return All_CityList;
	}

	public void setAll_CityList (ArrayList<All_CityList> All_CityList)
	{
		this.All_CityList = All_CityList;
	}

	public ArrayList<All_LocalityList> getAll_LocalityList ()
	{
		return All_LocalityList;
	}

	public void setAll_LocalityList (ArrayList<All_LocalityList> All_LocalityList)
	{
		this.All_LocalityList = All_LocalityList;
	}

	public ArrayList<All_ShowroomList> getAll_ShowroomList ()
	{
		return All_ShowroomList;
	}

	public void setAll_ShowroomList (ArrayList<All_ShowroomList> All_ShowroomList)
	{
		this.All_ShowroomList = All_ShowroomList;
	}

	public ArrayList<All_SRList> getAll_SRList ()
	{
		return All_SRList;
	}

	public void setAll_SRList (ArrayList<All_SRList> All_SRList)
	{
		this.All_SRList = All_SRList;
	}

	public ArrayList<All_SRRequestTypeList> getAll_SRRequestTypeList ()
	{
		return All_SRRequestTypeList;
	}

	public void setAll_SRRequestTypeList (ArrayList<All_SRRequestTypeList> All_SRRequestTypeList)
	{
		this.All_SRRequestTypeList = All_SRRequestTypeList;
	}

	public ArrayList<All_SRStockSetLocationList> getAll_SRStockSetLocationList ()
	{
		return All_SRStockSetLocationList;
	}

	public void setAll_SRStockSetLocationList (ArrayList<All_SRStockSetLocationList> All_SRStockSetLocationList)
	{
		this.All_SRStockSetLocationList = All_SRStockSetLocationList;
	}

	public ArrayList<All_StateList> getAll_StateList ()
	{
		return All_StateList;
	}

	public void setAll_StateList (ArrayList<All_StateList> All_StateList)
	{
		this.All_StateList = All_StateList;
	}

	public ArrayList<All_WarehouseList> getAll_WarehouseList ()
	{
		return All_WarehouseList;
	}

	public void setAll_WarehouseList (ArrayList<All_WarehouseList> All_WarehouseList)
	{
		this.All_WarehouseList = All_WarehouseList;
	}

	public ArrayList<ServiceTypes> getServiceTypes() {
		return serviceTypes;
	}

	public ArrayList<PreferredVisitTimes> getPreferredVisitTimes() {
		return preferredVisitTimes;
	}

	/**
	 * Returns null unless productGroup was filled reflectively, because no method here sets it.
	 */
	public ArrayList<ProductGroup> getProductGroup() {
		return productGroup;
	}
}
