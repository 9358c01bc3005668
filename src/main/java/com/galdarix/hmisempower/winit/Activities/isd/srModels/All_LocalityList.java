package com.galdarix.hmisempower.winit.Activities.isd.srModels;

/**
 * One locality of Data's All_LocalityList, as the service sends it. Localities carry an int id,
 * unlike states and cities.
 */
public class All_LocalityList {

    private int Id;

    private String Name;
}
