/*
 * Pairs a city id with its name, both strings, and uses the name alone as its string form.
 */
package com.galdarix.hmisempower.winit.Activities.isd.srModels;

public class All_CityList {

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

    @Override
    public String toString() {
        // Returns null itself, not the text "null", when Name was never set.
        return Name;
    }
}
