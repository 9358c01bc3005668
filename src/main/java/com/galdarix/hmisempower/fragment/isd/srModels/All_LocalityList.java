package com.galdarix.hmisempower.fragment.isd.srModels;

/**
 * One locality of a PIN code lookup. Localities carry an int id, unlike states and cities.
 */
public class All_LocalityList {

	private int Id;

	private String Name;

	public int getId ()
	{
		return Id;
	}

	public void setId (int Id)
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
	public String toString()
	{
		// The drop-down shows this value, so it returns the bare name.
		return Name;
	}
}
