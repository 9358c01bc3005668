/*
 * Groups ten ArrayLists of the All_* classes into one container: SR types, products, showrooms,
 * cities, localities, SR records, states, stock set locations, request types and warehouses. Each
 * list has a getter and setter that store and return the same ArrayList object, with no copying,
 * filtering or null handling. Every list is null until its setter is called, so callers must check
 * before iterating.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

import java.util.ArrayList;

public class Data {
    /**
     * Each field is named exactly like its element type; in a type position such as
     * ArrayList<All_SRTypesList> the name still resolves to the class, not the field.
     */
    private ArrayList<All_SRTypesList> All_SRTypesList;

    private ArrayList<All_ProductList> All_ProductList;

    private ArrayList<All_ShowroomList> All_ShowroomList;

    private ArrayList<All_CityList> All_CityList;

    private ArrayList<All_LocalityList> All_LocalityList;

    private ArrayList<All_SRList> All_SRList;

    private ArrayList<All_StateList> All_StateList;

    private ArrayList<All_SRStockSetLocationList> All_SRStockSetLocationList;

    private ArrayList<All_SRRequestTypeList> All_SRRequestTypeList;

    private ArrayList<All_WarehouseList> All_WarehouseList;


    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * Data object as well.
     */
    public ArrayList<All_SRTypesList> getAll_SRTypesList() {
        return All_SRTypesList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; passing null clears it.
     */
    public void setAll_SRTypesList(ArrayList<All_SRTypesList> all_SRTypesList) {
        All_SRTypesList = all_SRTypesList;
    }

    public ArrayList<All_ProductList> getAll_ProductList() {
        return All_ProductList;
    }

    public void setAll_ProductList(ArrayList<All_ProductList> all_ProductList) {
        All_ProductList = all_ProductList;
    }

    public ArrayList<All_CityList> getAll_CityList() {
        return All_CityList;
    }

    public void setAll_CityList(ArrayList<All_CityList> all_CityList) {
        All_CityList = all_CityList;
    }

    /**
     * Returns null until setAll_LocalityList has been called, like every getter in this class.
     */
    public ArrayList<All_LocalityList> getAll_LocalityList() {
        return All_LocalityList;
    }

    public void setAll_LocalityList(ArrayList<All_LocalityList> all_LocalityList) {
        All_LocalityList = all_LocalityList;
    }

    /**
     * The fully qualified name refers to the same All_ShowroomList class the field uses; written
     * out or short, it behaves the same.
     */
    public ArrayList<com.galdarix.hmisempower.winit.Activities.isd.srModels.All_ShowroomList> getAll_ShowroomList() {
        return All_ShowroomList;
    }

    public void setAll_ShowroomList(ArrayList<com.galdarix.hmisempower.winit.Activities.isd.srModels.All_ShowroomList> all_ShowroomList) {
        All_ShowroomList = all_ShowroomList;
    }

    public ArrayList<com.galdarix.hmisempower.winit.Activities.isd.srModels.All_SRList> getAll_SRList() {
        return All_SRList;
    }

    public void setAll_SRList(ArrayList<com.galdarix.hmisempower.winit.Activities.isd.srModels.All_SRList> all_SRList) {
        All_SRList = all_SRList;
    }

    /**
     * Its elements hold RequestId as an int, while All_SRList elements hold RequestId as a String.
     */
    public ArrayList<All_SRRequestTypeList> getAll_SRRequestTypeList() {
        return All_SRRequestTypeList;
    }

    public void setAll_SRRequestTypeList(ArrayList<All_SRRequestTypeList> all_SRRequestTypeList) {
        All_SRRequestTypeList = all_SRRequestTypeList;
    }

    public ArrayList<All_SRStockSetLocationList> getAll_SRStockSetLocationList() {
        return All_SRStockSetLocationList;
    }

    public void setAll_SRStockSetLocationList(ArrayList<All_SRStockSetLocationList> all_SRStockSetLocationList) {
        All_SRStockSetLocationList = all_SRStockSetLocationList;
    }

    public ArrayList<All_StateList> getAll_StateList() {
        return All_StateList;
    }

    public void setAll_StateList(ArrayList<All_StateList> all_StateList) {
        All_StateList = all_StateList;
    }

    /**
     * Warehouse entries share their field set with showroom entries but live in a separate list of
     * a separate type.
     */
    public ArrayList<All_WarehouseList> getAll_WarehouseList() {
        return All_WarehouseList;
    }

    public void setAll_WarehouseList(ArrayList<All_WarehouseList> all_WarehouseList) {
        All_WarehouseList = all_WarehouseList;
    }

}
