package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_StateList {

    private String Id;

    private String Name;

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    /**
     * This returns only Name, the same as All_CityList. Id never shows when the object is printed.
     */
    @Override
    public String toString() {
        return Name;
    }
}
